/*
 * Binds the create-group activity layout to a CreateGroupVm. It looks up the views, tracks a
 * bitmask of dirty flags and pushes vm state into the views on each rebind. Changes on the vm or
 * its checks list set flag bits through onFieldChange. executeBindings then recomputes only the
 * sections whose mask meets the flags. Bit 0x1 is the vm, 0x2 the checks, 0x4 the friends and 0x8
 * a full refresh. The confirm button's click is routed back through _internalCallbackOnClick to
 * vm.createGroup().
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvatra.mliao.R;

/**
 * Implements the callback Listener so that the single click listener built in the constructor can
 * call back into this binding.
 */
public class ActivityCreateGroupBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have ids but no binding expressions map to fixed slots 4 to 9 of the bindings
        // array; slots 0 to 3 are the tagged views that do carry expressions.
        sViewsWithIds.put(R.id.create_group_title, 4);
        sViewsWithIds.put(R.id.create_group_title_line, 5);
        sViewsWithIds.put(R.id.create_group_members, 6);
        sViewsWithIds.put(R.id.create_group_side_bar, 7);
        sViewsWithIds.put(R.id.create_group_hint, 8);
        sViewsWithIds.put(R.id.create_group_choice_members, 9);
    }
    // views
    @NonNull
    public final android.widget.TextView addFriend;
    @NonNull
    public final android.support.v7.widget.RecyclerView createGroupChoiceMembers;
    @NonNull
    public final android.widget.TextView createGroupConfirm;
    @NonNull
    public final android.widget.TextView createGroupHint;
    @NonNull
    public final android.support.v7.widget.RecyclerView createGroupMembers;
    @NonNull
    public final android.widget.TextView createGroupNone;
    @NonNull
    public final com.galvatra.mliao.widget.SideBar createGroupSideBar;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout createGroupTitle;
    @NonNull
    public final android.view.View createGroupTitleLine;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mConfirmClickListener;
    @Nullable
    private com.galvatra.mliao.vm.CreateGroupVm mVm;

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public ActivityCreateGroupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 2 is the number of observable slots this binding watches: slot 0 for the vm and slot
        // 1 for its checks list, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Collects 10 views in all, so the array indices used below must stay in step with the
        // slot numbers in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addFriend = (android.widget.TextView) bindings[3];
        // Clears the view tag that the layout used to mark bound views, once the view has been
        // found.
        this.addFriend.setTag(null);
        this.createGroupChoiceMembers = (android.support.v7.widget.RecyclerView) bindings[9];
        this.createGroupConfirm = (android.widget.TextView) bindings[1];
        this.createGroupConfirm.setTag(null);
        this.createGroupHint = (android.widget.TextView) bindings[8];
        this.createGroupMembers = (android.support.v7.widget.RecyclerView) bindings[6];
        this.createGroupNone = (android.widget.TextView) bindings[2];
        this.createGroupNone.setTag(null);
        this.createGroupSideBar = (com.galvatra.mliao.widget.SideBar) bindings[7];
        this.createGroupTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[4];
        this.createGroupTitleLine = (android.view.View) bindings[5];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mConfirmClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x8 bit. Each mask tested in executeBindings (0xd, 0xb, 0x8)
                // includes 0x8, so a full refresh recomputes every section.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the branch bits 0x10 to 0x80, means a rebind is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (133 == variableId) {
            setVm((com.galvatra.mliao.vm.CreateGroupVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.CreateGroupVm Vm) {
        // Moves the observer in slot 0 to the new vm. This must come before the flag is set so
        // that later property changes on the new vm reach onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 appears in both the friends mask 0xd and the checks mask 0xb, so a new vm
            // refreshes both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.CreateGroupVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that a rebind is needed; unknown slots return false
        // and are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.CreateGroupVm) object, fieldId);
            case 1 :
                return onChangeVmChecks((android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceMemberVm>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.CreateGroupVm Vm, int fieldId) {
        // Field id 0 means the whole vm changed, so it is handled like a new vm being set.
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
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChecks(android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceMemberVm> VmChecks, int fieldId) {
        // Any change to the observed list reports field id 0. It maps to the same 0x2 bit as the
        // vm's checks property.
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
            // Takes a snapshot of the flags and clears them under the lock, so a change that
            // arrives while the views are updated sets fresh bits for the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatra.mliao.vm.CreateGroupVm vm = mVm;
        boolean vmChecksSizeInt0 = false;
        java.util.ArrayList<com.galvatra.mliao.vm.ItemChoiceMemberVm> vmFriends = null;
        int vmFriendsSize = 0;
        boolean vmFriendsSizeInt0 = false;
        java.lang.String confirmWithCountText = null;
        java.lang.String confirmText = null;
        int vmFriendsInt0ViewVISIBLEViewGONE = 0;
        android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceMemberVm> vmChecks = null;
        int vmChecksSize = 0;

        // 0xd covers vm (0x1), friends (0x4) and full refresh (0x8). A null vm or a null friends
        // list counts as size 0, so the empty-state views show.
        if ((dirtyFlags & 0xdL) != 0) {
                    if (vm != null) {
                        // read vm.friends
                        vmFriends = vm.getFriends();
                    }


                        // read vm.friends.size()
                        vmFriendsSize = vmFriends != null ? vmFriends.size() : 0;


                        // read vm.friends.size() == 0
                        vmFriendsSizeInt0 = (vmFriendsSize) == (0);
                    // Records which branch of the friends ternary was taken, 0x20 for empty and
                    // 0x10 for non-empty. No later step reads these bits.
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmFriendsSizeInt0) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read vm.friends.size() == 0 ? View.VISIBLE : View.GONE
                        vmFriendsInt0ViewVISIBLEViewGONE = ((vmFriendsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xb covers vm (0x1), checks (0x2) and full refresh (0x8).
        if ((dirtyFlags & 0xbL) != 0) {
                    if (vm != null) {
                        // read vm.checks
                        vmChecks = vm.getChecks();
                    }
                    // Re-registers slot 1 on whatever list the vm now returns, so a swapped list
                    // is observed and the old one dropped; null unregisters it.
                    updateRegistration(1, vmChecks);


                        // read vm.checks.size()
                        vmChecksSize = vmChecks != null ? vmChecks.size() : 0;


                        // read vm.checks.size() > 0
                        vmChecksSizeInt0 = (vmChecksSize) > (0);
                    // 0x80 marks a non-empty selection, which gates building the counted confirm
                    // text below.
                    if((dirtyFlags & 0xbL) != 0) {
                        if(vmChecksSizeInt0) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
        }
        // batch finished

        if ((dirtyFlags & 0x80L) != 0) {

                        // read R.string.confirm + R.string.left_brackets + vm.checks.size() + R.string.right_brackets
                        confirmWithCountText = this.createGroupConfirm.getResources().getString(R.string.confirm) + this.createGroupConfirm.getResources().getString(R.string.left_brackets) + vmChecksSize + this.createGroupConfirm.getResources().getString(R.string.right_brackets);
        }
        // For example, with 3 checked members the text is the confirm string, the left bracket
        // string, then 3, then the right bracket string. With 0 members, or a null vm, it falls
        // back to the plain confirm string.
        if ((dirtyFlags & 0xbL) != 0) {

                        // read vm.checks.size() > 0 ? confirm text with count : R.string.confirm
                        confirmText = ((vmChecksSizeInt0) ? (confirmWithCountText) : (this.createGroupConfirm.getResources().getString(R.string.confirm)));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Both views share one value: VISIBLE when there are no friends, GONE otherwise.
            this.addFriend.setVisibility(vmFriendsInt0ViewVISIBLEViewGONE);
            this.createGroupNone.setVisibility(vmFriendsInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The button is enabled only while at least one member is checked, so an empty
            // selection cannot be confirmed.
            this.createGroupConfirm.setEnabled(vmChecksSizeInt0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createGroupConfirm, confirmText);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full refresh, since the listener object never changes after
            // construction.
            this.createGroupConfirm.setOnClickListener(mConfirmClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.galvatra.mliao.vm.CreateGroupVm vm = mVm;



        // The vm is read once into a local, so a concurrent setVm cannot null it between the check
        // and the call. With no vm the click does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.createGroup();
        }
    }
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil returns this binding type for the layout, attached to root only when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActivityCreateGroupBinding>inflate(inflater, R.layout.activity_create_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from a container are not applied, then
        // validates the result through bind.
        return bind(inflater.inflate(R.layout.activity_create_group, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCreateGroupBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateGroupBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must name this layout's variant 0. Binding any other view fails fast
        // instead of casting the wrong views.
        if (!"layout/activity_create_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateGroupBinding(bindingComponent, view);
    }
}
