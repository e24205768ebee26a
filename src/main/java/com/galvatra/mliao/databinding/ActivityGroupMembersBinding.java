/*
 * Keeps the member screen's title text in step with the vm's title field. That field is itself
 * observable, so two observer slots are tracked: slot 0 for the ObservableField and slot 1 for the
 * vm. A change in either slot, a new vm or a full invalidation sets a bit in mDirtyFlags and leads
 * to executeBindings. That pass rereads vm.title, re-registers slot 0 on whatever field it now
 * finds and passes the field's value to the title's setMidText. The list, letter and side bar are
 * exposed as fields only.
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
 * Binds activity_group_members to a GroupMembersVm: the title shows vm.title (the member count);
 * the list and side bar are driven by GroupMembersActivity and GroupTransferActivity.
 */
public class ActivityGroupMembersBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contacts_friend_list, 2);
        sViewsWithIds.put(R.id.contacts_letter, 3);
        // The list, letter and side bar have ids but no expressions and take slots 2 to 4; the
        // root and the bound title, found by tag, take slots 0 and 1.
        sViewsWithIds.put(R.id.contacts_side_bar, 4);
    }
    // views
    @NonNull
    public final android.widget.ListView contactsFriendList;
    @NonNull
    public final android.widget.TextView contactsLetter;
    @NonNull
    public final com.galvatra.mliao.widget.SideBar contactsSideBar;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout groupMembersTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.GroupMembersVm mVm;

    public ActivityGroupMembersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contactsFriendList = (android.widget.ListView) bindings[2];
        this.contactsLetter = (android.widget.TextView) bindings[3];
        this.contactsSideBar = (com.galvatra.mliao.widget.SideBar) bindings[4];
        this.groupMembersTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        // Only the root and the title had binding tags to clear; the views found by id keep
        // theirs.
        this.groupMembersTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside the 0x7 mask, so the first pass reads the title.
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
            setVm((com.galvatra.mliao.vm.GroupMembersVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.GroupMembersVm Vm) {
        // The vm is slot 1; slot 0 is kept for the title field and is only registered in
        // executeBindings.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.GroupMembersVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVm((com.galvatra.mliao.vm.GroupMembersVm) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all is handled; ObservableField.set reports its change as BR._all, so setting
     * vm.title marks bit 0x1.
     */
    private boolean onChangeVmTitle(android.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Here too only BR._all counts: a vm that notifies a single property id gets false and the
     * title is not refreshed, while a whole-object notification sets bit 0x2.
     */
    private boolean onChangeVm(com.galvatra.mliao.vm.GroupMembersVm Vm, int fieldId) {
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
            // Taking and zeroing the flags under the lock keeps changes made during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> vmTitle = null;
        java.lang.String vmTitleGet = null;
        com.galvatra.mliao.vm.GroupMembersVm vm = mVm;

        // 0x7 is all three bits, so any of them rereads the title; assigning a new vm, for
        // example, sets 0x2 and moves the slot 0 observer to the new vm's title field.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {
                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.title;
                    }
                    // Runs even when vmTitle is null, which drops the observer from the previous
                    // field, so an old vm's title no longer triggers rebinds.
                    updateRegistration(0, vmTitle);

                    if (vmTitle != null) {
                        // read vm.title.get()
                        vmTitleGet = vmTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null vm or a null field, null is passed to setMidText.
            this.groupMembersTitle.setMidText(vmTitleGet);
        }
    }

    @NonNull
    public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityGroupMembersBinding>inflate(inflater, R.layout.activity_group_members, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the root through bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_group_members, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGroupMembersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGroupMembersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's makes bind throw a RuntimeException.
        if (!"layout/activity_group_members_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGroupMembersBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
