/*
 * Connects the privacy-group selection screen's views to a PrivacyGroupVm. Setting the vm, or a
 * change inside it, sets bits in a dirty-flag mask, and the next executeBindings pass reads only
 * what those bits require and pushes it into the views. The vm's checks list sets whether the
 * confirm button is enabled and what its label says. The size of the vm's groups list decides
 * whether the add-group and none views are shown. The binding observes the vm in slot 0 and its
 * checks list in slot 1, and clicking confirm calls savePrivacygroups on whatever vm is current.
 */
package com.galvatra.mliao.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.PrivacyGroupVm;
import com.galvatra.mliao.widget.SideBar;
import com.galvatra.mliao.widget.TitleLayout;

/**
 * Also acts as the click callback target: the OnClickListener built in the constructor with source
 * id 1 calls back into _internalCallbackOnClick.
 */
public class ActivitySelectPrivacyGroupBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 4 through 9, for views that carry no binding tag and
     * are only exposed as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final TextView addGroup;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView selectPrivacyGroupChoiceMembers;
    @NonNull
    public final TextView selectPrivacyGroupConfirm;
    @NonNull
    public final TextView selectPrivacyGroupHint;
    @NonNull
    public final TextView selectPrivacyGroupNone;
    @NonNull
    public final SideBar selectPrivacyGroupSideBar;
    @NonNull
    public final TitleLayout selectPrivacyGroupTitle;
    @NonNull
    public final View selectPrivacyGroupTitleLine;
    @NonNull
    public final android.support.v7.widget.RecyclerView selectablePrivacyGroups;
    // variables
    @Nullable
    private PrivacyGroupVm mVm;

    // runtime
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    /**
     * Starts with every bit set, so a binding counts as pending until the first pass clears the
     * mask.
     */
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.select_privacy_group_title, 4);
        sViewsWithIds.put(R.id.select_privacy_group_title_line, 5);
        sViewsWithIds.put(R.id.selectable_privacy_groups, 6);
        sViewsWithIds.put(R.id.select_privacy_group_side_bar, 7);
        sViewsWithIds.put(R.id.select_privacy_group_hint, 8);
        sViewsWithIds.put(R.id.select_privacy_group_choice_members, 9);
    }

    public ActivitySelectPrivacyGroupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observer slots, 0 for the vm and 1 for its checks list, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Slots 0 to 3 are the tagged views that expressions write to, and their tags are cleared
        // after the casts below; slots 4 to 9 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addGroup = (TextView) bindings[3];
        this.addGroup.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectPrivacyGroupChoiceMembers = (android.support.v7.widget.RecyclerView) bindings[9];
        this.selectPrivacyGroupConfirm = (TextView) bindings[1];
        this.selectPrivacyGroupConfirm.setTag(null);
        this.selectPrivacyGroupHint = (TextView) bindings[8];
        this.selectPrivacyGroupNone = (TextView) bindings[2];
        this.selectPrivacyGroupNone.setTag(null);
        this.selectPrivacyGroupSideBar = (SideBar) bindings[7];
        this.selectPrivacyGroupTitle = (TitleLayout) bindings[4];
        this.selectPrivacyGroupTitleLine = (View) bindings[5];
        this.selectablePrivacyGroups = (android.support.v7.widget.RecyclerView) bindings[6];
        setRootTag(root);
        // listeners
        mCallback58 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Bit 0x8 lies inside both the 0xb and 0xd masks, so the first pass fills every view and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the mask; 0x8 alone forces a full rebind because every
                // mask tested in executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x8 full-refresh bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the id of the vm variable; any other id returns false so the caller knows this
        // layout has no such variable.
        if (133 == variableId) {
            setVm((PrivacyGroupVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable PrivacyGroupVm Vm) {
        // Moves the slot-0 observer from the previous vm to the new one; passing null just drops
        // the observation.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that its vm property was replaced, separate from
        // the rebind request below.
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public PrivacyGroupVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by observer slot: 0 is the vm, 1 is its checks list; anything else is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((PrivacyGroupVm) object, fieldId);
            case 1 :
                return onChangeVmChecks((android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceGroupVm>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(PrivacyGroupVm VmFieldId, int fieldId) {
        // fieldId 0 means any property may have changed, so it sets the whole-vm bit 0x1; 19 sets
        // the checks bit 0x2 and 51 the groups bit 0x4. Returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChecks(android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceGroupVm> VmChecksFieldId, int fieldId) {
        // A change to the observable list arrives as fieldId 0 and marks the same checks bit 0x2
        // as a vm checks property change.
        if (fieldId == 0) {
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
            // Snapshots and clears under the lock, so a change arriving while this pass runs sets
            // fresh bits and schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmGroupsVisibility = 0;
        com.galvatra.mliao.vm.PrivacyGroupVm vm = mVm;
        java.lang.String confirmText = null;
        boolean vmChecksNotEmpty = false;
        android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceGroupVm> vmChecks = null;
        java.lang.String confirmWithSizeAndRightBrackets = null;
        int vmChecksSize = 0;
        java.util.ArrayList<com.galvatra.mliao.vm.ItemChoiceGroupVm> vmGroups = null;
        int vmGroupsSize = 0;
        boolean vmGroupsEmpty = false;

        // 0xf covers the vm, checks, groups and full-refresh bits; with none set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is vm, checks and full refresh, the only bits that can change the checks list or
            // its size.
            if ((dirtyFlags & 0xbL) != 0) {
                if (vm != null) {
                    // read vm.checks
                    vmChecks = vm.getChecks();
                }
                // Re-registers on the list just read, so a replaced checks list is observed from
                // now on and a null vm leaves slot 1 unobserved.
                updateRegistration(1, vmChecks);
                // read vm.checks.size()
                vmChecksSize = vmChecks !=null?vmChecks.size():0;
                // read vm.checks.size() > 0
                vmChecksNotEmpty = (vmChecksSize) > (0);
                // Records the branch in the local flags only; 0x80 selects building the counted
                // label further down.
                if((dirtyFlags & 0xbL) != 0) {
                    if(vmChecksNotEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // 0xd is vm, groups and full refresh, the only bits that can change the groups list.
            if ((dirtyFlags & 0xdL) != 0) {
                if (vm != null) {
                    // read vm.groups
                    vmGroups = vm.getGroups();
                }
                // read vm.groups.size()
                vmGroupsSize = vmGroups !=null?vmGroups.size():0;
                // read vm.groups.size() == 0
                vmGroupsEmpty = (vmGroupsSize) == (0);
                // A null vm or null list counts as size zero, so with no vm the add-group and none
                // views become VISIBLE (0), while one or more groups hides them with GONE (8).
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmGroupsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read vm.groups.size() == 0 ? View.VISIBLE : View.GONE
                vmGroupsVisibility = ((vmGroupsEmpty) ? (0) : (8));
            }
        }

        // Example: with three checks the label is the confirm, left_brackets and right_brackets
        // string resources joined around "3".
        if ((dirtyFlags & 0x80L) != 0) {
            // read @string/confirm + @string/left_brackets + vm.checks.size() + @string/right_brackets
            java.lang.String confirmWithLeftBracketsAndSize = selectPrivacyGroupConfirm.getResources().getString(R.string.confirm)
                    + selectPrivacyGroupConfirm.getResources().getString(R.string.left_brackets)
                    + vmChecksSize;
            confirmWithSizeAndRightBrackets = confirmWithLeftBracketsAndSize
                    + selectPrivacyGroupConfirm.getResources().getString(R.string.right_brackets);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // with a selection the confirm text carries the count, otherwise just @string/confirm
            confirmText = ((vmChecksNotEmpty) ? (confirmWithSizeAndRightBrackets) : (selectPrivacyGroupConfirm.getResources().getString(R.string.confirm)));
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // Both views share one visibility value, so they always appear and disappear together.
            this.addGroup.setVisibility(vmGroupsVisibility);
            this.selectPrivacyGroupNone.setVisibility(vmGroupsVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With zero checks the button is disabled and shows the plain confirm string; one or
            // more enables it with the counted label.
            this.selectPrivacyGroupConfirm.setEnabled(vmChecksNotEmpty);
            TextViewBindingAdapter.setText(this.selectPrivacyGroupConfirm, confirmText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the full-refresh bit attaches the listener, since the same listener object
            // serves every vm.
            this.selectPrivacyGroupConfirm.setOnClickListener(mCallback58);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm.savePrivacygroups()
        com.galvatra.mliao.vm.PrivacyGroupVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;


        // Reads mVm at click time, so a vm set after the listener was attached is still used; a
        // click with no vm does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.savePrivacygroups();
        }
    }
    @NonNull
    public static ActivitySelectPrivacyGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectPrivacyGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns this
        // binding type for it.
        return android.databinding.DataBindingUtil.<ActivitySelectPrivacyGroupBinding>inflate(inflater, R.layout.activity_select_privacy_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySelectPrivacyGroupBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectPrivacyGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the detached root view.
        return bind(inflater.inflate(R.layout.activity_select_privacy_group, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySelectPrivacyGroupBinding bind(@NonNull android.view.View view) {
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectPrivacyGroupBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag names the layout it was inflated from; any other view is rejected
        // with a RuntimeException showing its tag.
        if (!"layout/activity_select_privacy_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectPrivacyGroupBinding(bindingComponent, view);
    }
}
