/*
 * Binds one sent video message to its layout: a bubble thumbnail loaded by message id and sized
 * from the thumbnail dimensions, a time label, and a state drawable shown at the right of that
 * label. Setters and observable callbacks set bits in mDirtyFlags and request a rebind. Later,
 * executeBindings clears the bits under the lock and redoes only the work whose mask matches. Bit
 * 0x1 marks the message data, 0x2 the image content, 0x4 a change of field 109 on the message data
 * and 0x8 a full invalidation. No old values are kept; each adapter receives only the new value.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgImageData;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.mvvm.MsgBindingAdapter;
import com.galvatra.mliao.util.MsgUtils;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.widget.BubbleImageView;

public class LayoutMsgSendVideoBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_msg_video_play, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout itemMsgSendVideoLayout;
    @NonNull
    public final BubbleImageView itemMsgVideoImg;
    @NonNull
    public final ImageView itemMsgVideoPlay;
    @NonNull
    public final TextView msgTime;
    // variables
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgImageData mContentData;
    /**
     * -1L sets every bit until the constructor's invalidateAll narrows the flags to 8.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }

    @Nullable
    public MsgImageData getContentData() {
        return mContentData;
    }

    public LayoutMsgSendVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // The 4 is the size of the mapped array: indexes 0 to 2 hold the tagged views and index 3
        // holds the play icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemMsgSendVideoLayout = (ConstraintLayout) bindings[0];
        this.itemMsgSendVideoLayout.setTag(null);
        this.itemMsgVideoImg = (BubbleImageView) bindings[1];
        this.itemMsgVideoImg.setTag(null);
        // The play icon's tag is not cleared like the others, since it was located by id, and no
        // value is ever bound to it.
        this.itemMsgVideoPlay = (ImageView) bindings[3];
        this.msgTime = (TextView) bindings[2];
        this.msgTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 lies inside masks 0xd, 0x9 and 0xa, so a full invalidation reloads the
                // thumbnail, time, size and state drawable.
                mDirtyFlags = 8;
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
        // An unknown id returns false, so the caller learns that the variable does not belong to
        // this layout.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else if (27 == variableId) {
            setContentData((MsgImageData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Slot 0 links change notifications from the message data to onChangeData; slot 1 in
        // setContentData does the same for the image content.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setContentData(@Nullable MsgImageData ContentData) {
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A slot other than 0 or 1 is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgImageData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Field id 0 means all properties may have changed, so it marks the same bit as replacing
        // the object.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentData(MsgImageData ContentData, int fieldId) {
        if (fieldId == 0) {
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
            // Taking and zeroing the flags in one lock leaves any bit set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long dataMsgTime = 0;
        String msgTimeText = null;
        long dataMsgId = 0;
        int dataSendState = 0;
        Drawable msgTimeTextMsgStateDrawable = null;
        int contentDataThumbWidth = 0;
        int contentDataThumbHeight = 0;
        ItemMsgContentData data = mData;
        MsgImageData contentData = mContentData;

        if ((dirtyFlags & 0xdL) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                // The message id is read only under 0x9; with null data it stays 0, and
                // loadMsgThumb is still called with 0.
                if (data != null) {
                    // read data.msgTime
                    dataMsgTime = data.getMsgTime();
                    // read data.msgId
                    dataMsgId = data.msgId;
                }
                // read TimeUtils.getShowMsgTime(data.msgTime)
                msgTimeText = TimeUtils.getShowMsgTime(dataMsgTime);
            }

                // With null data the state stays 0, and getMsgStateDrawable(0) still supplies the
                // drawable.
                if (data != null) {
                    // read data.sendState
                    dataSendState = data.getSendState();
                }

                // read MsgUtils.getMsgStateDrawable(data.sendState)
                msgTimeTextMsgStateDrawable = MsgUtils.getMsgStateDrawable(dataSendState);
        }
        if ((dirtyFlags & 0xaL) != 0) {



                // Null content leaves both sizes at 0, which are still passed to
                // setImgDefaultSize.
                if (contentData != null) {
                    // read contentData.thumbWidth
                    contentDataThumbWidth = contentData.thumbWidth;
                    // read contentData.thumbHeight
                    contentDataThumbHeight = contentData.thumbHeight;
                }
        }
        // The thumbnail and the time text share mask 0x9 because both depend on the message data
        // object itself, not on field 109.
        if ((dirtyFlags & 0x9L) != 0) {
            ImgBindingAdapter.loadMsgThumb(this.itemMsgVideoImg, dataMsgId);
            TextViewBindingAdapter.setText(this.msgTime, msgTimeText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            MsgBindingAdapter.setImgDefaultSize(this.itemMsgVideoImg, contentDataThumbWidth, contentDataThumbHeight);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The state drawable is set on the same TextView as the time, drawn at its right.
            TextViewBindingAdapter.setDrawableRight(this.msgTime, msgTimeTextMsgStateDrawable);
        }
    }
    @NonNull
    public static LayoutMsgSendVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates layout_msg_send_video through DataBindingUtil, which returns this binding type
        // for the inflated root.
        return DataBindingUtil.<LayoutMsgSendVideoBinding>inflate(inflater, R.layout.layout_msg_send_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMsgSendVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag is checked before
        // construction.
        return bind(inflater.inflate(R.layout.layout_msg_send_video, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMsgSendVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's binding tag, including one with no tag, throws instead of
        // being bound.
        if (!"layout/layout_msg_send_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgSendVideoBinding(bindingComponent, view);
    }
}
