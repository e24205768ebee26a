/*
 * Binds one sent-image chat row to its data. An ItemMsgContentData supplies the thumbnail key, the
 * time text and the send-state icon, while a MsgImageData supplies the thumbnail's default size.
 * Setters and observed field changes only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and pushes just the affected values into
 * itemMsgImg and msgTime. Bit 0x1 marks data, 0x2 contentData, 0x4 a change of field id 109 on
 * data, and 0x8 a full refresh.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgImageData;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.mvvm.MsgBindingAdapter;
import com.galvatra.mliao.util.MsgUtils;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.widget.BubbleImageView;

public class LayoutMsgSendImgBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final BubbleImageView itemMsgImg;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgImageData mContentData;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with just the
     * full-refresh bit 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView msgTime;


    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutMsgSendImgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observed-object slots, used as local field ids 0 (data) and 1
        // (contentData) by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Collects the layout's tagged views into slots 0 to 2; sViewsWithIds is null, so no view
        // here is found by id alone, and each captured view's tag is then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemMsgImg = (BubbleImageView) bindings[1];
        this.itemMsgImg.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgTime = (TextView) bindings[2];
        this.msgTime.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every view even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 lies inside all three masks (0xd, 0x9, 0xa), so it
            // alone makes executeBindings run every step.
            mDirtyFlags = 0x8L;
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
        // Variable id 29 routes to setData and 27 to setContentData; any other id returns false,
        // and a value of the wrong type fails at the cast.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        } else if (27 == variableId) {
            setContentData((MsgImageData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Moves the change listener from the previous data object to this one in slot 0, so later
        // property changes reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }

    public void setContentData(@Nullable MsgImageData ContentData) {
        // Same pattern as setData, using slot 1, bit 0x2 and variable id 27.
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Nullable
    public MsgImageData getContentData() {
        return mContentData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1:
                return onChangeContentData((MsgImageData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Field id 0 is a whole-object change and re-runs every data step via 0x1; id 109 sets
        // 0x4, which only mask 0xd covers, so only the send-state drawable is refreshed; any other
        // id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentData(MsgImageData ContentData, int fieldId) {
        // Only whole-object changes (field id 0) matter here; individual fields of contentData are
        // not watched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dataMsgId = 0;
        long dirtyFlags = 0;
        long dataGetMsgTime = 0;
        String timeUtilsGetShowMsgTimeDataGetMsgTime = null;
        int contentDataThumbWidth = 0;
        int contentDataThumbHeight = 0;
        int dataGetSendState = 0;
        Drawable msgUtilsGetMsgStateDrawableDataSendState = null;
        ItemMsgContentData data = mData;
        MsgImageData contentData = mContentData;

        // Copy-and-clear under the lock: a setter running during this pass sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xd means data, field 109 or full refresh. Example: after only a field-109 change the
        // flags are 0x4, so this block runs but the inner 0x9 block does not, and msgTime keeps
        // its text while its right drawable is recomputed.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                // With data null, msgId and msgTime stay 0 and those zeros are still passed on to
                // TimeUtils and loadMsgThumb.
                if (data != null) {
                    // read data.getMsgTime()
                    dataGetMsgTime = data.getMsgTime();
                    // read data.msgId
                    dataMsgId = data.msgId;
                }

                // read TimeUtils.getShowMsgTime(data.getMsgTime())
                timeUtilsGetShowMsgTimeDataGetMsgTime = TimeUtils.getShowMsgTime(dataGetMsgTime);
            }


            if (data != null) {
                // read data.getSendState()
                dataGetSendState = data.getSendState();
            }


            // read MsgUtils.getMsgStateDrawable(data.getSendState())
            msgUtilsGetMsgStateDrawableDataSendState = MsgUtils.getMsgStateDrawable(dataGetSendState);
        }
        // 0xa means contentData or full refresh; a null contentData yields a default size of 0 by
        // 0.
        if ((dirtyFlags & 0xaL) != 0) {
                if (contentData != null) {
                    // read contentData.thumbWidth
                    contentDataThumbWidth = contentData.thumbWidth;
                    // read contentData.thumbHeight
                    contentDataThumbHeight = contentData.thumbHeight;
                }
        }
        // The thumbnail is reloaded only when data itself is replaced or on full refresh, never on
        // a field-109 change.
        if ((dirtyFlags & 0x9L) != 0) {
            ImgBindingAdapter.loadMsgThumb(this.itemMsgImg, dataMsgId);
            TextViewBindingAdapter.setText(this.msgTime, timeUtilsGetShowMsgTimeDataGetMsgTime);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            MsgBindingAdapter.setImgDefaultSize(this.itemMsgImg, contentDataThumbWidth, contentDataThumbHeight);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setDrawableRight(this.msgTime, msgUtilsGetMsgStateDrawableDataSendState);
        }
    }

    @NonNull
    public static LayoutMsgSendImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgSendImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutMsgSendImgBinding>inflate(inflater, R.layout.layout_msg_send_img, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMsgSendImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgSendImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.layout_msg_send_img, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMsgSendImgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgSendImgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly layout/layout_msg_send_img_0 is accepted; any other
        // view, including one with a null tag, throws before a binding is built.
        if (!"layout/layout_msg_send_img_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgSendImgBinding(bindingComponent, view);
    }
}
