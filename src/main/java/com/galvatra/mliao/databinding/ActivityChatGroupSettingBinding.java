/*
 * Binds the group settings screen to the SettingGroupVm held in mVm. It also owns the included
 * layout_setting binding held in settingGroupFunction. The vm is observed as a whole and for its
 * groupName and groupNote properties, and its membersCount ObservableInt is observed separately.
 * Each change sets a bit in mDirtyFlags. executeBindings refreshes the views named by the bits,
 * passes the vm into the child and then runs the child's own pending bindings. invalidateAll,
 * hasPendingBindings and executeBindings all cascade into the child, so parent and child are
 * refreshed together.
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
 * Binds activity_chat_group_setting to a SettingGroupVm: group name, notice and member count
 * follow the vm, and the included layout_setting gets the same vm for the shared switches. The
 * member grid is driven by ChatSettingGroupActivity.
 */
public class ActivityChatGroupSettingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 7 matches the slot count given to mapBindings. The include sits inside the root at
        // slot 0 and its binding goes to slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_setting"},
            new int[] {4},
            new int[] {R.layout.layout_setting});
        sViewsWithIds = new SparseIntArray();
        // The title and member list are found by id at slots 5 and 6 and have no bound
        // expressions.
        sViewsWithIds.put(R.id.setting_group_title, 5);
        sViewsWithIds.put(R.id.setting_member, 6);
    }
    // views
    @Nullable
    public final LayoutSettingBinding settingGroupFunction;
    @NonNull
    public final android.widget.TextView settingGroupMembersCount;
    @NonNull
    public final android.widget.TextView settingGroupName;
    @NonNull
    public final android.widget.TextView settingGroupNote;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout settingGroupTitle;
    @NonNull
    public final android.support.v7.widget.RecyclerView settingMember;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.SettingGroupVm mVm;

    public ActivityChatGroupSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observables: membersCount as local id 0, the vm as 1 and the child binding as 2.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingGroupFunction = (LayoutSettingBinding) bindings[4];
        // Registers the include's binding as a child of this one.
        setContainedBinding(this.settingGroupFunction);
        this.settingGroupMembersCount = (android.widget.TextView) bindings[1];
        this.settingGroupMembersCount.setTag(null);
        this.settingGroupName = (android.widget.TextView) bindings[2];
        this.settingGroupName.setTag(null);
        this.settingGroupNote = (android.widget.TextView) bindings[3];
        this.settingGroupNote.setTag(null);
        this.settingGroupTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[5];
        this.settingMember = (android.support.v7.widget.RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Invalidates the child as well, so both are rebound on the next pass.
        settingGroupFunction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work counts as pending here too, even when this binding's own bits
        // are clear.
        if (settingGroupFunction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.SettingGroupVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.SettingGroupVm Vm) {
        // Observes the vm as local field 1 so its property notifications reach onChangeVm.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 falls inside masks 0x23, 0x2a, 0x32 and 0x22. A new vm therefore refreshes
            // the count, name, note and child vm.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.SettingGroupVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMembersCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVm((com.galvatra.mliao.vm.SettingGroupVm) object, fieldId);
            case 2 :
                return onChangeSettingGroupFunction((LayoutSettingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMembersCount(android.databinding.ObservableInt VmMembersCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.SettingGroupVm Vm, int fieldId) {
        // A whole-object notification sets only 0x2. That still reaches every vm-dependent branch,
        // because each mask includes 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.groupName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.groupNote) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Notifications for any other property id return false and trigger nothing.
        return false;
    }
    private boolean onChangeSettingGroupFunction(LayoutSettingBinding SettingGroupFunction, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        android.databinding.ObservableInt vmMembersCount = null;
        int vmMembersCountGet = 0;
        java.lang.String vmGroupName = null;
        java.lang.String vmGroupNote = null;
        java.lang.String membersCountText = null;
        com.galvatra.mliao.vm.SettingGroupVm vm = mVm;

        // 0x3f covers every bit, so an empty pass reads nothing from the vm.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Bits 0x1 (count), 0x2 (vm) or 0x20 (full refresh) trigger this branch.
            // Re-registering under id 0 follows the vm's current ObservableInt; a null one
            // unregisters.
            if ((dirtyFlags & 0x23L) != 0) {
                    if (vm != null) {
                        // read vm.membersCount
                        vmMembersCount = vm.membersCount;
                    }
                    updateRegistration(0, vmMembersCount);

                    if (vmMembersCount != null) {
                        // read vm.membersCount.get()
                        vmMembersCountGet = vmMembersCount.get();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (vm != null) {
                        // read vm.getGroupName()
                        vmGroupName = vm.getGroupName();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.getGroupNote()
                        vmGroupNote = vm.getGroupNote();
                    }
            }
            // Converts the count to text. For example, 12 becomes "12". With no vm or field, the
            // count stays 0 and the view shows "0".
            if ((dirtyFlags & 0x23L) != 0) {

                    // read java.lang.String.valueOf(vmMembersCountGet)
                    membersCountText = java.lang.String.valueOf(vmMembersCountGet);
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.settingGroupMembersCount, membersCountText);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.settingGroupName, vmGroupName);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.settingGroupNote, vmGroupNote);
        }
        // Bits 0x2 or 0x20 trigger this. A groupName or groupNote change alone does not hand the
        // vm to the child again.
        if ((dirtyFlags & 0x22L) != 0) {

            this.settingGroupFunction.setVm(vm);
        }
        // Runs after setVm on the child, so the child binds the new vm in this same pass rather
        // than waiting for a later frame.
        executeBindingsOn(settingGroupFunction);
    }

    @NonNull
    public static ActivityChatGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChatGroupSettingBinding>inflate(inflater, R.layout.activity_chat_group_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_chat_group_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatGroupSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatGroupSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view carries this layout's root tag.
        if (!"layout/activity_chat_group_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatGroupSettingBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.membersCount
        flag 1 (0x2L): vm
        flag 2 (0x4L): settingGroupFunction
        flag 3 (0x8L): vm.groupName
        flag 4 (0x10L): vm.groupNote
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
