/*
 * Ties the combined search screen to one SearchsVm. The edit field's text is passed to the vm
 * through an inverse listener, and notifications come back as bits in mDirtyFlags, which
 * executeBindings turns into updates to the field, the clear button and four result sections. Each
 * section's flag is a separate ObservableBoolean that is re-registered inside executeBindings
 * whenever the vm changes. So after setVm, the sections follow the new vm's fields only once a
 * pass has run. The text watcher is attached once, on the first pass, and reads whichever vm is
 * current when it fires.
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
 * Binds activity_searchs to a SearchsVm: the search field is two-way bound to vm.searchContent
 * (its clear button shows while there is text) and each result section is shown by its vm flag;
 * lists and focus handling are driven by SearchsActivity.
 */
public class ActivitySearchsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views appear in no expression, so they are found by their ids and given slots
        // 7 to 10, after the bound views in slots 0 to 6.
        sViewsWithIds.put(R.id.lin_parent, 7);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.contacts, 9);
        sViewsWithIds.put(R.id.group_chat, 10);
    }
    // views
    @NonNull
    public final android.widget.ListView contacts;
    @NonNull
    public final android.widget.ListView groupChat;
    @NonNull
    public final android.widget.LinearLayout linParent;
    @NonNull
    public final android.widget.LinearLayout llChatRecord;
    @NonNull
    public final android.widget.LinearLayout llContacts;
    @NonNull
    public final android.widget.LinearLayout llGroupChat;
    @NonNull
    public final android.widget.LinearLayout llMarkRecord;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.ImageView searchDelete;
    @NonNull
    public final android.widget.EditText searchEdit;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.SearchsVm mVm;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change once the first pass has attached it. It reads the field's text
        // as a String and passes it to the current vm; with no vm the text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of vm.getSearchContent()
            //         is vm.setSearchContent(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);
            // vm
            com.galvatra.mliao.vm.SearchsVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // A BR.searchContent notification from the setter sets bit 0x20, and the next pass
                // writes the same text back; setText skips matching text, so the round trip stops
                // there.
                vm.setSearchContent(callbackArg_0);
            }
        }
    };

    public ActivitySearchsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 observables: the four section flags at local ids 0 to 3 and the vm at 4, matching the
        // onFieldChange switch and the updateRegistration calls.
        super(bindingComponent, root, 5);
        // 11 slots, 0 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // The four views found by id keep their tags; the seven bound views below have their
        // layout tags cleared, which frees getTag.
        this.contacts = (android.widget.ListView) bindings[9];
        this.groupChat = (android.widget.ListView) bindings[10];
        this.linParent = (android.widget.LinearLayout) bindings[7];
        this.llChatRecord = (android.widget.LinearLayout) bindings[5];
        this.llChatRecord.setTag(null);
        this.llContacts = (android.widget.LinearLayout) bindings[3];
        this.llContacts.setTag(null);
        this.llGroupChat = (android.widget.LinearLayout) bindings[4];
        this.llGroupChat.setTag(null);
        this.llMarkRecord = (android.widget.LinearLayout) bindings[6];
        this.llMarkRecord.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[8];
        this.searchDelete = (android.widget.ImageView) bindings[2];
        this.searchDelete.setTag(null);
        this.searchEdit = (android.widget.EditText) bindings[1];
        this.searchEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the first-bind bit, present in every mask, so this single value
                // refreshes every view and attaches the text watcher.
                mDirtyFlags = 0x40L;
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
        // Any other id returns false, so a caller setting variables by id learns this layout lacks
        // that variable.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.SearchsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.SearchsVm Vm) {
        // Moves the vm listener to the new vm. The four section registrations are moved later, in
        // executeBindings.
        updateRegistration(4, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in masks 0x51, 0x52, 0x54, 0x58 and 0x70 but not in the bare 0x40 test, so a
            // new vm refreshes all views without reattaching the watcher.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.SearchsVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Ids 0 to 3 are the section flags registered during executeBindings; the order
                // here must match those registrations.
                return onChangeVmIsShowContacts((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmIsShowGroupChat((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmIsShowChatRecord((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmIsShowMarkRecord((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVm((com.galvatra.mliao.vm.SearchsVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsShowContacts(android.databinding.ObservableBoolean VmIsShowContacts, int fieldId) {
        // ObservableBoolean.set reports BR._all, which is the only id these four handlers accept.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowGroupChat(android.databinding.ObservableBoolean VmIsShowGroupChat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowChatRecord(android.databinding.ObservableBoolean VmIsShowChatRecord, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowMarkRecord(android.databinding.ObservableBoolean VmIsShowMarkRecord, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.SearchsVm Vm, int fieldId) {
        // BR._all from the vm marks the whole vm dirty, which refreshes every view and
        // re-registers all four section flags.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.searchContent) {
            // Only searchContent has its own bit; other property ids return false and cause no
            // rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so a change during the pass sets new
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean vmIsShowContacts = null;
        boolean vmIsShowContactsGet = false;
        android.databinding.ObservableBoolean vmIsShowGroupChat = null;
        boolean vmIsShowGroupChatGet = false;
        android.databinding.ObservableBoolean vmIsShowChatRecord = null;
        boolean vmIsShowChatRecordGet = false;
        android.databinding.ObservableBoolean vmIsShowMarkRecord = null;
        boolean vmIsShowMarkRecordGet = false;
        java.lang.String vmSearchContent = null;
        int searchDeleteVisibility = 0;
        com.galvatra.mliao.vm.SearchsVm vm = mVm;

        // 0x7f is all seven bits.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x51 is first bind 0x40 | vm 0x10 | isShowContacts 0x1. For example,
            // isShowContacts.set(true) sets only 0x1; that passes 0x51 but gives 0 against 0x52,
            // 0x54, 0x58 and 0x70, so only the contacts section is updated.
            if ((dirtyFlags & 0x51L) != 0) {
                    if (vm != null) {
                        // read vm.isShowContacts
                        vmIsShowContacts = vm.isShowContacts;
                    }
                    // Re-registers local id 0 on the current vm's field and drops the old one; a
                    // null vm or field leaves it unregistered and the flag false.
                    updateRegistration(0, vmIsShowContacts);

                    if (vmIsShowContacts != null) {
                        // read vm.isShowContacts.get()
                        vmIsShowContactsGet = vmIsShowContacts.get();
                    }
            }

            // 0x52 is first bind | vm | isShowGroupChat 0x2.
            if ((dirtyFlags & 0x52L) != 0) {
                    if (vm != null) {
                        // read vm.isShowGroupChat
                        vmIsShowGroupChat = vm.isShowGroupChat;
                    }
                    updateRegistration(1, vmIsShowGroupChat);

                    if (vmIsShowGroupChat != null) {
                        // read vm.isShowGroupChat.get()
                        vmIsShowGroupChatGet = vmIsShowGroupChat.get();
                    }
            }

            // 0x54 is first bind | vm | isShowChatRecord 0x4.
            if ((dirtyFlags & 0x54L) != 0) {
                    if (vm != null) {
                        // read vm.isShowChatRecord
                        vmIsShowChatRecord = vm.isShowChatRecord;
                    }
                    updateRegistration(2, vmIsShowChatRecord);

                    if (vmIsShowChatRecord != null) {
                        // read vm.isShowChatRecord.get()
                        vmIsShowChatRecordGet = vmIsShowChatRecord.get();
                    }
            }

            // 0x58 is first bind | vm | isShowMarkRecord 0x8.
            if ((dirtyFlags & 0x58L) != 0) {
                    if (vm != null) {
                        // read vm.isShowMarkRecord
                        vmIsShowMarkRecord = vm.isShowMarkRecord;
                    }
                    updateRegistration(3, vmIsShowMarkRecord);

                    if (vmIsShowMarkRecord != null) {
                        // read vm.isShowMarkRecord.get()
                        vmIsShowMarkRecordGet = vmIsShowMarkRecord.get();
                    }
            }
            // 0x70 is first bind 0x40 | searchContent 0x20 | vm 0x10.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read vm.getSearchContent()
                        vmSearchContent = vm.getSearchContent();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // read ((android.text.TextUtils.isEmpty(vmSearchContent)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE))
                    searchDeleteVisibility = ((android.text.TextUtils.isEmpty(vmSearchContent)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, vmSearchContent);
            this.searchDelete.setVisibility(searchDeleteVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // False, or a missing vm or field, gives GONE, which removes the section from the
            // layout.
            this.llContacts.setVisibility(vmIsShowContactsGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            this.llGroupChat.setVisibility(vmIsShowGroupChatGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            this.llChatRecord.setVisibility(vmIsShowChatRecordGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            this.llMarkRecord.setVisibility(vmIsShowMarkRecordGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Only the first-bind bit reaches this block, so the watcher is attached once per
        // invalidateAll; it reads mVm at change time, so a new vm needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {

            // Only the last argument is non-null; the inverse listener is notified of each text
            // change in the field.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchEditandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ActivitySearchsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one call and attaches to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ActivitySearchsBinding>inflate(inflater, R.layout.activity_searchs, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.activity_searchs, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_searchs carries this tag; any other view, including
        // one with no tag, throws instead of being mapped to the wrong slots.
        if (!"layout/activity_searchs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isShowContacts
        flag 1 (0x2L): vm.isShowGroupChat
        flag 2 (0x4L): vm.isShowChatRecord
        flag 3 (0x8L): vm.isShowMarkRecord
        flag 4 (0x10L): vm
        flag 5 (0x20L): vm.searchContent
        flag 6 (0x40L): null
    flag mapping end*/
    //end
}
