/*
 * Fills one conversation row from an observable ItemNewsData, with one dirty bit per observed
 * property. onChangeData maps each property id to a bit from 0x2 to 0x200, setData and BR._all set
 * 0x1, and invalidateAll sets 0x400. Each view group in executeBindings has a mask made of the
 * bits of the properties it reads plus 0x1 and 0x400, so a single-property notification rewrites
 * only the views that use it. When data is null, executeBindings clears the bits and returns, but
 * a later setData sets 0x1, which is in every mask, so the whole row is written then.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemNewsData;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.NewsModelUtils;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.util.UserInfoUtils;

/**
 * Binds one ItemNewsData to the item_news row of the conversation list: head (the user's colour
 * head when the entry has a background colour, else the default icon of its type), name with the
 * private-chat mark for type 3, last message, time, the "@you" mark, the unread badge ("99+" above
 * 99, kept in place but invisible at 0) and the pinned background.
 * <p>
 * NewsAdapter and NewsPrivateAdapter use the same layout with an ItemNewsVm and fill the views
 * themselves without setting data, so nothing is written while data is null.
 */
public class ItemNewsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider line has no expression; slot 7 follows the seven slots 0 to 6 used by views
        // with expressions.
        sViewsWithIds.put(R.id.item_news_line, 7);
    }
    // views
    @NonNull
    public final TextView itemNewsAt;
    @NonNull
    public final LinearLayout itemNewsContainer;
    @NonNull
    public final TextView itemNewsContent;
    @NonNull
    public final TextView itemNewsCount;
    @NonNull
    public final ImageView itemNewsHead;
    @NonNull
    public final View itemNewsLine;
    @NonNull
    public final TextView itemNewsTime;
    @NonNull
    public final TextView itemNewsTitle;
    // variables
    @Nullable
    private ItemNewsData mData;

    public ItemNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots: 0 container, 1 head, 2 unread count, 3 title, 4 time, 5 at mark, 6 last message,
        // 7 divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.itemNewsAt = (TextView) bindings[5];
        this.itemNewsAt.setTag(null);
        this.itemNewsContainer = (LinearLayout) bindings[0];
        this.itemNewsContainer.setTag(null);
        this.itemNewsContent = (TextView) bindings[6];
        this.itemNewsContent.setTag(null);
        this.itemNewsCount = (TextView) bindings[2];
        this.itemNewsCount.setTag(null);
        this.itemNewsHead = (ImageView) bindings[1];
        this.itemNewsHead.setTag(null);
        this.itemNewsLine = (View) bindings[7];
        this.itemNewsTime = (TextView) bindings[4];
        this.itemNewsTime.setTag(null);
        this.itemNewsTitle = (TextView) bindings[3];
        this.itemNewsTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is in every mask, so this forces a full pass; with data still null that
                // pass returns early.
                mDirtyFlags = 0x400L;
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
        if (BR.data == variableId) {
            setData((ItemNewsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ItemNewsData Data) {
        // Registers data as local field 0 so its property notifications reach onChangeData.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x1 is part of every mask, so a new data object rewrites every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Nullable
    public ItemNewsData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemNewsData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemNewsData Data, int fieldId) {
        // Each property maps to one bit; for example a BR.unreadCount notification sets 0x40, and
        // in executeBindings only the 0x441 mask matches, so just the badge text and visibility
        // are rewritten.
        long flag;
        if (fieldId == BR._all) {
            flag = 0x1L;
        }
        else if (fieldId == BR.topTime) {
            flag = 0x2L;
        }
        else if (fieldId == BR.headUrl) {
            flag = 0x4L;
        }
        else if (fieldId == BR.itemName) {
            flag = 0x8L;
        }
        else if (fieldId == BR.bgColor) {
            flag = 0x10L;
        }
        else if (fieldId == BR.itemType) {
            flag = 0x20L;
        }
        else if (fieldId == BR.unreadCount) {
            flag = 0x40L;
        }
        else if (fieldId == BR.time) {
            flag = 0x80L;
        }
        else if (fieldId == BR.at) {
            flag = 0x100L;
        }
        else if (fieldId == BR.content) {
            flag = 0x200L;
        }
        else {
            // Property ids with no view attached return false and schedule nothing.
            return false;
        }
        // The bit is ORed under the lock, so changes reported for several properties before the
        // next pass accumulate.
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed in one locked step; bits set during the pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemNewsData data = mData;
        // The flags are already cleared here, so pending changes are dropped rather than deferred;
        // any later setData sets 0x1 and rewrites everything.
        if (data == null) {
            // rows of NewsAdapter: their views are filled by the adapter
            return;
        }
        Drawable itemNewsContainerBackground = null;
        String dataHeadUrl = null;
        String dataItemName = null;
        String dataBgColor = null;
        int dataItemType = 0;
        Drawable dataDefaultHead = null;
        Drawable itemNewsTitleDrawableLeft = null;
        int dataUnreadCount = 0;
        String itemNewsCountText = null;
        int itemNewsCountVisibility = 0;
        String itemNewsTimeText = null;
        int itemNewsAtVisibility = 0;
        String dataContent = null;

        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x403 covers topTime, data or refresh. A positive topTime, for example 1, gives the
            // pinned colour wrapped as a drawable; 0 or a negative value gives the slt_bg_white
            // drawable.
            if ((dirtyFlags & 0x403L) != 0) {
                    // read data.topTime > 0 ? @color/newAdapter_press : @drawable/slt_bg_white
                    itemNewsContainerBackground = ((data.getTopTime()) > (0))
                            ? Converters.convertColorToDrawable(getColorFromResource(itemNewsContainer, R.color.newAdapter_press))
                            : getDrawableFromResource(itemNewsContainer, R.drawable.slt_bg_white);
            }
            // 0x43d combines headUrl, itemName, bgColor and itemType, the four inputs of the head.
            // For example a row with an empty bgColor uses NewsModelUtils.getNewsDefault of its
            // type, and a row with a colour builds a drawable from the name and colour.
            if ((dirtyFlags & 0x43dL) != 0) {
                    // read data.headUrl, data.itemName, data.bgColor, data.itemType
                    dataHeadUrl = data.getHeadUrl();
                    dataItemName = data.getItemName();
                    dataBgColor = data.getBgColor();
                    dataItemType = data.getItemType();
                    // read TextUtils.isEmpty(data.bgColor) ? NewsModelUtils.getNewsDefault(data.itemType) : UserInfoUtils.getHeadDrawable(data.itemName, data.bgColor)
                    dataDefaultHead = (TextUtils.isEmpty(dataBgColor))
                            ? NewsModelUtils.getNewsDefault(dataItemType)
                            : UserInfoUtils.getHeadDrawable(BaseApp.getInstance(), dataItemName, dataBgColor);
            }
            if ((dirtyFlags & 0x409L) != 0) {
                    // read data.itemName
                    dataItemName = data.getItemName();
            }
            // Only type 3 gets the ic_pri_chat drawable; other types get null, which clears a
            // drawable left from an earlier use of this row.
            if ((dirtyFlags & 0x421L) != 0) {
                    // read data.itemType == 3 ? @drawable/ic_pri_chat : null
                    itemNewsTitleDrawableLeft = ((data.getItemType()) == (3))
                            ? getDrawableFromResource(itemNewsTitle, R.drawable.ic_pri_chat) : null;
            }
            if ((dirtyFlags & 0x441L) != 0) {
                    // read data.unreadCount
                    dataUnreadCount = data.getUnreadCount();
                    itemNewsCountText = NewsModelUtils.getUnreadCountStr(dataUnreadCount);
                    // INVISIBLE rather than GONE keeps the badge's space in the layout; a count of
                    // 0 or below hides it, and the text is still set from getUnreadCountStr.
                    itemNewsCountVisibility = ((dataUnreadCount) > (0)) ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x481L) != 0) {
                    // read TimeUtils.getTimeType(data.time)
                    itemNewsTimeText = TimeUtils.getTimeType(data.getTime());
            }
            if ((dirtyFlags & 0x501L) != 0) {
                    // read data.at ? View.VISIBLE : View.GONE
                    itemNewsAtVisibility = (data.isAt()) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x601L) != 0) {
                    // read data.content
                    dataContent = data.getContent();
            }
        }
        if ((dirtyFlags & 0x403L) != 0) {

            ViewBindingAdapter.setBackground(this.itemNewsContainer, itemNewsContainerBackground);
        }
        if ((dirtyFlags & 0x43dL) != 0) {

            // The url and the chosen drawable always travel together, since both are recomputed
            // under the same mask.
            ImgBindingAdapter.loadHeadThumb(this.itemNewsHead, dataHeadUrl, dataDefaultHead);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            TextViewBindingAdapter.setText(this.itemNewsTitle, dataItemName);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            TextViewBindingAdapter.setDrawableLeft(this.itemNewsTitle, itemNewsTitleDrawableLeft);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            TextViewBindingAdapter.setText(this.itemNewsCount, itemNewsCountText);
            this.itemNewsCount.setVisibility(itemNewsCountVisibility);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            TextViewBindingAdapter.setText(this.itemNewsTime, itemNewsTimeText);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.itemNewsAt.setVisibility(itemNewsAtVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.itemNewsContent, dataContent);
        }
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemNewsBinding>inflate(inflater, R.layout.item_news, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_news, null, false), bindingComponent);
    }
    @NonNull
    public static ItemNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for item_news is accepted; anything else throws before any cast.
        if (!"layout/item_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.topTime
        flag 2 (0x4L): data.headUrl
        flag 3 (0x8L): data.itemName
        flag 4 (0x10L): data.bgColor
        flag 5 (0x20L): data.itemType
        flag 6 (0x40L): data.unreadCount
        flag 7 (0x80L): data.time
        flag 8 (0x100L): data.at
        flag 9 (0x200L): data.content
        flag 10 (0x400L): null
    flag mapping end*/
    //end
}
