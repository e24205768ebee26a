/*
 * Binds the forward-list screen to its view model, pushing its search text, search results,
 * selection list and radio flag into visibility, text, checked and enabled states. Changes flow
 * one way through flag bits: setVm, the constructor and observable callbacks OR bits into
 * mDirtyFlags, and executeBindings takes a snapshot of them and reruns only the blocks whose masks
 * overlap. The checkbox and search field also write back into the view model through inverse
 * listeners, and two click callbacks call confirm and clear on it. All shared flag state is read
 * and written under the binding's own lock.
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;

/**
 * Implements the click-listener callback interface so both click wrappers created in the
 * constructor route back into _internalCallbackOnClick with their source id.
 */
public class ActivityForwardListBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout embeds no included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that mapBindings must find by resource id rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The add-list RecyclerView is the only view located by id, at slot 13, so the constructor
        // never clears its tag.
        sViewsWithIds.put(R.id.forward_add_list, 13);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout activityForwardList;
    @NonNull
    public final android.support.v7.widget.RecyclerView forwardAddList;
    @NonNull
    public final android.widget.ListView forwardFriendList;
    @NonNull
    public final android.widget.ListView forwardGroupList;
    @NonNull
    public final android.support.v7.widget.RecyclerView forwardList;
    /**
     * Private views are driven only from executeBindings and are not exposed to callers.
     */
    @NonNull
    private final android.widget.CheckBox mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    public final android.widget.EditText searchEdit;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.ForwardListVm mVm;
    /**
     * Click wrapper with source id 2, attached to mboundView12 and dispatched to vm.confirm().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    /**
     * Click wrapper with source id 1, attached to mboundView3 and dispatched to vm.clear().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback61;
    // listeners
    private android.databinding.InverseBindingListener mboundView1androidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the user toggles the checkbox and copies its checked state into the view
        // model, doing nothing while no view model is set.
        @Override
        public void onChange() {
            // Inverse of vm.radio
            //         is vm.setRadio(callBack51)
            boolean callBack51 = mboundView1.isChecked();
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.galvatra.mliao.vm.ForwardListVm vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setRadio(((callBack51) ? (true) : (false)));
            }
        }
    };
    private android.databinding.InverseBindingListener searchEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each text change in the search field and writes the current text into the view
        // model's search content, skipped when no view model is set.
        @Override
        public void onChange() {
            // Inverse of vm.searchContent
            //         is vm.setSearchContent(callBack91)
            // callBack91
            java.lang.String callBack91 = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.galvatra.mliao.vm.ForwardListVm vm = mVm;
            // searchEdit.getTextString()
            callBack91 = android.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setSearchContent(((java.lang.String) (callBack91)));
            }
        }
    };
    /**
     * Bit 0x1 is the view model, 0x2, 0x4 and 0x8 its three observed lists, 0x10 and 0x20 two of
     * its properties, and 0x40 full invalidation; starting at -1 marks every bit pending until the
     * constructor resets it.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 4 passed to super is the count of observable slots, matching cases 0 to 3 in
     * onFieldChange.
     */
    public ActivityForwardListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        // Collects 14 view slots, indices 0 to 13, from tags and from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.activityForwardList = (android.widget.LinearLayout) bindings[0];
        // Clearing each bound view's tag removes the binding marker once the view has been
        // captured.
        this.activityForwardList.setTag(null);
        this.forwardAddList = (android.support.v7.widget.RecyclerView) bindings[13];
        this.forwardFriendList = (android.widget.ListView) bindings[8];
        this.forwardFriendList.setTag(null);
        this.forwardGroupList = (android.widget.ListView) bindings[10];
        this.forwardGroupList.setTag(null);
        this.forwardList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.forwardList.setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.searchEdit = (android.widget.EditText) bindings[2];
        this.searchEdit.setTag(null);
        // Stores this binding on the root so later lookups of the root return the same instance.
        setRootTag(root);
        // listeners
        mCallback62 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback61 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, which also attaches the inverse listeners and click handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x40 still refreshes everything, because every mask tested in
                // executeBindings includes 0x40; it is also the only bit that re-attaches
                // listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over, including those set by callbacks since the last pass, counts as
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
        // 133 is the only variable id this binding accepts; any other id returns false and leaves
        // state untouched.
        if (133 == variableId) {
            setVm((com.galvatra.mliao.vm.ForwardListVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.ForwardListVm Vm) {
        // Moves observation in slot 0 from the old view model to the new one, so changes on a
        // replaced model stop reaching this binding.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is in every executeBindings mask, so a new view model recomputes all values
            // but does not re-attach listeners.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding about variable id 133 after the field has been
        // replaced.
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.ForwardListVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one given to updateRegistration, so slot 0 is the view model and
        // slots 1 to 3 its lists; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.ForwardListVm) object, fieldId);
            case 1 :
                return onChangeVmSearchResult((android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceMemberVm>) object, fieldId);
            case 2 :
                return onChangeVmSearchGroupResult((android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemGroupVm>) object, fieldId);
            case 3 :
                return onChangeVmAddList((android.databinding.ObservableArrayList<com.galvatra.mliao.bean.ForwardObjBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.ForwardListVm Vm, int fieldId) {
        // Field id 0 means the whole object changed and dirties everything that depends on the
        // view model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchResult(android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceMemberVm> VmSearchResult, int fieldId) {
        // Only field id 0 marks the search result list dirty; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchGroupResult(android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemGroupVm> VmSearchGroupResult, int fieldId) {
        // Only field id 0 marks the group result list dirty; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddList(android.databinding.ObservableArrayList<com.galvatra.mliao.bean.ForwardObjBean> VmAddList, int fieldId) {
        // Only field id 0 marks the selection list dirty; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a change arriving during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.searchResult
        android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemChoiceMemberVm> vmSearchResult = null;
        // vm.searchResult.size()
        int vmSearchResultSize = 0;
        // vm.searchContent.empty ? View.VISIBLE : View.GONE
        int searchEmptyInt = 0;
        // vm.searchContent.empty ? View.GONE : View.VISIBLE
        int vmSearchContentEmptyViewGONEViewVISIBLE = 0;
        // vm.searchContent
        java.lang.String vmSearchContent = null;
        // vm.addList.size() > 0
        boolean vmAddListSizeLargeZero = false;
        // vm.addList.size() == 0
        boolean vmAddListSizeEmpty = false;
        // vm.searchGroupResult
        android.databinding.ObservableArrayList<com.galvatra.mliao.vm.ItemGroupVm> vmSearchGroupResult = null;
        // vm.searchGroupResult.size()
        int vmSearchGroupResultSize = 0;
        // vm.radio
        boolean vmRadio = false;
        // vm
        com.galvatra.mliao.vm.ForwardListVm vm = mVm;
        // vm.searchGroupResult.size() == 0
        boolean vmSearchGroupResultSizeInt0 = false;
        // vm.searchGroupResult.size() == 0 ? View.GONE : View.VISIBLE
        int vmSearchGroupResultSizeInt0ViewGONEViewVISIBLE = 0;
        // vm.addList.size()
        int vmAddListSize = 0;
        // vm.addList
        android.databinding.ObservableArrayList<com.galvatra.mliao.bean.ForwardObjBean> vmAddList = null;
        // vm.searchResult.size() == 0
        boolean vmSearchResultSizeInt0 = false;
        // vm.searchResult.size() == 0 ? View.GONE : View.VISIBLE
        int vmSearchResultSizeInt0ViewGONEViewVISIBLE = 0;
        // vm.addList.size() > 0 ? View.GONE : View.VISIBLE
        int vmAddListSizeLargeZeroViewGONEViewVISIBLE = 0;
        // vm.addList.size() == 0 ? true : vm.radio
        boolean vmAddListSizeEmptyTrueVmRadio = false;
        // (vm.addList.size() == 0 ? true : vm.radio) ? View.GONE : View.VISIBLE
        int vmAddListSizeEmptyTrueVmRadioViewGONEViewVISIBLE = 0;
        // confirm + leftBrackets + vm.addList.size()
        java.lang.String vmAddListSizeConfirmStringLeftBracketsStringVmAddListSize = null;
        // confirm + leftBrackets + vm.addList.size() + rightBrackets
        java.lang.String vmAddListSizeConfirmStringLeftBracketsStringVmAddListSizeRightBracketsString = null;
        // vm.addList.size() > 0 ? confirm+leftBrackets+vm.addList.size()+rightBrackets : confirm
        java.lang.String vmAddListSizeLargeZeroConfirmLeftBracketsVmAddListSizeRightBracketsConfirm = null;
        // checkBoxRadioTipString
        java.lang.String checkBoxRadioTipString = null;

        // Mask 0x61 covers the view model, full invalidation and field 100; a null view model or
        // empty text counts as empty.
        if ((dirtyFlags & 0x61L) != 0) {

                // read vm.searchContent
                vmSearchContent = (vm != null) ? vm.getSearchContent() : null;
                // read vm.searchContent.empty
                boolean vmSearchContentEmpty = android.text.TextUtils.isEmpty(vmSearchContent);
            // Bits set here into the local copy only steer later tests within this pass and are
            // never written back.
            if((dirtyFlags & 0x61L) != 0) {
                if(vmSearchContentEmpty) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
            }


                // read vm.searchContent.empty ? View.VISIBLE : View.GONE
                searchEmptyInt = ((vmSearchContentEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read vm.searchContent.empty ? View.GONE : View.VISIBLE
                vmSearchContentEmptyViewGONEViewVISIBLE = ((vmSearchContentEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x43 covers the view model, invalidation and the search result list.
        if ((dirtyFlags & 0x43L) != 0) {

                // read vm.searchResult
                vmSearchResult = (vm != null) ? vm.searchResult : null;

                // Re-registering on every pass makes slot 1 follow whichever list instance the
                // view model now holds.
                updateRegistration(1, vmSearchResult);


                // read vm.searchResult.size()
                vmSearchResultSize = vmSearchResult != null ? vmSearchResult.size() : 0;


                // read vm.searchResult.size() == 0
                vmSearchResultSizeInt0 = (vmSearchResultSize) == (0);
            if((dirtyFlags & 0x43L) != 0) {
                if(vmSearchResultSizeInt0) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }


                // read vm.searchResult.size() == 0 ? View.GONE : View.VISIBLE
                vmSearchResultSizeInt0ViewGONEViewVISIBLE = ((vmSearchResultSizeInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x45 covers the view model, invalidation and the group result list; slot 2 is
        // re-registered the same way as slot 1.
        if ((dirtyFlags & 0x45L) != 0) {

                // read vm.searchGroupResult
                vmSearchGroupResult = (vm != null) ? vm.searchGroupResult : null;

                updateRegistration(2, vmSearchGroupResult);


                // read vm.searchGroupResult.size()
                vmSearchGroupResultSize = vmSearchGroupResult != null ? vmSearchGroupResult.size() : 0;


                // read vm.searchGroupResult.size() == 0
                vmSearchGroupResultSizeInt0 = (vmSearchGroupResultSize) == (0);
            if((dirtyFlags & 0x45L) != 0) {
                if(vmSearchGroupResultSizeInt0) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }


                // read vm.searchGroupResult.size() == 0 ? View.GONE : View.VISIBLE
                vmSearchGroupResultSizeInt0ViewGONEViewVISIBLE = ((vmSearchGroupResultSizeInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x59 covers the view model, invalidation, field 93 and the selection list, since
        // the bottom bar depends on both the list size and the radio flag.
        if ((dirtyFlags & 0x59L) != 0) {

                // read vm.addList
                vmAddList = (vm != null) ? vm.addList : null;

                updateRegistration(3, vmAddList);


                // read vm.addList.size()
                vmAddListSize = vmAddList != null ? vmAddList.size() : 0;
            // Narrower mask 0x49 leaves out field 93, so a radio change alone skips the size-based
            // checkbox visibility and confirm text.
            if((dirtyFlags & 0x49L) != 0) {


                    // read vm.addList.size() > 0
                    vmAddListSizeLargeZero = (vmAddListSize) > (0);
                if((dirtyFlags & 0x49L) != 0) {
                    if(vmAddListSizeLargeZero) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }


                // read vm.addList.size() == 0
                vmAddListSizeEmpty = (vmAddListSize) == (0);
            // Bit 0x800 marks a non-empty selection list, which tells the step at 458 that the
            // radio value is needed.
            if((dirtyFlags & 0x59L) != 0) {
                if(vmAddListSizeEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // The size is read a second time here to decide the checkbox visibility: any selected
            // item hides it.
            if((dirtyFlags & 0x49L) != 0) {

                    // read vm.addList.size()
                    int vmAddListSizeAgain = vmAddList != null ? vmAddList.size() : 0;


                    // read vm.addList.size() > 0
                    boolean vmAddListSizeAgainLargeZero = (vmAddListSizeAgain) > (0);
                if((dirtyFlags & 0x49L) != 0) {
                    if(vmAddListSizeAgainLargeZero) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read vm.addList.size() > 0 ? View.GONE : View.VISIBLE
                    vmAddListSizeLargeZeroViewGONEViewVISIBLE = ((vmAddListSizeAgainLargeZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Mask 0x51 covers the view model, invalidation and field 93.
        if ((dirtyFlags & 0x51L) != 0) {

                // read vm.radio
                vmRadio = (vm != null) ? vm.isRadio() : false;
            if((dirtyFlags & 0x51L) != 0) {
                if(vmRadio) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                    // read vm.radio ? @string/checkbox : @string/radio
                    checkBoxRadioTipString = ((vmRadio) ? (mboundView1.getResources().getString(R.string.checkbox)) : (mboundView1.getResources().getString(R.string.radio)));
        }

        // Bit 0x400000 is set only when the list is non-empty; with 3 items the label becomes
        // confirm, left_brackets, 3 and right_brackets joined together.
        if((dirtyFlags & 0x400000L) != 0) {

                // read ((@string/confirm) + (@string/left_brackets)) + (vm.addList.size())
                vmAddListSizeConfirmStringLeftBracketsStringVmAddListSize = (((mboundView12.getResources().getString(R.string.confirm)) + (mboundView12.getResources().getString(R.string.left_brackets))) + (vmAddListSize));
                // read (((@string/confirm) + (@string/left_brackets)) + (vm.addList.size())) + (@string/right_brackets)
                vmAddListSizeConfirmStringLeftBracketsStringVmAddListSizeRightBracketsString = ((vmAddListSizeConfirmStringLeftBracketsStringVmAddListSize) + (mboundView12.getResources().getString(R.string.right_brackets)));
        }
        // When only the list changed, mask 0x51 missed and vmRadio is still false, so it is read
        // here so that the bottom bar decision uses the current value.
        if((dirtyFlags & 0x800L) != 0) {

                // read vm.radio
                vmRadio = (vm != null) ? vm.isRadio() : false;
            if((dirtyFlags & 0x51L) != 0) {
                if(vmRadio) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // The bar is hidden when nothing is selected or radio is true; for example, 2 items with
        // radio false gives false, so mboundView11 becomes VISIBLE.
        if((dirtyFlags & 0x59L) != 0) {

                // read vm.addList.size() == 0 ? true : vm.radio
                vmAddListSizeEmptyTrueVmRadio = (vmAddListSizeEmpty) ? (true) : (vmRadio);
            if((dirtyFlags & 0x59L) != 0) {
                if(vmAddListSizeEmptyTrueVmRadio) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (vm.addList.size() == 0 ? true : vm.radio) ? View.GONE : View.VISIBLE
                vmAddListSizeEmptyTrueVmRadioViewGONEViewVISIBLE = ((vmAddListSizeEmptyTrueVmRadio) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // An empty list falls back to the plain confirm string without a count.
        if ((dirtyFlags & 0x49L) != 0) {

                // read vm.addList.size() > 0 ? confirm+leftBrackets+vm.addList.size()+rightBrackets : confirm
                vmAddListSizeLargeZeroConfirmLeftBracketsVmAddListSizeRightBracketsConfirm = ((vmAddListSizeLargeZero) ? (vmAddListSizeConfirmStringLeftBracketsStringVmAddListSizeRightBracketsString) : (mboundView12.getResources().getString(R.string.confirm)));
        }
        // The friend list and its header view share one visibility, so both hide together when
        // there are no results.
        if ((dirtyFlags & 0x43L) != 0) {
            this.forwardFriendList.setVisibility(vmSearchResultSizeInt0ViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(vmSearchResultSizeInt0ViewGONEViewVISIBLE);
        }
        // The group list and its header view likewise appear and hide together.
        if ((dirtyFlags & 0x45L) != 0) {
            this.forwardGroupList.setVisibility(vmSearchGroupResultSizeInt0ViewGONEViewVISIBLE);
            this.mboundView9.setVisibility(vmSearchGroupResultSizeInt0ViewGONEViewVISIBLE);
        }
        // With empty search text the forward list and two text views show and mboundView3 hides;
        // non-empty text reverses all four.
        if ((dirtyFlags & 0x61L) != 0) {
            this.forwardList.setVisibility(searchEmptyInt);
            this.mboundView3.setVisibility(vmSearchContentEmptyViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(searchEmptyInt);
            this.mboundView5.setVisibility(searchEmptyInt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, vmSearchContent);
        }
        // The checked state and the label of mboundView1 both follow the radio flag.
        if ((dirtyFlags & 0x51L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, vmRadio);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, checkBoxRadioTipString);
        }
        // The confirm view is enabled only while at least one item is selected, and the checkbox
        // hides as soon as any item is.
        if ((dirtyFlags & 0x49L) != 0) {
            this.mboundView1.setVisibility(vmAddListSizeLargeZeroViewGONEViewVISIBLE);
            this.mboundView12.setEnabled(vmAddListSizeLargeZero);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, vmAddListSizeLargeZeroConfirmLeftBracketsVmAddListSizeRightBracketsConfirm);
        }
        // Listeners are attached only when full invalidation is pending, so they are set once
        // rather than on every data change.
        if ((dirtyFlags & 0x40L) != 0) {
            // The inverse listener is passed as the change hook so that user toggles reach
            // setRadio.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
            this.mboundView12.setOnClickListener(mCallback62);
            this.mboundView3.setOnClickListener(mCallback61);
            // Only the inverse hook is given, so text edits update the view model with no extra
            // before, on or after callbacks.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(searchEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchEditandroidTextAttrChanged);
        }
        // Updates the bottom bar using the value computed under the same mask 0x59.
        if ((dirtyFlags & 0x59L) != 0) {
            this.mboundView11.setVisibility(vmAddListSizeEmptyTrueVmRadioViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match those given to the click wrappers in the constructor; clicks with no
        // view model set are ignored.
        switch(sourceId) {
            // Click on mboundView12, the confirm view.
            case 2: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.galvatra.mliao.vm.ForwardListVm vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.confirm();
                }
                break;
            }
            // Click on mboundView3, which is shown only while search text is present.
            case 1: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.galvatra.mliao.vm.ForwardListVm vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clear();
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityForwardListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForwardListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout and returns its binding, attaching to root only when attachToRoot is
        // true.
        return (ActivityForwardListBinding)android.databinding.DataBindingUtil.<ActivityForwardListBinding>inflate(inflater, R.layout.activity_forward_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityForwardListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForwardListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then binds the new view directly.
        return bind(inflater.inflate(R.layout.activity_forward_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityForwardListBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForwardListBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not mark it as the root of this layout, throwing a
        // RuntimeException that includes the tag found.
        if (!"layout/activity_forward_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForwardListBinding(bindingComponent, view);
    }
}
