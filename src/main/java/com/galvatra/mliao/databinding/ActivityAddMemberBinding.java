/*
 * Maps the inflated layout's views into fields, then keeps the title's right text and click
 * handler in step with the bound vm. setVm, or a change reported by the vm or by its confireBtn
 * field, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the lock and writes only the parts whose bits are set. The click handler is one
 * callback object made in the constructor and attached on every full rebind. All static inflate
 * and bind methods end in the constructor.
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
 * Binds activity_add_member to an AddMemberVm: the title's right text follows vm.confireBtn (done,
 * or done with the number picked) and tapping it calls vm.confirmAddMember(). The lists, search
 * field and side bar are driven by AddMemberActivity.
 */
public class ActivityAddMemberBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no bound expression are found by id and put at these slots. Slot 0 (the root)
        // and slot 1 (the title) are found by their binding tags instead, and the constructor
        // clears those tags.
        sViewsWithIds = new SparseIntArray();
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
    public final com.galvatra.mliao.widget.TitleLayout contactsTitle;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewHead;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.AddMemberVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityAddMemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observables this binding can watch: local id 0 for vm.confireBtn
        // and local id 1 for the vm itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // 7 is the size of the bindings array, one slot for each view index from 0 to 6. Each cast
        // below must match the view type the layout has at that slot, or a ClassCastException is
        // thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contactsFriendList = (android.widget.ListView) bindings[4];
        this.contactsLetter = (android.widget.TextView) bindings[5];
        this.contactsSideBar = (com.galvatra.mliao.widget.SideBar) bindings[6];
        this.contactsTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        // Clears the binding tag the layout put on this view, since the view is now held in a
        // field.
        this.contactsTitle.setTag(null);
        this.etSearch = (android.widget.EditText) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerViewHead = (android.support.v7.widget.RecyclerView) bindings[3];
        // Lets DataBindingUtil find this binding again from the root view.
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind with the full-rebind bit set, so the title gets its click
        // listener even before any vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 is inside every mask tested in executeBindings, so
                // every binding is rewritten anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change or setVm until the next executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted. A value that is not an AddMemberVm fails the cast.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.AddMemberVm) variable);
        }
        else {
            // Returning false tells the caller that this variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.AddMemberVm Vm) {
        // Watches the vm itself under local id 1 and drops the listener on any previous vm. A null
        // vm only drops it.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 makes executeBindings read confireBtn again from the new vm and register a
            // listener on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.AddMemberVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration. Returning true marks the binding
        // dirty and schedules a rebind, while false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmConfireBtn((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVm((com.galvatra.mliao.vm.AddMemberVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmConfireBtn(android.databinding.ObservableField<java.lang.String> VmConfireBtn, int fieldId) {
        // Only a whole-object notice (BR._all) counts, and ObservableField sends that on set. For
        // example, vm.confireBtn.set(...) reaches this method and sets bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.AddMemberVm Vm, int fieldId) {
        // Any property notice from the vm other than BR._all is ignored.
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
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> vmConfireBtn = null;
        java.lang.String vmConfireBtnGet = null;
        com.galvatra.mliao.vm.AddMemberVm vm = mVm;

        // 0x7 covers confireBtn, vm and full rebind. For example, a confireBtn change sets 0x1:
        // 0x1 & 0x7 is nonzero, so the text is refreshed, but 0x1 & 0x4 is zero, so the listener
        // is not set again.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {
                    if (vm != null) {
                        // read vm.confireBtn
                        vmConfireBtn = vm.confireBtn;
                    }
                    // Registers id 0 on the current field, or on null when there is no vm. This
                    // way a new vm's field is watched and the old field's listener is dropped.
                    updateRegistration(0, vmConfireBtn);

                    if (vmConfireBtn != null) {
                        // read vm.confireBtn.get()
                        vmConfireBtnGet = vmConfireBtn.get();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no vm, or a field holding null, the right text is set to null.
            this.contactsTitle.setRightText(vmConfireBtnGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind, because mCallback1 never changes.
            this.contactsTitle.setRightClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.galvatra.mliao.vm.AddMemberVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // With no vm set, the tap does nothing. sourceId is not checked because this binding has
        // only one callback.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.confirmAddMember();
        }
    }

    @NonNull
    public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddMemberBinding>inflate(inflater, R.layout.activity_add_member, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_add_member, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAddMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddMemberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. A view inflated from another layout, or one
        // without the tag, makes this throw.
        if (!"layout/activity_add_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddMemberBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.confireBtn
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
