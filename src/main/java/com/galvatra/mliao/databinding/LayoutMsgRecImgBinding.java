/*
 * Binds a received-image message row: a ConstraintLayout root with a BubbleImageView thumbnail and
 * a TextView time label. The setters for ItemMsgContentData and MsgImageData register change
 * listeners, mark dirty bits and request a rebind, and whole-object change notices set the same
 * bits again. executeBindings snapshots and clears the bits, uses data for the thumbnail (by
 * msgId) and the formatted time, and uses contentData for the image's default size from thumbWidth
 * and thumbHeight. The static inflate and bind overloads create instances after checking the
 * root's tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.widget.BubbleImageView;

public class LayoutMsgRecImgBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final BubbleImageView itemMsgImg;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView msgTime;
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgImageData mContentData;
    /**
     * -1 (all bits) until the constructor's invalidateAll; bits are 0x1 data, 0x2 contentData, 0x4
     * full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are no included layouts and no id-only views; mapBindings fills 3 slots: 0 root, 1
        // image, 2 time label.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutMsgRecImgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemMsgImg = (BubbleImageView) bindings[1];
        this.itemMsgImg.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgTime = (TextView) bindings[2];
        this.msgTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both the 0x5 and 0x6 masks, so everything is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included binding, only this object's own bits decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unrecognised ids return false and change nothing.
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
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x1 hits only mask 0x5: the thumbnail and time refresh, and the size stays as it
            // was.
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
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized(this) {
            // 0x2 hits only mask 0x6, so just the default image size is reapplied.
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
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgImageData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Only a whole-object notice (field id 0) marks data dirty; notices for other field ids
        // return false and schedule no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentData(MsgImageData ContentData, int fieldId) {
        // Likewise, contentData reacts only to field id 0, so notices for individual fields
        // trigger no rebind.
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
        // Snapshot and clear under the lock so changes during binding are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataMsgTimeJavaLangString = null;
        // These defaults are what get bound when a variable is null: msgTime 0 and msgId 0 still
        // reach getShowMsgTime and loadMsgThumb, and a null contentData gives a 0 by 0 size.
        long dataMsgTime = 0;
        com.galvatra.mliao.data.ItemMsgContentData data = mData;
        int contentDataThumbWidth = 0;
        int contentDataThumbHeight = 0;
        long dataMsgId = 0;
        com.galvatra.mliao.data.MsgImageData contentData = mContentData;

        // msgTime and msgId are read together because both feed the same mask's bindings.
        if ((dirtyFlags & 0x5L) != 0) {
                if (data != null) {
                    // read data.msgTime
                    dataMsgTime = data.getMsgTime();
                    // read data.msgId
                    dataMsgId = data.msgId;
                }


                // read TimeUtils.getShowMsgTime(data.msgTime)
                dataMsgTimeJavaLangString = TimeUtils.getShowMsgTime(dataMsgTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (contentData != null) {
                    // read contentData.thumbWidth
                    contentDataThumbWidth = contentData.thumbWidth;
                    // read contentData.thumbHeight
                    contentDataThumbHeight = contentData.thumbHeight;
                }
        }
        // Example: setData(d) leaves bits 0x1; 0x1 & 0x5 is nonzero, so this block runs, while 0x1
        // & 0x6 is zero, so setImgDefaultSize is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                // read data.msgId
                ImgBindingAdapter.loadMsgThumb(this.itemMsgImg, dataMsgId);
                // read TimeUtils.getShowMsgTime(data.msgTime)
                TextViewBindingAdapter.setText(this.msgTime, dataMsgTimeJavaLangString);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Applied after the thumbnail load in the same pass when both masks hit, such as
                // after invalidateAll.
                MsgBindingAdapter.setImgDefaultSize(this.itemMsgImg, contentDataThumbWidth, contentDataThumbHeight);
        }
    }
    @NonNull
    public static LayoutMsgRecImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgRecImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutMsgRecImgBinding>inflate(inflater, R.layout.layout_msg_rec_img, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMsgRecImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgRecImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the tag through bind.
        return bind(inflater.inflate(R.layout.layout_msg_rec_img, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMsgRecImgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgRecImgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check and throws, so only views tagged for this
        // layout are bound.
        if (!"layout/layout_msg_rec_img_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgRecImgBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): contentData
        flag 2 (0x4L): null
    flag mapping end*/
}
