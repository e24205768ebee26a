/*
 * Keeps the phone-contact search box and its clear button in step with a PhoneContactVm in both
 * directions. Toward the views, executeBindings writes vm.searchContent into the EditText and
 * shows the clear button only when that text is not empty. Back from the views, a text watcher
 * sends each edit to vm.setSearchContent, and a click on the clear button reaches vm.delete()
 * through mCallback1 and _internalCallbackOnClick. The vm is observed at local id 0. The bits are
 * 0x1 for a new vm, 0x2 for searchContent and 0x4 for a full refresh, and only the full refresh
 * attaches the listeners.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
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
 * Binds activity_phone_contact to a PhoneContactVm: the search field is two-way bound to
 * vm.searchContent and the clear button, shown while there is text, calls vm.delete().
 */
public class ActivityPhoneContactBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title, list, letter and side bar are found by id in slots 3 to 6. The bound views
        // are the search box in slot 1 and the clear button in slot 2.
        sViewsWithIds.put(R.id.phone_contacts_title, 3);
        sViewsWithIds.put(R.id.phone_contacts_list, 4);
        sViewsWithIds.put(R.id.phone_contacts_letter, 5);
        sViewsWithIds.put(R.id.phone_contacts_side_bar, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView phoneContactsDelete;
    @NonNull
    public final android.widget.TextView phoneContactsLetter;
    @NonNull
    public final android.support.v7.widget.RecyclerView phoneContactsList;
    @NonNull
    public final android.widget.EditText phoneContactsSearch;
    @NonNull
    public final com.galvatra.mliao.widget.SideBar phoneContactsSideBar;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout phoneContactsTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.PhoneContactVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener phoneContactsSearchandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getSearchContent()
            //         is vm.setSearchContent(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phoneContactsSearch);
            // vm
            com.galvatra.mliao.vm.PhoneContactVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            // The current text is read first. If no vm is set, that edit is not stored anywhere.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setSearchContent(callbackArg_0);
            }
        }
    };

    public ActivityPhoneContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The 7 slots cover the root, two bound views and four id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneContactsDelete = (android.widget.ImageView) bindings[2];
        this.phoneContactsDelete.setTag(null);
        this.phoneContactsLetter = (android.widget.TextView) bindings[5];
        this.phoneContactsList = (android.support.v7.widget.RecyclerView) bindings[4];
        this.phoneContactsSearch = (android.widget.EditText) bindings[1];
        this.phoneContactsSearch.setTag(null);
        this.phoneContactsSideBar = (com.galvatra.mliao.widget.SideBar) bindings[6];
        this.phoneContactsTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[3];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // This runs after mCallback1 is created, because the first pass (0x4) attaches it along
        // with the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that attaches listeners. setVm sets just 0x1, but both
                // listeners read mVm when they fire, so they follow a later vm without being
                // attached again.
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
            setVm((com.galvatra.mliao.vm.PhoneContactVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.PhoneContactVm Vm) {
        // Registers the vm at local id 0 so that searchContent notifications reach onFieldChange.
        // Passing null stops the observation.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.PhoneContactVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.PhoneContactVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.PhoneContactVm Vm, int fieldId) {
        // A notification for all properties marks 0x1, searchContent marks 0x2, and any other
        // property id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.searchContent) {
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
            mDirtyFlags = 0;
        }
        java.lang.String vmSearchContent = null;
        int phoneContactsDeleteVisibility = 0;
        com.galvatra.mliao.vm.PhoneContactVm vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {
            // Every mask here is 0x7, so any marked bit re-reads searchContent and recomputes the
            // button's visibility.
            if ((dirtyFlags & 0x7L) != 0) {

                    if (vm != null) {
                        // read vm.getSearchContent()
                        vmSearchContent = vm.getSearchContent();
                    }
            }
            // TextUtils.isEmpty is true for both null and "". With no vm or an empty search the
            // button is INVISIBLE and keeps its space, while "a" makes it VISIBLE.
            if ((dirtyFlags & 0x7L) != 0) {

                    // read ((android.text.TextUtils.isEmpty(vmSearchContent)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE))
                    phoneContactsDeleteVisibility = ((android.text.TextUtils.isEmpty(vmSearchContent)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter leaves the field alone when the text already matches. An edit that the
            // watcher writes back therefore does not reset the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneContactsSearch, vmSearchContent);
            this.phoneContactsDelete.setVisibility(phoneContactsDeleteVisibility);
        }
        // The listeners are attached only on the full-refresh pass, not each time the text
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.phoneContactsDelete.setOnClickListener(mCallback1);
            // Only the final argument is given, the inverse listener that copies each text change
            // into the vm. The three plain text callbacks are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneContactsSearch, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneContactsSearchandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.galvatra.mliao.vm.PhoneContactVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // sourceId is not checked because mCallback1 (id 1) is the only callback. A click while no
        // vm is set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.delete();
        }
    }

    @NonNull
    public static ActivityPhoneContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhoneContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPhoneContactBinding>inflate(inflater, R.layout.activity_phone_contact, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhoneContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, then passes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_phone_contact, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPhoneContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhoneContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or a RuntimeException is thrown.
        if (!"layout/activity_phone_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhoneContactBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.searchContent
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
