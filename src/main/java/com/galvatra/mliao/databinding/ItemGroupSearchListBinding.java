/*
 * Fills one group search row from an ItemGroupSearchVm: the head image, the group name and the
 * member names. setVm or setVariable stores the vm, observes it in slot 0 and sets bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings takes the bits under the lock and, when either bit
 * is set, reads the four vm fields and writes the head and both texts in one go. The inflate and
 * bind factories verify the root tag before building the binding.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
 * Binds item_group_search_list to an ItemGroupSearchVm: head, group name and matching member names
 * (with the keyword highlighted) follow the vm; GroupSearchAdapter shows or hides the rows from
 * the vm flags.
 */
public class ItemGroupSearchListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // linMembername has no binding, so it is found by id and stored at slot 4, after the
        // tagged slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_membername, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView groupname;
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView head;
    @NonNull
    public final android.widget.LinearLayout linMembername;
    @NonNull
    public final android.widget.TextView membername;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.ItemGroupSearchVm mVm;

    /**
     * Five slots are mapped. The four tagged views have their tags set to null, while
     * linMembername, found by id, keeps its own tag.
     */
    public ItemGroupSearchListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observer slot, index 0, is reserved for the vm.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.groupname = (android.widget.TextView) bindings[2];
        this.groupname.setTag(null);
        this.head = (com.galvatra.bxlib.widget.CircleImageView) bindings[1];
        this.head.setTag(null);
        this.linMembername = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.membername = (android.widget.TextView) bindings[3];
        this.membername.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules the first pass; with no vm, that pass writes nulls to the
        // head loader and both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The plain assignment drops any earlier bits. 0x2 alone is enough, because
                // executeBindings treats both bits alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because mDirtyFlags starts as all ones, until a pass clears
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm id is handled; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.ItemGroupSearchVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.ItemGroupSearchVm Vm) {
        // The old vm stops being observed and the new one takes slot 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the vm variable change to listeners on this binding before the rebind is
        // requested.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.ItemGroupSearchVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.ItemGroupSearchVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.ItemGroupSearchVm Vm, int fieldId) {
        // Only BR._all counts. A change notice for any single property returns false and does not
        // redraw the row.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock lets changes that arrive during the pass set new bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmHead = null;
        android.graphics.drawable.Drawable vmDefaultHead = null;
        android.text.SpannableStringBuilder vmGroupname = null;
        android.text.SpannableStringBuilder vmMembername = null;
        // A local copy, so a concurrent setVm cannot mix two vms in one pass.
        com.galvatra.mliao.vm.ItemGroupSearchVm vm = mVm;

        // Mask 0x3 matches the vm bit 0x1 or the invalidate-all bit 0x2. For example, after
        // invalidateAll, 0x2 & 0x3 = 0x2, so every view is rewritten from the current vm.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {

                    // A null vm leaves all four locals null.
                    if (vm != null) {
                        // read vm.head
                        vmHead = vm.head;
                        // read vm.defaultHead
                        vmDefaultHead = vm.defaultHead;
                        // read vm.groupname
                        vmGroupname = vm.groupname;
                        // read vm.membername
                        vmMembername = vm.membername;
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The head url and the default drawable are passed to loadHeadThumb as a pair read
            // from the same vm.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.head, vmHead, vmDefaultHead);
            // Passing the SpannableStringBuilder as a CharSequence keeps its spans on the
            // TextView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groupname, vmGroupname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.membername, vmMembername);
        }
    }

    @NonNull
    public static ItemGroupSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_group_search_list and returns its binding; the view is
        // attached to root only when attachToRoot is true.
        return DataBindingUtil.<ItemGroupSearchListBinding>inflate(inflater, R.layout.item_group_search_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGroupSearchListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.item_group_search_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGroupSearchListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupSearchListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal makes a null tag fail the check instead of throwing
        // NullPointerException; the RuntimeException shows the tag it found.
        if (!"layout/item_group_search_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGroupSearchListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
