/*
 * Binds a merged-forward message row to an ItemMergeForwardData, filling the avatar, nickname,
 * bracketed memo name, time and content. setData registers the data object as observable in slot 0
 * and sets bit 0x1, a change notification from it sets 0x1 again, and invalidateAll sets 0x2. Both
 * bits fall under the 0x3 mask, so any change refreshes every bound view together. executeBindings
 * reads all getters once, then derives the avatar visibility and the memo text and visibility. It
 * also marks extra bits in its local copy of the flags during that one pass. The static inflate
 * and bind factories check the layout tag before constructing.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMergeForwardData;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

public class ItemShowMergeForwardBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The name container has no binding expression, so it is found by its view id and stored
        // at index 6. Its tag is not cleared in the constructor, unlike the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_merge_name_container, 6);
    }
    // views
    @NonNull
    public final TextView itemMergeForwardContent;
    @NonNull
    public final CircleImageView itemMergeForwardHead;
    @NonNull
    public final TextView itemMergeForwardMeno;
    @NonNull
    public final TextView itemMergeForwardName;
    @NonNull
    public final TextView itemMergeForwardTime;
    /**
     * Looked up by id only. No data value is written to it here.
     */
    @NonNull
    public final LinearLayout itemMergeNameContainer;
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    @Nullable
    private ItemMergeForwardData mData;
    // runtime variables
    private long mDirtyFlags = -1L;

    public ItemShowMergeForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Seven entries: 0 is the root, 1 to 5 are the bound avatar, name, memo, time and content
        // views, and 6 is the id-mapped container.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.itemMergeForwardContent = (TextView) bindings[5];
        this.itemMergeForwardContent.setTag(null);
        this.itemMergeForwardHead = (CircleImageView) bindings[1];
        this.itemMergeForwardHead.setTag(null);
        this.itemMergeForwardMeno = (TextView) bindings[3];
        this.itemMergeForwardMeno.setTag(null);
        this.itemMergeForwardName = (TextView) bindings[2];
        this.itemMergeForwardName.setTag(null);
        this.itemMergeForwardTime = (TextView) bindings[4];
        this.itemMergeForwardTime.setTag(null);
        this.itemMergeNameContainer = (LinearLayout) bindings[6];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is under the 0x3 mask, so a full pass runs every computation below even when
            // data is null.
            mDirtyFlags = 0x2L;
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
        // Only variable id 29 is accepted. Other ids return false without touching the binding.
        if (29 == variableId) {
            setData((ItemMergeForwardData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMergeForwardData Data) {
        // Registering before storing the field replaces slot 0's old watch with the new object.
        // Its property changes then arrive through onFieldChange. A null Data leaves nothing
        // watched.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Nullable
    public ItemMergeForwardData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMergeForwardData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(ItemMergeForwardData Data, int fieldId) {
        // Only fieldId 0 marks the data dirty. Any other field id is ignored and returns false.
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
            // Flags are copied and zeroed under the lock so changes made during binding set bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataShowHead = false;
        int dataShowHeadVISIBLEINVISIBLE = 0;
        boolean textUtilsIsEmptyDataMenoName = false;
        ItemMergeForwardData data = mData;
        String dataTime = null;
        String dataContent = null;
        String dataMenoName = null;
        String dataBgColor = null;
        String dataHeadUrl = null;

        boolean dataMenoNameEqualName = false;
        int textUtilsIsEmptyDataMenoNameBooleanTrueDataMenoNameEqualNameVISIBLEINVISIBLE = 0;
        String dataMenoNameRightBracketsDataMenoNamePrefixLeftBrackets = null;
        String dataNikeName = null;


        // With null data every string stays null and showHead stays false, so the avatar becomes
        // INVISIBLE. The memo text is built as left_brackets + menoName + right_brackets; Java
        // turns a null menoName into the text "null" there, but the memo view is then hidden.
        if ((dirtyFlags & 0x3L) != 0) {


                if (data != null) {
                    // read data.time
                    dataTime = data.getTime();
                    // read data.content
                    dataContent = data.getContent();
                    // read data.menoName
                    dataMenoName = data.getMenoName();
                    // read data.showHead
                    dataShowHead = data.isShowHead();
                    // read data.nikeName
                    dataNikeName = data.getNikeName();
                    // read data.bgColor
                    dataBgColor = data.getBgColor();
                    // read data.headUrl
                    dataHeadUrl = data.getHeadUrl();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(dataShowHead) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read @string/left_brackets + data.menoName
                    dataMenoNameRightBracketsDataMenoNamePrefixLeftBrackets = itemMergeForwardMeno.getResources().getString(R.string.left_brackets) + (dataMenoName);


                    // read TextUtils.isEmpty(data.menoName)
                    textUtilsIsEmptyDataMenoName = TextUtils.isEmpty(dataMenoName);
                    // read data.showHead ? View.VISIBLE : View.INVISIBLE
                    dataShowHeadVISIBLEINVISIBLE = ((dataShowHead) ? (View.VISIBLE) : (View.INVISIBLE));

                // An empty memo marks 0x8 and a non-empty one marks 0x4. Only 0x4 is checked
                // afterwards, to allow the equals comparison.
                if((dirtyFlags & 0x3L) != 0) {
                    if(textUtilsIsEmptyDataMenoName) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read (@string/left_brackets + data.menoName) + @string/right_brackets
                dataMenoNameRightBracketsDataMenoNamePrefixLeftBrackets = (dataMenoNameRightBracketsDataMenoNamePrefixLeftBrackets) + itemMergeForwardMeno.getResources().getString(R.string.right_brackets);
        }

        boolean textUtilsIsEmptyDataMenoNameBooleanTrueDataMenoNameEqualName = false;
        if ((dirtyFlags & 0x4L) != 0) {
                // The comparison runs only when the memo is non-empty, so equals is never called
                // on a null string.
                if (dataMenoName != null) {
                    // read data.menoName.equals(data.nikeName)
                    dataMenoNameEqualName = dataMenoName.equals(dataNikeName);
                }
        }
        // The memo is INVISIBLE when it is empty or equal to the nickname, and VISIBLE otherwise.
        // For example, menoName "Al" with nikeName "Al" hides it, while "Al" with "Bob" shows the
        // bracketed "Al".
        if((dirtyFlags & 0x3L) != 0) {

                // read TextUtils.isEmpty(data.menoName) ? true : data.menoName.equals(data.nikeName)
                textUtilsIsEmptyDataMenoNameBooleanTrueDataMenoNameEqualName = ((textUtilsIsEmptyDataMenoName) ? (true) : (dataMenoNameEqualName));
            if((dirtyFlags & 0x3L) != 0) {
                if(textUtilsIsEmptyDataMenoNameBooleanTrueDataMenoNameEqualName) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read TextUtils.isEmpty(data.menoName) ? true : data.menoName.equals(data.nikeName) ? View.INVISIBLE : View.VISIBLE
                textUtilsIsEmptyDataMenoNameBooleanTrueDataMenoNameEqualNameVISIBLEINVISIBLE = ((textUtilsIsEmptyDataMenoNameBooleanTrueDataMenoNameEqualName) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.itemMergeForwardContent, dataContent);
            // INVISIBLE, not GONE, keeps the avatar's space in the layout when showHead is false.
            this.itemMergeForwardHead.setVisibility(dataShowHeadVISIBLEINVISIBLE);
            // The helper receives the url together with the nickname and background colour, all of
            // which may be null when data is null.
            ImgBindingAdapter.loadHead(this.itemMergeForwardHead, dataHeadUrl, dataNikeName, dataBgColor);
            TextViewBindingAdapter.setText(this.itemMergeForwardMeno, dataMenoNameRightBracketsDataMenoNamePrefixLeftBrackets);
            this.itemMergeForwardMeno.setVisibility(textUtilsIsEmptyDataMenoNameBooleanTrueDataMenoNameEqualNameVISIBLEINVISIBLE);
            TextViewBindingAdapter.setText(this.itemMergeForwardName, dataNikeName);
            TextViewBindingAdapter.setText(this.itemMergeForwardTime, dataTime);
        }
    }

    @NonNull
    public static ItemShowMergeForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemShowMergeForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses the given component and item_show_merge_forward layout, attaching to root only if
        // attachToRoot is true.
        return DataBindingUtil.<ItemShowMergeForwardBinding>inflate(inflater, R.layout.item_show_merge_forward, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemShowMergeForwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemShowMergeForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_show_merge_forward, null, false), bindingComponent);
    }
    @NonNull
    public static ItemShowMergeForwardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemShowMergeForwardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout string, including a null tag, throws a
        // RuntimeException.
        if (!"layout/item_show_merge_forward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemShowMergeForwardBinding(bindingComponent, view);
    }

}
