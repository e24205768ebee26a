/*
 * Ties the user search screen to one SearchUserVm, with changes flowing both ways. Typing in the
 * edit field passes the text to the vm through an inverse listener. Vm notifications and set calls
 * on its three ObservableBoolean fields set bits in mDirtyFlags through onFieldChange, and
 * executeBindings turns those bits into text and visibility updates. Each ObservableBoolean is a
 * separate observable that must be re-registered whenever the vm changes; this happens inside
 * executeBindings, so a new vm takes effect only after a pass. The click listener and text watcher
 * are attached once, on the first pass, and read the current vm when they fire.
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
 * Binds activity_search_user to a SearchUserVm (searchVm): the search field is two-way bound to
 * searchVm.searchContent, whose setter decides whether the id row or the phone row is offered;
 * both rows repeat the typed text, the no-user hint follows searchVm.isShowNoUser and the clear
 * button calls searchVm.delete(view).
 */
public class ActivitySearchUserBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // phone_list is bound by no expression, so it is found by its id and given slot 8.
        sViewsWithIds.put(R.id.phone_list, 8);
    }
    // views
    @NonNull
    public final android.widget.ListView phoneList;
    @NonNull
    public final android.widget.LinearLayout searchIdContainer;
    @NonNull
    public final android.widget.TextView searchIdContent;
    @NonNull
    public final android.widget.TextView searchNoUser;
    @NonNull
    public final android.widget.LinearLayout searchPhoneContainer;
    @NonNull
    public final android.widget.TextView searchPhoneContent;
    @NonNull
    public final android.widget.ImageView searchUserDelete;
    @NonNull
    public final android.widget.EditText searchUserEdit;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.SearchUserVm mSearchVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchUserEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change once the first pass has attached it. It reads the field's
        // current text as a String and hands it to whichever vm is set at that moment; with no vm
        // the text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of searchVm.getSearchContent()
            //         is searchVm.setSearchContent(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(searchUserEdit);
            // searchVm
            com.galvatra.mliao.vm.SearchUserVm searchVm = mSearchVm;
            // searchVm != null
            boolean searchVmJavaLangObjectNull = false;

            searchVmJavaLangObjectNull = (searchVm) != (null);
            if (searchVmJavaLangObjectNull) {
                // A BR.searchContent notification from the setter sets bit 0x10, and the next pass
                // writes the same text back; TextViewBindingAdapter.setText skips text that
                // already matches, so the round trip does not fire this listener again.
                searchVm.setSearchContent(callbackArg_0);
            }
        }
    };

    public ActivitySearchUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 observables: the three ObservableBoolean fields at local ids 0 to 2 and the vm at 3.
        // These ids must match the onFieldChange switch and the updateRegistration calls.
        super(bindingComponent, root, 4);
        // 9 slots, 0 to 8; slot 8 is the list found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneList = (android.widget.ListView) bindings[8];
        this.searchIdContainer = (android.widget.LinearLayout) bindings[3];
        this.searchIdContainer.setTag(null);
        this.searchIdContent = (android.widget.TextView) bindings[4];
        this.searchIdContent.setTag(null);
        this.searchNoUser = (android.widget.TextView) bindings[7];
        this.searchNoUser.setTag(null);
        this.searchPhoneContainer = (android.widget.LinearLayout) bindings[5];
        this.searchPhoneContainer.setTag(null);
        this.searchPhoneContent = (android.widget.TextView) bindings[6];
        this.searchPhoneContent.setTag(null);
        this.searchUserDelete = (android.widget.ImageView) bindings[2];
        this.searchUserDelete.setTag(null);
        this.searchUserEdit = (android.widget.EditText) bindings[1];
        // Clearing the layout tags of the bound views frees getTag; phoneList, found by id, keeps
        // its tag.
        this.searchUserEdit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the first-bind bit, present in every mask, so this one value refreshes
                // every view and reattaches the listeners.
                mDirtyFlags = 0x20L;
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
        if (BR.searchVm == variableId) {
            setSearchVm((com.galvatra.mliao.vm.SearchUserVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchVm(@Nullable com.galvatra.mliao.vm.SearchUserVm SearchVm) {
        // Moves the vm listener to the new vm. The three ObservableBoolean registrations are not
        // touched here; they follow in executeBindings, whose masks all include 0x8.
        updateRegistration(3, SearchVm);
        this.mSearchVm = SearchVm;
        synchronized(this) {
            // 0x8 is in masks 0x29, 0x2a, 0x2c and 0x38 but not in the bare 0x20 test, so a new vm
            // refreshes every view without reattaching the listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.searchVm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.SearchUserVm getSearchVm() {
        return mSearchVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Ids 0 to 2 are the ObservableBoolean fields registered during executeBindings,
                // not the vm itself.
                return onChangeSearchVmIsShowIdContainer((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSearchVmIsShowPhoneContainer((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSearchVmIsShowNoUser((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeSearchVm((com.galvatra.mliao.vm.SearchUserVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchVmIsShowIdContainer(android.databinding.ObservableBoolean SearchVmIsShowIdContainer, int fieldId) {
        // ObservableBoolean.set reports BR._all, which is the only id these three handlers accept.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchVmIsShowPhoneContainer(android.databinding.ObservableBoolean SearchVmIsShowPhoneContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchVmIsShowNoUser(android.databinding.ObservableBoolean SearchVmIsShowNoUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchVm(com.galvatra.mliao.vm.SearchUserVm SearchVm, int fieldId) {
        // BR._all from the vm marks the whole vm dirty, which, through the masks, refreshes all
        // views and re-registers the three boolean fields.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.searchContent) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so bits set during the pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean searchVmIsShowIdContainer = null;
        boolean searchVmIsShowIdContainerGet = false;
        android.databinding.ObservableBoolean searchVmIsShowPhoneContainer = null;
        boolean searchVmIsShowPhoneContainerGet = false;
        android.databinding.ObservableBoolean searchVmIsShowNoUser = null;
        boolean searchVmIsShowNoUserGet = false;
        java.lang.String vmSearchContent = null;
        int searchDeleteVisibility = 0;
        com.galvatra.mliao.vm.SearchUserVm searchVm = mSearchVm;

        // 0x3f is all six bits; a pass with no bits reads nothing.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x29 is first bind 0x20 | vm 0x8 | isShowIdContainer 0x1. Replacing the vm may
            // replace the field object, so the field is fetched again and re-registered.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (searchVm != null) {
                        // read searchVm.isShowIdContainer
                        searchVmIsShowIdContainer = searchVm.isShowIdContainer;
                    }
                    // Re-registers local id 0 on the ObservableBoolean the current vm holds,
                    // dropping the old one. A null vm or field leaves the registration empty and
                    // the flag false.
                    updateRegistration(0, searchVmIsShowIdContainer);

                    if (searchVmIsShowIdContainer != null) {
                        // read searchVm.isShowIdContainer.get()
                        searchVmIsShowIdContainerGet = searchVmIsShowIdContainer.get();
                    }
            }

            // 0x2a is first bind | vm | isShowPhoneContainer 0x2.
            if ((dirtyFlags & 0x2aL) != 0) {
                    if (searchVm != null) {
                        // read searchVm.isShowPhoneContainer
                        searchVmIsShowPhoneContainer = searchVm.isShowPhoneContainer;
                    }
                    updateRegistration(1, searchVmIsShowPhoneContainer);

                    if (searchVmIsShowPhoneContainer != null) {
                        // read searchVm.isShowPhoneContainer.get()
                        searchVmIsShowPhoneContainerGet = searchVmIsShowPhoneContainer.get();
                    }
            }

            // 0x2c is first bind | vm | isShowNoUser 0x4.
            if ((dirtyFlags & 0x2cL) != 0) {
                    if (searchVm != null) {
                        // read searchVm.isShowNoUser
                        searchVmIsShowNoUser = searchVm.isShowNoUser;
                    }
                    updateRegistration(2, searchVmIsShowNoUser);

                    if (searchVmIsShowNoUser != null) {
                        // read searchVm.isShowNoUser.get()
                        searchVmIsShowNoUserGet = searchVmIsShowNoUser.get();
                    }
            }
            // 0x38 is first bind 0x20 | searchContent 0x10 | vm 0x8.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (searchVm != null) {
                        // read searchVm.getSearchContent()
                        vmSearchContent = searchVm.getSearchContent();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read ((android.text.TextUtils.isEmpty(vmSearchContent)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE))
                    searchDeleteVisibility = ((android.text.TextUtils.isEmpty(vmSearchContent)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Writing the vm text back into the field it came from does not loop, because setText
            // leaves matching text alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchUserEdit, vmSearchContent);
            this.searchUserDelete.setVisibility(searchDeleteVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchIdContent, vmSearchContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchPhoneContent, vmSearchContent);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // False, or a missing vm or field, gives GONE, which removes the row from the layout;
            // the clear button uses INVISIBLE instead.
            this.searchIdContainer.setVisibility(searchVmIsShowIdContainerGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            this.searchPhoneContainer.setVisibility(searchVmIsShowPhoneContainerGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            this.searchNoUser.setVisibility(searchVmIsShowNoUserGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Only the first-bind bit reaches this block, so the listeners are attached once per
        // invalidateAll and are not reattached on a vm change. They do not need to be, because
        // they read mSearchVm when they fire.
        if ((dirtyFlags & 0x20L) != 0) {

            this.searchUserDelete.setOnClickListener(mCallback1);
            // Only the last argument is non-null; the inverse listener is notified of each text
            // change in the field.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchUserEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchUserEditandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // searchVm
        com.galvatra.mliao.vm.SearchUserVm searchVm = mSearchVm;
        // searchVm != null
        boolean searchVmJavaLangObjectNull = false;

        // sourceId is not checked because mCallback1 is the only callback. The vm is read at click
        // time, and a click with no vm set does nothing.
        searchVmJavaLangObjectNull = (searchVm) != (null);
        if (searchVmJavaLangObjectNull) {
            // The clicked view, the delete button, is passed on to the vm.
            searchVm.delete(callbackArg_0);
        }
    }

    @NonNull
    public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one call and attaches to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ActivitySearchUserBinding>inflate(inflater, R.layout.activity_search_user, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.activity_search_user, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_search_user carries this tag; any other view,
        // including one with no tag, throws instead of being mapped to the wrong slots.
        if (!"layout/activity_search_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchUserBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchVm.isShowIdContainer
        flag 1 (0x2L): searchVm.isShowPhoneContainer
        flag 2 (0x4L): searchVm.isShowNoUser
        flag 3 (0x8L): searchVm
        flag 4 (0x10L): searchVm.searchContent
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
