/*
 * Ties the title's right action to a DeleteMemberVm through two observers: slot 1 watches the vm
 * and slot 0 watches its selectedList, and both feed dirty bits. On any change, executeBindings
 * reads the list size and sets the right action's visibility. On the setup pass (flag 0x4) it
 * installs mCallback1, which routes clicks to _internalCallbackOnClick. The search field, lists,
 * letter view and side bar are only exposed as fields; no binding here touches them.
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
 * Binds activity_member_manage to a DeleteMemberVm: the title's right action is shown only while
 * vm.selectedList holds members and calls vm.confirmBtn(). Lists, search field and side bar are
 * driven by DeleteMemberActivity.
 */
public class ActivityMemberManageBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids for the views that carry no bindings. The title does carry bindings and lands in
        // slot 1 through its tag, so slot 1 is absent here.
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.recycler_view_head, 3);
        sViewsWithIds.put(R.id.contacts_friend_list, 4);
        sViewsWithIds.put(R.id.contacts_letter, 5);
        sViewsWithIds.put(R.id.contacts_side_bar, 6);
    }
    // views
    @NonNull
    public final android.widget.ListView contactsFriendList;
    @NonNull
    public final android.widget.TextView contactsLetter;
    @NonNull
    public final com.galvatra.mliao.widget.SideBar contactsSideBar;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout memberManageTitle;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewHead;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.DeleteMemberVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityMemberManageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for vm.selectedList and 1 for vm. They reappear as localFieldId in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // Seven slots: the root, the title, and the five ids above at 2 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contactsFriendList = (android.widget.ListView) bindings[4];
        this.contactsLetter = (android.widget.TextView) bindings[5];
        this.contactsSideBar = (com.galvatra.mliao.widget.SideBar) bindings[6];
        this.etSearch = (android.widget.EditText) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberManageTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        this.memberManageTitle.setTag(null);
        this.recyclerViewHead = (android.support.v7.widget.RecyclerView) bindings[3];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the setup flag for the click listener. It lies inside the 0x7 mask, so
                // the first pass also computes the visibility.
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
        // Returns false for any id but BR.vm. A value of another type throws ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.DeleteMemberVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.DeleteMemberVm Vm) {
        // Shifts the slot-1 observer from the old vm to the new one before storing it. Flag 0x2
        // then forces the list to be re-read.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.DeleteMemberVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot given to updateRegistration: 0 is the list and 1 is the
                // vm.
                return onChangeVmSelectedList((android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceMemberVm>) object, fieldId);
            case 1 :
                return onChangeVm((com.galvatra.mliao.vm.DeleteMemberVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelectedList(android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceMemberVm> VmSelectedList, int fieldId) {
        // List changes reach this slot as BR._all, so adding or removing a selected member marks
        // flag 0x1 and asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.DeleteMemberVm Vm, int fieldId) {
        // A notification naming one property of vm returns false and changes nothing. Only BR._all
        // marks flag 0x2.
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
            // Taken and cleared under the lock so that flags raised during this pass are kept for
            // the next.
            mDirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceMemberVm> vmSelectedList = null;
        int vmSelectedListSize = 0;
        int memberManageTitleRightVisibility = 0;
        com.galvatra.mliao.vm.DeleteMemberVm vm = mVm;

        // Any of the three flags recomputes the visibility. For example, adding one member gives
        // dirtyFlags 0x1, which is nonzero under 0x7.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {
                    if (vm != null) {
                        // read vm.selectedList
                        vmSelectedList = vm.selectedList;
                    }
                    // Registered again on each pass so slot 0 follows the list of the current vm.
                    // With no vm it registers null, removing the old list's observer.
                    updateRegistration(0, vmSelectedList);

                    // With no vm or no list, the size stays 0, which hides the action.
                    if (vmSelectedList != null) {
                        // read vm.selectedList.size()
                        vmSelectedListSize = vmSelectedList.size();
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    // read (((vmSelectedListSize) > (0)) ? (android.view.View.VISIBLE) : (android.view.View.GONE))
                    memberManageTitleRightVisibility = (((vmSelectedListSize) > (0)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.memberManageTitle.setRightVisibility(memberManageTitleRightVisibility);
        }
        // Only invalidateAll sets 0x4, so the listener is attached on the first pass and after
        // each invalidateAll, not on list changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.memberManageTitle.setRightClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.galvatra.mliao.vm.DeleteMemberVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // sourceId is ignored because mCallback1 is the only callback. vm is read at click time,
        // and a click with no vm does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.confirmBtn();
        }
    }

    @NonNull
    public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMemberManageBinding>inflate(inflater, R.layout.activity_member_manage, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_member_manage, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMemberManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberManageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view without this layout's root tag, naming the tag it found.
        if (!"layout/activity_member_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMemberManageBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.selectedList
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
