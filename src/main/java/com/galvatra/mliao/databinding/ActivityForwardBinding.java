/*
 * Connects the activity_forward layout to a ForwardData model in both directions. The constructor
 * maps twelve views, clears the tags on the six that show bound values, and calls invalidateAll so
 * the first pass runs with the initial-binding bit. setData registers the model as observable slot
 * 0. Its property changes arrive in onChangeData, which sets dirty bits, and executeBindings later
 * reads only the properties those bits cover and pushes visibility and text to the views. In the
 * other direction, the search edit's text watcher, installed on the initial pass, writes each edit
 * back through setKeyword. The dirty flag word is shared state guarded by synchronized(this).
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ForwardData;
import com.galvatra.mliao.data.ItemForwardContentData;
import com.galvatra.mliao.widget.TitleLayout;

import java.util.ArrayList;

public class ActivityForwardBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that carry an id but no bound value each get a fixed slot of the bindings array, 6
        // to 11. Slots 0 to 5 hold the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.forward_title, 6);
        sViewsWithIds.put(R.id.forward_title_line, 7);
        sViewsWithIds.put(R.id.forward_search_edit_line, 8);
        sViewsWithIds.put(R.id.forward_create, 9);
        sViewsWithIds.put(R.id.forward_list, 10);
        sViewsWithIds.put(R.id.forward_add_list, 11);
    }
    // views
    @NonNull
    public final ConstraintLayout activityForwardList;
    @NonNull
    public final RecyclerView forwardAddList;
    @NonNull
    public final LinearLayout forwardCheckList;
    @NonNull
    public final TextView forwardConfirm;
    @NonNull
    public final TextView forwardCreate;
    @NonNull
    public final RecyclerView forwardList;
    @NonNull
    public final TextView forwardMultiSelect;
    @NonNull
    public final EditText forwardSearchEdit;
    @NonNull
    public final ImageView forwardSearchEditClear;
    @NonNull
    public final View forwardSearchEditLine;
    @NonNull
    public final TitleLayout forwardTitle;
    @NonNull
    public final View forwardTitleLine;
    // variables
    @Nullable
    private ForwardData mData;
    /**
     * Inverse half of the two-way binding on the search edit. On each text change it reads the
     * edit's current text as a String and passes it to setKeyword. When no data is bound the text
     * is dropped and nothing is stored.
     */
    private InverseBindingListener searchTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.mKeyword
            //         is data.setKeyword((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(forwardSearchEdit);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            ForwardData data = mData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                data.setKeyword(((String) (callbackArg_0)));
            }
        }
    };
    // dirty flag: 0x1 data, 0x2 data.multiSelect, 0x4 data.selectList, 0x8 data.keyword,
    // 0x10 initial binding; higher bits record the branches taken in executeBindings
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Passing 1 to super declares one observable slot, the one setData fills at index 0. The root
     * must come from the activity_forward layout, which bind checks before calling this.
     */
    public ActivityForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.activityForwardList = (ConstraintLayout) bindings[0];
        // Tags are cleared on the six views that show bound values; the views found only by id at
        // slots 6 to 11 keep theirs.
        this.activityForwardList.setTag(null);
        this.forwardAddList = (RecyclerView) bindings[11];
        this.forwardCheckList = (LinearLayout) bindings[4];
        this.forwardCheckList.setTag(null);
        this.forwardConfirm = (TextView) bindings[5];
        this.forwardConfirm.setTag(null);
        this.forwardCreate = (TextView) bindings[9];
        this.forwardList = (RecyclerView) bindings[10];
        this.forwardMultiSelect = (TextView) bindings[1];
        this.forwardMultiSelect.setTag(null);
        this.forwardSearchEdit = (EditText) bindings[2];
        this.forwardSearchEdit.setTag(null);
        this.forwardSearchEditClear = (ImageView) bindings[3];
        this.forwardSearchEditClear.setTag(null);
        this.forwardSearchEditLine = (View) bindings[8];
        this.forwardTitle = (TitleLayout) bindings[6];
        this.forwardTitleLine = (View) bindings[7];
        // setRootTag links the root view to this binding before invalidateAll schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags with 0x10, the initial-binding bit. Since 0x10 is part of
     * every mask in executeBindings, the next pass recomputes every view and also installs the
     * search text watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is set, including only the 0x10 left by invalidateAll before the first
     * pass has run.
     */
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
            // data
            if (29 == variableId) {
                setData((ForwardData) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves observation in slot 0 to the new model, so later property
     * notifications reach onFieldChange with localFieldId 0. Setting 0x1 marks every data-derived
     * view dirty, and requestRebind schedules executeBindings. Null is accepted: the next pass
     * then treats keyword, list and multiSelect as null, empty and false.
     */
    public void setData(@Nullable ForwardData Data) {
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public ForwardData getData() {
        return mData;
    }

    /**
     * Slot 0 is the only observed slot, so any other id returns false and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeData((ForwardData) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to dirty bits: 0 (every property) to 0x1, 78 multiSelect to 0x2, 105
     * selectList to 0x4 and 63 keyword to 0x8. Returning true asks for a rebind, while an unknown
     * id returns false and sets nothing.
     */
    private boolean onChangeData(ForwardData Data, int fieldId) {
        // all properties of data
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // data.multiSelect
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // data.selectList
        else if (fieldId == 105) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // data.keyword
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // dirtyFlags is a local snapshot, and mDirtyFlags is cleared under the lock. A change that
        // arrives while this pass runs therefore sets new bits for a later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data.mKeyword
        java.lang.String dataMKeyword = null;
        // data.mKeyword != null
        boolean dataMKeywordJavaLangObjectNull = false;
        // data.keyword.length()
        int dataKeywordLength = 0;
        // data.keyword.length() > 0
        boolean dataKeywordLengthCompareGtInt0 = false;
        // data.mKeyword != null ? data.keyword.length() > 0 : false
        boolean dataMKeywordJavaLangObjectNullDataKeywordLengthCompareGtInt0 = false;
        // (data.mKeyword != null ? data.keyword.length() > 0 : false) ? View.VISIBLE : View.GONE
        int dataMKeywordJavaLangObjectNullDataKeywordVISIBLEDataKeywordGONE = 0;
        // data
        ForwardData data = mData;
        // data.selectList.size()
        int dataSelectListSize = 0;
        // data.selectList.size() > 0
        boolean dataSelectListSizeCompareGtInt0 = false;
        // data.selectList.size() > 0 ? View.GONE : View.VISIBLE
        int dataSelectListSizeCompareGtInt0DataSelectListGONEDataSelectListVISIBLE = 0;
        // forwardConfirm.getResources().getString(R.string.confirm)+forwardConfirm.getResources().getString(R.string.left_brackets)+data.selectList.size()+forwardConfirm.getResources().getString(R.string.right_brackets)
        java.lang.String forwardConfirmGetResourcesGetStringConfirmForwardConfirmGetResourcesGetStringLeftBracketsDataSelectListSizeForwardConfirmGetResourcesGetStringRightBrackets = null;
        // data.multiSelect
        boolean dataMultiSelect = false;
        // data.multiSelect ? data.selectList.size() > 0 : false
        boolean dataMultiSelectDataSelectListSizeCompareGtInt0Data = false;
        // data.multiSelect ? data.selectList.size() > 0 ? View.VISIBLE : View.GONE : View.GONE
        int dataMultiSelectDataSelectListSizeCompareGtInt0DataDataSelectListVISIBLEDataSelectListGONEDataGONE = 0;
        // data.multiSelect?forwardMultiSelect.getResources().getString(R.string.radio):forwardMultiSelect.getResources().getString(R.string.checkbox)
        java.lang.String dataMultiSelectForwardMultiSelectGetResourcesGetStringRadioForwardMultiSelectGetResourcesGetStringCheckbox = null;
        // data.selectList
        ArrayList<ItemForwardContentData> dataSelectList = null;

        // 0x19 is data (0x1) plus keyword (0x8) plus initial (0x10). The clear icon is VISIBLE
        // only for a non-null, non-empty keyword. "ab" gives length 2 > 0, so VISIBLE; "" gives 0,
        // so GONE; null skips the length read and gives GONE.
        if ((dirtyFlags & 0x19L) != 0) {

                if (data != null) {
                    // read data.mKeyword
                    dataMKeyword = data.getKeyword();
                }


                // read data.mKeyword != null
                dataMKeywordJavaLangObjectNull = (dataMKeyword) != (null);
            // Branch bits 0x400 and 0x200 go only into the local copy, never into mDirtyFlags.
            // 0x400 gates the length read below so it runs only for a non-null keyword.
            if((dirtyFlags & 0x19L) != 0) {
                if(dataMKeywordJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {

                if (dataMKeyword != null) {
                    // read data.keyword.length()
                    dataKeywordLength = dataMKeyword.length();
                }


                // read data.keyword.length() > 0
                dataKeywordLengthCompareGtInt0 = (dataKeywordLength) > (0);
            }


                // read data.mKeyword != null ? data.keyword.length() > 0 : false
                dataMKeywordJavaLangObjectNullDataKeywordLengthCompareGtInt0 = (dataMKeywordJavaLangObjectNull) ? (dataKeywordLengthCompareGtInt0) : (false);
            if((dirtyFlags & 0x19L) != 0) {
                if(dataMKeywordJavaLangObjectNullDataKeywordLengthCompareGtInt0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (data.mKeyword != null ? data.keyword.length() > 0 : false) ? View.VISIBLE : View.GONE
                dataMKeywordJavaLangObjectNullDataKeywordVISIBLEDataKeywordGONE = ((dataMKeywordJavaLangObjectNullDataKeywordLengthCompareGtInt0) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x15 is data plus selectList plus initial, and a null data or null list leaves size at
        // 0. The multi-select button shows only when the list is empty. The confirm text joins the
        // confirm string, the left-bracket string, the size and the right-bracket string; with 3
        // items, 3 sits between the brackets.
        if ((dirtyFlags & 0x15L) != 0) {

                if (data != null) {
                    // read data.selectList
                    dataSelectList = data.getSelectList();
                }


                if (dataSelectList != null) {
                    // read data.selectList.size()
                    dataSelectListSize = dataSelectList.size();
                }


                // read data.selectList.size() > 0
                dataSelectListSizeCompareGtInt0 = (dataSelectListSize) > (0);
            if((dirtyFlags & 0x15L) != 0) {
                if(dataSelectListSizeCompareGtInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read data.selectList.size() > 0 ? View.GONE : View.VISIBLE
                dataSelectListSizeCompareGtInt0DataSelectListGONEDataSelectListVISIBLE = ((dataSelectListSizeCompareGtInt0) ? (View.GONE) : (View.VISIBLE));


                // read forwardConfirm.getResources().getString(R.string.confirm)+forwardConfirm.getResources().getString(R.string.left_brackets)+data.selectList.size()+forwardConfirm.getResources().getString(R.string.right_brackets)
                forwardConfirmGetResourcesGetStringConfirmForwardConfirmGetResourcesGetStringLeftBracketsDataSelectListSizeForwardConfirmGetResourcesGetStringRightBrackets = forwardConfirm.getResources().getString(R.string.confirm)+forwardConfirm.getResources().getString(R.string.left_brackets)+dataSelectListSize+forwardConfirm.getResources().getString(R.string.right_brackets);
        }
        // 0x17 is data plus multiSelect plus selectList plus initial, and 0x13 drops selectList. A
        // change to only the list still reads multiSelect here because the check-list visibility
        // depends on both.
        if ((dirtyFlags & 0x17L) != 0) {

                if (data != null) {
                    // read data.multiSelect
                    dataMultiSelect = data.getMultiSelect();
                }
            if((dirtyFlags & 0x13L) != 0) {
                if(dataMultiSelect) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x17L) != 0) {
                if(dataMultiSelect) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // multi select is on: the select list is needed even when only multiSelect changed
            if ((dirtyFlags & 0x4000L) != 0) {

                if (data != null) {
                    // read data.selectList
                    dataSelectList = data.getSelectList();
                }


                if (dataSelectList != null) {
                    // read data.selectList.size()
                    dataSelectListSize = dataSelectList.size();
                }


                // read data.selectList.size() > 0
                dataSelectListSizeCompareGtInt0 = (dataSelectListSize) > (0);
                // These branch bits match those of the list block above and are recorded only when
                // that block's mask also applies.
                if((dirtyFlags & 0x15L) != 0) {
                    if(dataSelectListSizeCompareGtInt0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }


                // read data.multiSelect ? data.selectList.size() > 0 : false
                dataMultiSelectDataSelectListSizeCompareGtInt0Data = (dataMultiSelect) ? (dataSelectListSizeCompareGtInt0) : (false);
            // The check list is VISIBLE only when multiSelect is on and the list is non-empty.
            // multiSelect true with 2 items gives VISIBLE; true with 0 items, or false, gives
            // GONE. When multiSelect is false the size is not read here, which leaves the result
            // unchanged since GONE follows either way.
            if((dirtyFlags & 0x17L) != 0) {
                if(dataMultiSelectDataSelectListSizeCompareGtInt0Data) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read data.multiSelect ? data.selectList.size() > 0 ? View.VISIBLE : View.GONE : View.GONE
                dataMultiSelectDataSelectListSizeCompareGtInt0DataDataSelectListVISIBLEDataSelectListGONEDataGONE = ((dataMultiSelectDataSelectListSizeCompareGtInt0Data) ? (View.VISIBLE) : (View.GONE));
            // The button text is the radio string while multi-select is on and the checkbox string
            // while it is off. It is recomputed only when data, multiSelect or the initial bit is
            // dirty.
            if((dirtyFlags & 0x13L) != 0) {
                if(dataMultiSelect) {
                        dataMultiSelectForwardMultiSelectGetResourcesGetStringRadioForwardMultiSelectGetResourcesGetStringCheckbox = forwardMultiSelect.getResources().getString(R.string.radio);
                }
                else {
                        dataMultiSelectForwardMultiSelectGetResourcesGetStringRadioForwardMultiSelectGetResourcesGetStringCheckbox = forwardMultiSelect.getResources().getString(R.string.checkbox);
                }
            }
        }
        // Apply phase: each view is written only when a bit in the mask of the value it shows is
        // set, so other views keep their state. A value whose mask missed above stays at its
        // default, but its matching write is skipped too.
        if ((dirtyFlags & 0x17L) != 0) {

                this.forwardCheckList.setVisibility(dataMultiSelectDataSelectListSizeCompareGtInt0DataDataSelectListVISIBLEDataSelectListGONEDataGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {

                // read forwardConfirm.getResources().getString(R.string.confirm)+forwardConfirm.getResources().getString(R.string.left_brackets)+data.selectList.size()+forwardConfirm.getResources().getString(R.string.right_brackets)
                TextViewBindingAdapter.setText(this.forwardConfirm, forwardConfirmGetResourcesGetStringConfirmForwardConfirmGetResourcesGetStringLeftBracketsDataSelectListSizeForwardConfirmGetResourcesGetStringRightBrackets);

                this.forwardMultiSelect.setVisibility(dataSelectListSizeCompareGtInt0DataSelectListGONEDataSelectListVISIBLE);
        }
        if ((dirtyFlags & 0x13L) != 0) {

                // read data.multiSelect?forwardMultiSelect.getResources().getString(R.string.radio):forwardMultiSelect.getResources().getString(R.string.checkbox)
                TextViewBindingAdapter.setText(this.forwardMultiSelect, dataMultiSelectForwardMultiSelectGetResourcesGetStringRadioForwardMultiSelectGetResourcesGetStringCheckbox);
        }
        // Writes the keyword into the edit, the forward direction of the two-way binding whose
        // reverse direction is searchTextChangedListener.
        if ((dirtyFlags & 0x19L) != 0) {

                // read (data.mKeyword != null ? data.keyword.length() > 0 : false) ? View.VISIBLE : View.GONE
                this.forwardSearchEditClear.setVisibility(dataMKeywordJavaLangObjectNullDataKeywordVISIBLEDataKeywordGONE);
                // read data.mKeyword
                TextViewBindingAdapter.setText(this.forwardSearchEdit, dataMKeyword);
        }
        // Only the initial-binding bit installs the watcher, so it is attached once per
        // invalidateAll. Its only callback is the inverse listener; the before, on and after text
        // hooks are left null.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.forwardSearchEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)searchTextChangedListener);
        }
    }
    /**
     * Inflates activity_forward with no parent and without attaching, using the default binding
     * component.
     */
    @NonNull
    public static ActivityForwardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForwardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.galvatra.mliao.R.layout.activity_forward, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to DataBindingUtil, which inflates into the optional parent and creates the
     * binding for this layout.
     */
    @NonNull
    public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityForwardBinding>inflate(inflater, com.galvatra.mliao.R.layout.activity_forward, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityForwardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not the activity_forward layout tag with a RuntimeException
     * naming the tag, so only a root inflated from that layout gets a binding.
     */
    @NonNull
    public static ActivityForwardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_forward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForwardBinding(bindingComponent, view);
    }
}
