/*
 * Fills a received-message row from two observable variables: ItemMsgContentData supplies the
 * message time for tvTime, and MsgRobotData supplies the title, text and image address for
 * tvTitle, tvContent and ivRobot. setData and setContentData register observers in slots 0 and 1
 * and set dirty bits 0x1 and 0x2; invalidateAll sets 0x4. executeBindings takes the bits once,
 * recomputes the time when 0x1 or 0x4 is set and the robot content when 0x2 or 0x4 is set, and
 * pushes only those groups. Text and image are shown only when their strings are non-empty.
 * llContent is found by id and receives no value, and the root RelativeLayout is kept private.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgRobotData;

public class ItemFgReceiveMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // llContent has no binding tag, so this entry is how mapBindings places it at index 5, and
        // the constructor leaves its tag alone.
        sViewsWithIds.put(R.id.ll_content, 5);
    }
    // views
    @NonNull
    public final ImageView ivRobot;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    private final RelativeLayout receiveMessageLayout;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgRobotData mContentData;
    private long mDirtyFlags = -1L;

    public ItemFgReceiveMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for the message data and 1 for the robot content.
        super(bindingComponent, root, 2);
        // 6 views: root 0, title 1, content 2, image 3, time 4, llContent 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivRobot = ((ImageView) bindings[3]);
        this.ivRobot.setTag(null);
        this.llContent = ((LinearLayout) bindings[5]);
        this.receiveMessageLayout = ((RelativeLayout) bindings[0]);
        this.receiveMessageLayout.setTag(null);
        this.tvContent = ((TextView) bindings[2]);
        this.tvContent.setTag(null);
        this.tvTime = ((TextView) bindings[4]);
        this.tvTime.setTag(null);
        this.tvTitle = ((TextView) bindings[1]);
        this.tvTitle.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits; both masks in executeBindings (0x5, 0x6) include 0x4, so
            // every view is bound.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 29 and 27 are the only ones accepted; anything else returns false without touching
        // state.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else if (27 == variableId) {
            setContentData((MsgRobotData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Moves the slot 0 observer to the new object so its change events arrive with
        // localFieldId 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }
    public void setContentData(@Nullable MsgRobotData ContentData) {
        // Same for slot 1, so robot content changes arrive with localFieldId 1.
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Nullable
    public MsgRobotData getContentData() {
        return mContentData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgRobotData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Only the whole-object signal (field id 0) marks the data dirty; single-property
        // notifications are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentData(MsgRobotData ContentData, int fieldId) {
        // Likewise only field id 0 marks the robot content dirty.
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
        // Copy and clear under the lock so changes made during binding set new bits and trigger
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentDataText = null;
        java.lang.String showMsgTime = null;
        int contentDataTextLength = 0;
        int contentDataImgUrlLength = 0;
        com.galvatra.mliao.data.ItemMsgContentData data = mData;
        java.lang.String contentDataTitle = null;
        boolean contentDataImgUrlLengthGt0 = false;
        int contentDataTextLengthInt0TvContentVISIBLETvContentGONE = 0;
        com.galvatra.mliao.data.MsgRobotData contentData = mContentData;
        long dataMsgTime = 0;
        int contentDataImgUrlLengthInt0IvRobotVISIBLEIvRobotGONE = 0;
        boolean contentDataTextLengthGt0 = false;
        java.lang.String contentDataImgUrl = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // With null data the time stays 0 and is still formatted by getShowMsgTime.
                if (data != null) {
                    // read data.msgTime
                    dataMsgTime = data.getMsgTime();
                }


                // read TimeUtils.getShowMsgTime(data.msgTime)
                showMsgTime = com.galvatra.mliao.util.TimeUtils.getShowMsgTime(dataMsgTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Fields are read directly; with null content all three stay null.
                if (contentData != null) {
                    // read contentData.text
                    contentDataText = contentData.text;
                    // read contentData.title
                    contentDataTitle = contentData.title;
                    // read contentData.imgUrl
                    contentDataImgUrl = contentData.imgUrl;
                }


                // read (contentDataText) != null ? (contentDataText).length() : 0
                contentDataTextLength = (contentDataText) != null ? (contentDataText).length() : 0;
                // read (contentDataImgUrl) != null ? (contentDataImgUrl).length() : 0
                contentDataImgUrlLength = (contentDataImgUrl) != null ? (contentDataImgUrl).length() : 0;


                // read (contentDataTextLength) > (0)
                contentDataTextLengthGt0 = (contentDataTextLength) > (0);
                // read (contentDataImgUrlLength) > (0)
                contentDataImgUrlLengthGt0 = (contentDataImgUrlLength) > (0);
            if((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= contentDataTextLengthGt0 ? 0x40L : 0x20L;
            }
            if((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= contentDataImgUrlLengthGt0 ? 0x10L : 0x8L;
            }


                // read (contentDataTextLengthGt0) ? VISIBLE : GONE
                contentDataTextLengthInt0TvContentVISIBLETvContentGONE = ((contentDataTextLengthGt0) ? (0) : (8));
                // read (contentDataImgUrlLengthGt0) ? VISIBLE : GONE
                contentDataImgUrlLengthInt0IvRobotVISIBLEIvRobotGONE = ((contentDataImgUrlLengthGt0) ? (0) : (8));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Visibility is set first, and loadThumbnail is still called when the address is null
            // or empty and the image is hidden.
            this.ivRobot.setVisibility(contentDataImgUrlLengthInt0IvRobotVISIBLEIvRobotGONE);
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadThumbnail(this.ivRobot, contentDataImgUrl);
            // Text is set even when the view is hidden, so it holds null when the content is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, contentDataText);
            this.tvContent.setVisibility(contentDataTextLengthInt0TvContentVISIBLETvContentGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, contentDataTitle);
        }
        // A content-only change (0x2) fails this mask, so tvTime is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, showMsgTime);
        }
    }
    @NonNull
    public static ItemFgReceiveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFgReceiveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemFgReceiveMessageBinding>inflate(inflater, com.galvatra.mliao.R.layout.item_fg_receive_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFgReceiveMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFgReceiveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(com.galvatra.mliao.R.layout.item_fg_receive_message, null, false), bindingComponent);
    }
    @NonNull
    public static ItemFgReceiveMessageBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFgReceiveMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding fails with a RuntimeException unless the root view's tag matches this layout's
        // tag string.
        if (!"layout/item_fg_receive_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFgReceiveMessageBinding(bindingComponent, view);
    }
}
