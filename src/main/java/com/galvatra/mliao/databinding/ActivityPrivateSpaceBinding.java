/*
 * Binds the private-space layout, a scroll view with a friends section and a groups section, to a
 * PrivacySpaceVm, and shows each section only while its list has entries. The constructor maps the
 * ten views and calls invalidateAll to schedule the first pass. setVm stores the model, registers
 * it for change callbacks in observed slot 0 and sets dirty bit 0x1. onFieldChange sets that bit
 * again when the model reports field id 0. executeBindings snapshots and clears mDirtyFlags under
 * a lock, then reads vm.friends and vm.groups to set the visibility of the two section layouts.
 * The two RecyclerViews and the add rows are exposed for outside setup and are not driven by any
 * expression.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.view.TestLinearlayout;
import com.galvatra.mliao.vm.ItemFriendVm;
import com.galvatra.mliao.vm.ItemGroupVm;
import com.galvatra.mliao.vm.PrivacySpaceVm;
import com.galvatra.mliao.widget.TitleLayout;

import java.util.ArrayList;

public class ActivityPrivateSpaceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry gives the bindings-array index for a view located by id. Indices 3–9 are
        // views without expressions, while 0–2 are the root and the two section layouts found by
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.private_space_title, 3);
        sViewsWithIds.put(R.id.rl_add_private_friend, 4);
        sViewsWithIds.put(R.id.icon_add_privacy_friend, 5);
        sViewsWithIds.put(R.id.rl_add_private_group, 6);
        sViewsWithIds.put(R.id.icon_add_privacy_group, 7);
        sViewsWithIds.put(R.id.rcv_private_friend_list, 8);
        sViewsWithIds.put(R.id.rcv_private_group_list, 9);
    }
    // views
    @NonNull
    public final ImageView iconAddPrivacyFriend;
    @NonNull
    public final ImageView iconAddPrivacyGroup;
    @NonNull
    public final LinearLayout llPrivacyFriend;
    @NonNull
    public final TestLinearlayout llPrivacyGroup;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final TitleLayout privateSpaceTitle;
    @NonNull
    public final RecyclerView rcvPrivateFriendList;
    @NonNull
    public final RecyclerView rcvPrivateGroupList;
    @NonNull
    public final RelativeLayout rlAddPrivateFriend;
    @NonNull
    public final RelativeLayout rlAddPrivateGroup;
    // variables
    @Nullable
    private PrivacySpaceVm mVm;

    public ActivityPrivateSpaceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 1 reserves the single observed-field slot that setVm registers as slot 0.
        super(bindingComponent, root, 1);
        // mapBindings returns an array of 10 entries, covering indices 0–9, filled from the
        // inflated tree.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.iconAddPrivacyFriend = (ImageView) bindings[5];
        this.iconAddPrivacyGroup = (ImageView) bindings[7];
        this.llPrivacyFriend = (LinearLayout) bindings[1];
        // The tags on the tag-located views are cleared once they are mapped. Id-located views
        // such as the RecyclerViews keep their tags.
        this.llPrivacyFriend.setTag(null);
        this.llPrivacyGroup = (TestLinearlayout) bindings[2];
        this.llPrivacyGroup.setTag(null);
        // The root scroll view is kept private and is reachable only through the binding's root
        // view.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.privateSpaceTitle = (TitleLayout) bindings[3];
        this.rcvPrivateFriendList = (RecyclerView) bindings[8];
        this.rcvPrivateGroupList = (RecyclerView) bindings[9];
        this.rlAddPrivateFriend = (RelativeLayout) bindings[4];
        this.rlAddPrivateGroup = (RelativeLayout) bindings[6];
        setRootTag(root);
        // This overwrites the all-ones starting mask with bit 0x2, so the first pass runs the full
        // recomputation even with a null model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes every 0x3 test in executeBindings, which is why plain
                // assignment here still forces a complete refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit, including the 0x1 set by setVm, means a pass is still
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
            // Variable id 133 is the only id routed to setVm. Any other id yields false, so the
            // variable goes unset here.
            if (133 == variableId) {
                setVm((PrivacySpaceVm) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVm(@Nullable PrivacySpaceVm Vm) {
        // Registration in slot 0 replaces any listener held on the previous model. A null model
        // leaves the slot empty.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 marks the model as replaced, so the next executeBindings pass rereads both
            // lists.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        // The rebind is only scheduled here, so the view changes happen in a later executeBindings
        // pass rather than inside setVm.
        super.requestRebind();
    }
    @Nullable
    public PrivacySpaceVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // With only one observed slot, every other localFieldId falls through to false.
                return onChangeVm((PrivacySpaceVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(PrivacySpaceVm Vm, int fieldId) {
        // A notification carrying field id 0 sets bit 0x1 and returns true so a rebind is
        // requested. Notifications with other field ids change nothing.
        if (fieldId == 0) {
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
            // Clearing the flags inside the same lock that copies them means a change arriving
            // during this pass adds new bits for a later pass instead of being overwritten.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmGroupsSizeViewVISIBLEViewGONE = 0;
        int vmFriendsSizeViewVISIBLEViewGONE = 0;
        boolean vmFriendsSizeInt0 = false;
        int vmGroupsSize = 0;
        int vmFriendsSize = 0;
        boolean vmGroupsSizeInt0 = false;
        ArrayList<ItemFriendVm> vmFriends = null;
        PrivacySpaceVm vm = mVm;
        ArrayList<ItemGroupVm> vmGroups = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Both lists are read only through a non-null model. A null model, or either null
                // list, leaves the matching size at 0.
                if (vm != null) {
                    // read Vm.friends
                    vmFriends = vm.friends;
                    // read Vm.groups
                    vmGroups = vm.groups;
                }
                if (vmFriends != null) {
                    // read Vm.friends.size()
                    vmFriendsSize = vmFriends.size();
                }
                if (vmGroups != null) {
                    // read Vm.groups.size()
                    vmGroupsSize = vmGroups.size();
                }


                // read Vm.friends.size() > 0
                vmFriendsSizeInt0 = (vmFriendsSize) > (0);
                // read Vm.groups.size() > 0
                vmGroupsSizeInt0 = (vmGroupsSize) > (0);
            // The 0x4–0x20 bits recorded in the local copy only note which branch was chosen. The
            // view updates below depend solely on 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmFriendsSizeInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(vmGroupsSizeInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read Vm.friends.size() > 0 ? View.VISIBLE : View.GONE
                vmFriendsSizeViewVISIBLEViewGONE = ((vmFriendsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read Vm.groups.size() > 0 ? View.VISIBLE : View.GONE
                vmGroupsSizeViewVISIBLEViewGONE = ((vmGroupsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Worked example: with 2 friends and a null groups list, llPrivacyFriend becomes VISIBLE
        // and llPrivacyGroup becomes GONE. With both lists non-empty, both sections are VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.llPrivacyFriend.setVisibility(vmFriendsSizeViewVISIBLEViewGONE);
            this.llPrivacyGroup.setVisibility(vmGroupsSizeViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityPrivateSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPrivateSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the optional parent and returns the binding it
        // creates for this layout.
        return (ActivityPrivateSpaceBinding)DataBindingUtil.<ActivityPrivateSpaceBinding>inflate(inflater, R.layout.activity_private_space, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPrivateSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPrivateSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates detached and with no parent, then delegates to bind, which validates the
        // root's layout tag.
        return bind(inflater.inflate(R.layout.activity_private_space, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPrivateSpaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPrivateSpaceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root view without this exact layout tag causes a RuntimeException that includes the
        // tag actually found.
        if (!"layout/activity_private_space_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPrivateSpaceBinding(bindingComponent, view);
    }
}
