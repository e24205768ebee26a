/*
 * Keeps the search field and its clear icon in step with a SearchsVm in both directions. Calling
 * setVm, or the vm reporting a searchContent change, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes those bits, reads getSearchContent once, writes the text
 * into searchEdit, and shows searchDelete only while that text is non-empty. Typing flows the
 * other way through an InverseBindingListener that copies the field's text into the vm; it is
 * attached to searchEdit only on passes flagged by invalidateAll. The remaining views are looked
 * up by id and exposed as fields, with nothing bound to them.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;

/**
 * Binds activity_show_more_data to a SearchsVm: the search field is two-way bound to
 * vm.searchContent and its clear button shows while there is text; title, divider and list are
 * driven by ShowMoreDataActivity.
 */
public class ActivityShowMoreDataBinding extends ViewDataBinding {

    /**
     * Null because no included sub-layout in this layout carries its own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 3 to 7 of the bindings array. Slots 0 to 2 hold the root and the
        // two views with expressions, which mapBindings finds by their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_parent, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.more_list, 7);
    }
    // views
    @NonNull
    public final android.view.View line;
    @NonNull
    public final android.widget.LinearLayout linParent;
    @NonNull
    public final android.widget.ListView moreList;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.ImageView searchDelete;
    @NonNull
    public final android.widget.EditText searchEdit;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.SearchsVm mVm;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change once the watcher is installed and pushes the text into the vm.
        // With no vm set, the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of vm.getSearchContent()
            //         is vm.setSearchContent(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);
            // vm
            com.galvatra.mliao.vm.SearchsVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setSearchContent(callbackArg_0);
            }
        }
    };

    public ActivityShowMoreDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 reserves one observable slot. setVm uses slot 0 for the vm.
        super(bindingComponent, root, 1);
        // 8 is the size of the bindings array, one slot per view from index 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.line = (android.view.View) bindings[6];
        this.linParent = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find this view, so setTag is free for
        // other use.
        this.mboundView0.setTag(null);
        this.moreList = (android.widget.ListView) bindings[7];
        this.scrollView = (android.widget.ScrollView) bindings[4];
        this.searchDelete = (android.widget.ImageView) bindings[2];
        this.searchDelete.setTag(null);
        this.searchEdit = (android.widget.EditText) bindings[1];
        this.searchEdit.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Sets flag 0x4, so the first executeBindings writes every value and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because every update in executeBindings tests a mask
                // that contains 0x4, so this one bit forces a full pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is handled, and an object that is not a SearchsVm fails the cast with
        // ClassCastException. Any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.SearchsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.SearchsVm Vm) {
        // Moves the slot 0 listener onto this vm, so its property changes come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its vm variable has changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.SearchsVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and only slot 0 exists here.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.SearchsVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.SearchsVm Vm, int fieldId) {
        // BR._all means the vm reported that every property changed, which is treated the same as
        // a new vm.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.searchContent) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSearchContent = null;
        int searchDeleteVisibility = 0;
        com.galvatra.mliao.vm.SearchsVm vm = mVm;

        // 0x7 covers every flag, so any change rereads searchContent. With a null vm the text
        // stays null.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x7L) != 0) {

                    if (vm != null) {
                        // read vm.getSearchContent()
                        vmSearchContent = vm.getSearchContent();
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    // read ((android.text.TextUtils.isEmpty(vmSearchContent)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE))
                    searchDeleteVisibility = ((android.text.TextUtils.isEmpty(vmSearchContent)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, vmSearchContent);
            this.searchDelete.setVisibility(searchDeleteVisibility);
        }
        // Only an invalidateAll pass installs the watcher. A later vm swap needs no new one,
        // because the listener reads mVm on each change.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchEditandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ActivityShowMoreDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowMoreDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil finds the binding class from the layout id and returns it for the
        // inflated root.
        return DataBindingUtil.<ActivityShowMoreDataBinding>inflate(inflater, R.layout.activity_show_more_data, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShowMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowMoreDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not resolved against a
        // parent, then validates the result through bind.
        return bind(inflater.inflate(R.layout.activity_show_more_data, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShowMoreDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowMoreDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, including one with no tag, throws a
        // RuntimeException that reports the tag it found.
        if (!"layout/activity_show_more_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShowMoreDataBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.searchContent
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
