/*
 * Keeps the search EditText and vm.keyword in step, and shows the clear button only while there is
 * text. setVm and the observer callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits, reads vm.keyword, re-registers it for
 * observation, and writes text and visibility. Typed text flows back through
 * mapSearchEditandroidTextAttrChanged, and clear-button clicks reach _internalCallbackOnClick
 * through mCallback1; both are installed on the pass that carries flag 0x4.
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
 * Binds activity_map_search to a MapSearchVm: the keyword field is two-way bound to vm.keyword and
 * its clear button, shown while there is a keyword, calls vm.clearKeyword().
 */
public class ActivityMapSearchBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the address list needs an id. The edit field and clear button, which carry
        // bindings, reach slots 1 and 2 through their own view tags, which the constructor then
        // clears.
        sViewsWithIds.put(R.id.map_search_addresses, 3);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView mapSearchAddresses;
    @NonNull
    public final android.widget.ImageView mapSearchClear;
    @NonNull
    public final android.widget.EditText mapSearchEdit;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.MapSearchVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener mapSearchEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the field's text changes: it copies the text into vm.keyword, or drops it when
        // vm or vm.keyword is null. The write marks flag 0x1, and the rebind writes the same
        // string back, which the text adapter skips since it is unchanged.
        @Override
        public void onChange() {
            // Inverse of vm.keyword.get()
            //         is vm.keyword.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mapSearchEdit);
            // vm
            com.galvatra.mliao.vm.MapSearchVm vm = mVm;
            // vm.keyword
            android.databinding.ObservableField<java.lang.String> vmKeyword = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.keyword != null
            boolean vmKeywordJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmKeyword = vm.keyword;

                vmKeywordJavaLangObjectNull = (vmKeyword) != (null);
                if (vmKeywordJavaLangObjectNull) {
                    vmKeyword.set(callbackArg_0);
                }
            }
        }
    };

    public ActivityMapSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for vm.keyword and 1 for vm itself. The same numbers come back as
        // localFieldId in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mapSearchAddresses = (android.support.v7.widget.RecyclerView) bindings[3];
        this.mapSearchClear = (android.widget.ImageView) bindings[2];
        this.mapSearchClear.setTag(null);
        this.mapSearchEdit = (android.widget.EditText) bindings[1];
        this.mapSearchEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks the one-time setup of the click listener and text watcher. Because it
                // also lies within the 0x7 mask, the first pass writes text and visibility too.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.MapSearchVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.MapSearchVm Vm) {
        // Moves the slot-1 observer from the old vm to the new one, so whole-object changes of the
        // new vm call onChangeVm.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.MapSearchVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmKeyword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVm((com.galvatra.mliao.vm.MapSearchVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmKeyword(android.databinding.ObservableField<java.lang.String> VmKeyword, int fieldId) {
        // Only a whole-value notification (BR._all) counts. ObservableField.set reports that way,
        // so each keyword write marks flag 0x1 and returns true to request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.MapSearchVm Vm, int fieldId) {
        // A change to a single named property of vm returns false here and leaves the views as
        // they are. Only a BR._all notification marks flag 0x2.
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> vmKeyword = null;
        java.lang.String vmKeywordGet = null;
        int mapSearchClearVisibility = 0;
        com.galvatra.mliao.vm.MapSearchVm vm = mVm;

        // Any of the three flags recomputes both text and visibility. For example, setVm alone
        // gives dirtyFlags 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {
                    if (vm != null) {
                        // read vm.keyword
                        vmKeyword = vm.keyword;
                    }
                    // Re-registered on every pass so slot 0 follows whatever ObservableField the
                    // current vm holds. With no vm it registers null, dropping the old observer.
                    updateRegistration(0, vmKeyword);

                    if (vmKeyword != null) {
                        // read vm.keyword.get()
                        vmKeywordGet = vmKeyword.get();
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    // read ((android.text.TextUtils.isEmpty(vmKeywordGet)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE))
                    mapSearchClearVisibility = ((android.text.TextUtils.isEmpty(vmKeywordGet)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mapSearchEdit, vmKeywordGet);
            this.mapSearchClear.setVisibility(mapSearchClearVisibility);
        }
        // Only invalidateAll sets 0x4, so the listener and watcher are attached on the first pass
        // and after each invalidateAll, not on keyword changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mapSearchClear.setOnClickListener(mCallback1);
            // The three plain callbacks are null and only the inverse listener is hooked, so each
            // text change calls its onChange.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mapSearchEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mapSearchEditandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.galvatra.mliao.vm.MapSearchVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // sourceId is not checked because mCallback1 is the only callback. vm is read at click
        // time, and a click with no vm does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.clearKeyword();
        }
    }

    @NonNull
    public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMapSearchBinding>inflate(inflater, R.layout.activity_map_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_map_search, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMapSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMapSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view without this layout's root tag, naming the tag it found.
        if (!"layout/activity_map_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMapSearchBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.keyword
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
