/*
 * Binds the friends tab: it exposes the tab's views as fields and drives the empty-friends prompt,
 * the friend-count text and the letter side bar from the friend list of a FriendVm. The view model
 * is observed in slot 0. Replacing it, or a field-id-0 change on it, sets dirty bit 0x1 and
 * schedules a rebind. executeBindings reads the list once and derives from its size both the count
 * text and which views show: the prompt when the list is empty, otherwise the count and the side
 * bar. A TabFriendsFragment can also be stored and read back, but nothing here binds it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.fragment.TabFriendsFragment;
import com.galvatra.mliao.vm.FriendVm;
import com.galvatra.mliao.vm.ItemFriendVm;
import com.galvatra.mliao.widget.SideBar;

import java.util.ArrayList;

public class FragmentTabFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its slot in the bindings array read by the constructor;
        // slots 0 to 3, whose tags the constructor clears, are not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_contacts_title, 4);
        sViewsWithIds.put(R.id.contacts_friend_add, 5);
        sViewsWithIds.put(R.id.contacts_search_bar, 6);
        sViewsWithIds.put(R.id.contacts_line1, 7);
        sViewsWithIds.put(R.id.contacts_friend_list, 8);
        sViewsWithIds.put(R.id.contacts_letter, 9);
    }

    @NonNull
    public final TextView contactsAddEmptyPrompt;
    @NonNull
    public final ImageView contactsFriendAdd;
    @NonNull
    public final TextView contactsFriendCount;
    @NonNull
    public final ListView contactsFriendList;
    @NonNull
    public final TextView contactsLetter;
    @NonNull
    public final View contactsLine1;
    @NonNull
    public final LinearLayout contactsSearchBar;
    @NonNull
    public final SideBar contactsSideBar;
    @NonNull
    public final LinearLayout fragmentContactsTitle;
    @NonNull
    public final RelativeLayout relParent;
    @Nullable
    private FriendVm mVm;
    @Nullable
    private TabFriendsFragment mFragment;
    /**
     * Bit 0x1 marks the view model as replaced or changed as a whole, and 0x4 marks everything.
     */
    private long mDirtyFlags = -1;

    public FragmentTabFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, holding the view model; the fragment is not observed.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.contactsAddEmptyPrompt = (TextView) bindings[3];
        // Only the root and the three views written in executeBindings have their tags cleared;
        // the other fields are plain references.
        this.contactsAddEmptyPrompt.setTag(null);
        this.contactsFriendAdd = (ImageView) bindings[5];
        this.contactsFriendCount = (TextView) bindings[1];
        this.contactsFriendCount.setTag(null);
        this.contactsFriendList = (ListView) bindings[8];
        this.contactsLetter = (TextView) bindings[9];
        this.contactsLine1 = (View) bindings[7];
        this.contactsSearchBar = (LinearLayout) bindings[6];
        this.contactsSideBar = (SideBar) bindings[2];
        this.contactsSideBar.setTag(null);
        this.fragmentContactsTitle = (LinearLayout) bindings[4];
        this.relParent = (RelativeLayout) bindings[0];
        this.relParent.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the empty-list state even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 instead of ORing folds any earlier bits into the all-dirty bit, which
            // the 0x5 mask in executeBindings covers.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Two variable ids are accepted, 133 for the view model and 41 for the fragment; any other
        // returns false.
        if (133 == variableId) {
            setVm((FriendVm) variable);
        } else if (41 == variableId) {
            setFragment((TabFriendsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable FriendVm Vm) {
        // Observing the new model in slot 0 routes its notifications to onChangeVm through
        // onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public FriendVm getVm() {
        return mVm;
    }

    public void setFragment(@Nullable TabFriendsFragment fragment) {
        // Only stored: no dirty bit, notification or rebind follows, so setting the fragment
        // changes no view.
        this.mFragment = fragment;
    }

    @Nullable
    public TabFriendsFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((FriendVm) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(FriendVm Vm, int fieldId) {
        // The views refresh only when the model is replaced or reports field id 0; any other field
        // id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a change arriving during this pass set
            // fresh bits for a later pass.
            mDirtyFlags = 0;
        }
        int viewGONEViewVISIBLE = 0;
        int vmFriendsSizeInt0ViewVISIBLEViewGONE = 0;
        ArrayList<ItemFriendVm> vmFriends = null;
        java.lang.String vmFriendsSizeInt0ContactsFriendCountAndroidStringContactsFriendsCountContactsFriendCountAndroidStringContactsFriendsCount = null;
        int vmFriendsSize = 0;
        java.lang.String contactsFriendCountAndroidStringContactsFriendsCount = null;
        boolean vmFriendsSizeInt0 = false;

        // The field is read once into a local so the whole pass works with one view model.
        FriendVm vm = mVm;


        // Mask 0x5 covers a replaced or changed view model and the all-dirty bit left by
        // construction.
        if ((dirtyFlags & 0x5L) != 0) {

                    // A null view model or a null list both give size 0, which counts as empty.
                    if (vm != null) {
                        // read vm.friends
                        vmFriends = vm.friends;
                    }


                    // read vm.friends.size()
                    vmFriendsSize = vmFriends != null ? vmFriends.size() : 0;


                    // read vm.friends.size() == 0
                    vmFriendsSizeInt0 = (vmFriendsSize) == (0);


                    // read R.string.contacts_friends_count
                    contactsFriendCountAndroidStringContactsFriendsCount = contactsFriendCount.getResources().getString(R.string.contacts_friends_count);


                    // read vm.friends.size() + R.string.contacts_friends_count
                    vmFriendsSizeInt0ContactsFriendCountAndroidStringContactsFriendsCountContactsFriendCountAndroidStringContactsFriendsCount = (vmFriendsSize) + (contactsFriendCountAndroidStringContactsFriendsCount);
                if((dirtyFlags & 0x5L) != 0) {
                    // For example, 5 friends gives size 5, not empty, so the prompt is GONE and
                    // the count text and side bar are VISIBLE; a null model or an empty list gives
                    // the reverse.
                    if(vmFriendsSizeInt0) {
                            dirtyFlags |= 0x10L|0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L|0x20L;
                    }
                }


                    // read vm.friends.size() == 0 ? View.VISIBLE : View.GONE
                    vmFriendsSizeInt0ViewVISIBLEViewGONE = ((vmFriendsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read vm.friends.size() == 0 ? View.GONE : View.VISIBLE
                    viewGONEViewVISIBLE = ((vmFriendsSizeInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The same mask as above, so the views are written only when the values were computed;
        // otherwise the local defaults of 0 and null would be written.
        if ((dirtyFlags & 0x5L) != 0) {

            this.contactsAddEmptyPrompt.setVisibility(vmFriendsSizeInt0ViewVISIBLEViewGONE);
            // The text is the size followed directly by the resource string, with nothing between,
            // read through the count view's resources on each pass; it is set even while the count
            // view is hidden.
            TextViewBindingAdapter.setText(this.contactsFriendCount, vmFriendsSizeInt0ContactsFriendCountAndroidStringContactsFriendsCountContactsFriendCountAndroidStringContactsFriendsCount);
            this.contactsFriendCount.setVisibility(viewGONEViewVISIBLE);
            // The side bar shares the count view's visibility value, so both show or hide
            // together.
            this.contactsSideBar.setVisibility(viewGONEViewVISIBLE);
        }
    }

    @NonNull
    public static FragmentTabFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Given a parent, DataBindingUtil inflates the layout and creates its binding;
        // attachToRoot decides whether the view is added to root.
        return (FragmentTabFriendsBinding) DataBindingUtil.<FragmentTabFriendsBinding>inflate(inflater, R.layout.fragment_tab_friends, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTabFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the layout is inflated detached and bound directly through bind.
        return bind(inflater.inflate(R.layout.fragment_tab_friends, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabFriendsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabFriendsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact tag belongs to some other layout, so binding fails and the
        // message shows the tag that was found.
        if (!"layout/fragment_tab_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabFriendsBinding(bindingComponent, view);
    }
}
