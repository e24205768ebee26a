/*
 * Binds the friends-list screen layout to a FriendVm: it shows the friend count, and it shows
 * either an empty-list prompt or the count and side bar, depending on whether the friends list is
 * empty. The constructor maps the inflated views and calls invalidateAll to schedule the first
 * pass. setVm stores the model, registers it for change callbacks in observed slot 0 and marks it
 * dirty. onFieldChange marks it dirty again when the model reports a change. executeBindings
 * consumes mDirtyFlags under a lock and recomputes every bound value from vm.friends, so any dirty
 * bit leads to one full refresh.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.FriendVm;
import com.galvatra.mliao.vm.ItemFriendVm;
import com.galvatra.mliao.widget.SideBar;
import com.galvatra.mliao.widget.TitleLayout;

import java.util.ArrayList;

public class ActivityPrivateFriendsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its index in the bindings array. Slots 4–7 are views
        // located by id that carry no expression, while slots 0–3 are the expression-bound views
        // found through layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contacts_title, 4);
        sViewsWithIds.put(R.id.contacts_line1, 5);
        sViewsWithIds.put(R.id.contacts_friend_list, 6);
        sViewsWithIds.put(R.id.contacts_letter, 7);
    }
    // views
    @NonNull
    public final TextView contactsAddEmptyPrompt;
    @NonNull
    public final TextView contactsFriendCount;
    @NonNull
    public final ListView contactsFriendList;
    @NonNull
    public final TextView contactsLetter;
    @NonNull
    public final View contactsLine1;
    @NonNull
    public final SideBar contactsSideBar;
    @NonNull
    public final TitleLayout contactsTitle;
    @NonNull
    public final RelativeLayout relParent;
    // variables
    @Nullable
    private FriendVm mVm;

    public ActivityPrivateFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final argument reserves one observed-field slot, which is the slot 0 that setVm and
        // onFieldChange use.
        super(bindingComponent, root, 1);
        // mapBindings fills an 8-element array, sized to cover indices 0–7, with the views of the
        // inflated tree, placed by layout tag or by the sViewsWithIds table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.contactsAddEmptyPrompt = (TextView) bindings[3];
        // Views found through binding tags have those tags cleared once they are mapped; views
        // found by id keep their tags untouched.
        this.contactsAddEmptyPrompt.setTag(null);
        this.contactsFriendCount = (TextView) bindings[1];
        this.contactsFriendCount.setTag(null);
        this.contactsFriendList = (ListView) bindings[6];
        this.contactsLetter = (TextView) bindings[7];
        this.contactsLine1 = (View) bindings[5];
        this.contactsSideBar = (SideBar) bindings[2];
        this.contactsSideBar.setTag(null);
        this.contactsTitle = (TitleLayout) bindings[4];
        this.relParent = (RelativeLayout) bindings[0];
        this.relParent.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial mask with the full-invalidate bit, so the first
        // executeBindings pass sets every bound view even if no model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because every dirty check in
                // executeBindings tests 0x3, and 0x2 alone satisfies it.
                mDirtyFlags = 0x2L;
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
            // Only variable id 133 is accepted and routed to setVm. Any other id returns false,
            // which tells the caller that this layout does not declare that variable.
            if (133 == variableId) {
                setVm((FriendVm) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVm(@Nullable FriendVm Vm) {
        // This moves the change listener in slot 0 from the previous model to the new one. Passing
        // null leaves nothing observed.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that variable 133 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public FriendVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot, so any other localFieldId returns false and
                // triggers no rebind.
                return onChangeVm((FriendVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(FriendVm Vm, int fieldId) {
        // Only a notification with field id 0 marks the model dirty. Returning true makes the base
        // class schedule a rebind; notifications with any other field id are ignored.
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
            // The flags are copied and cleared inside the lock. A change that arrives while the
            // views are being updated then sets fresh bits and schedules another pass instead of
            // being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFriendsContactsFriendCountResourcesGetStringR = null;
        int vmFriendsSizeContactsFriendCountViewVISIBLEViewGONE = 0;
        int vmFriendsSizeViewGONEContactsFriendCountViewVISIBLE = 0;
        int vmFriendsSize = 0;
        boolean vmFriendsSizeInt0 = false;
        ArrayList<ItemFriendVm> vmFriends = null;
        FriendVm vm = mVm;

        // Bits 0x1 (model replaced or changed) and 0x2 (full invalidation) both lead to the same
        // complete recomputation.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model, or a null friends list, leaves vmFriendsSize at 0, so both cases
                // render exactly like an empty list.
                if (vm != null) {
                    // read Vm.friends
                    vmFriends = vm.friends;
                }
                if (vmFriends != null) {
                    // read Vm.friends.size()
                    vmFriendsSize = vmFriends.size();
                }


                // read Vm.friends.size() == 0
                vmFriendsSizeInt0 = (vmFriendsSize) == (0);
            // Bits 0x4–0x20 only record which branch of the size test was taken in the local copy.
            // Every later test in this method checks 0x3 alone.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmFriendsSizeInt0) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read Vm.friends.size() + @string/contacts_friends_count
                vmFriendsContactsFriendCountResourcesGetStringR = (vmFriendsSize) + (contactsFriendCount.getResources().getString(R.string.contacts_friends_count));
                // read Vm.friends.size() == 0 ? View.VISIBLE : View.GONE
                vmFriendsSizeContactsFriendCountViewVISIBLEViewGONE = ((vmFriendsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read Vm.friends.size() == 0 ? View.GONE : View.VISIBLE
                vmFriendsSizeViewGONEContactsFriendCountViewVISIBLE = ((vmFriendsSizeInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Worked example: with 3 friends, the count text is "3" followed by the
        // contacts_friends_count string, the prompt is GONE, and the count and side bar are
        // VISIBLE. With 0 friends or a null model, the text starts with "0", the prompt is
        // VISIBLE, and the count and side bar are GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.contactsAddEmptyPrompt.setVisibility(vmFriendsSizeContactsFriendCountViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.contactsFriendCount, vmFriendsContactsFriendCountResourcesGetStringR);
            this.contactsFriendCount.setVisibility(vmFriendsSizeViewGONEContactsFriendCountViewVISIBLE);
            // The side bar uses the same visibility value as the count text, so the two always
            // appear and disappear together.
            this.contactsSideBar.setVisibility(vmFriendsSizeViewGONEContactsFriendCountViewVISIBLE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityPrivateFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPrivateFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns the binding it
        // creates for this layout.
        return (ActivityPrivateFriendsBinding)DataBindingUtil.<ActivityPrivateFriendsBinding>inflate(inflater, R.layout.activity_private_friends, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPrivateFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPrivateFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and without attaching, then goes through bind, which checks
        // the root's layout tag.
        return bind(inflater.inflate(R.layout.activity_private_friends, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPrivateFriendsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPrivateFriendsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this exact layout tag. A view from any other layout, or one
        // already bound and untagged, fails this check and throws.
        if (!"layout/activity_private_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPrivateFriendsBinding(bindingComponent, view);
    }
}
