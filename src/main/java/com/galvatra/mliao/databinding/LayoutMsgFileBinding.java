/*
 * Binds one file-message row by pushing a message item (ItemMsgContentData) and its file payload
 * (MsgFileData) into seven views: icon, name, size, progress bar, time and direction label.
 * Setters and property-change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, recomputes just the values whose masks
 * are hit, and writes them to the views. Both inputs are observed in listener slots 0 and 1, so a
 * property change on either object comes back through onFieldChange into the same bit set. The
 * static inflate and bind methods create instances, and bind rejects views whose tag is not this
 * layout's.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgFileData;
import com.galvatra.mliao.mvvm.MsgBindingAdapter;
import com.galvatra.mliao.util.MsgUtils;
import com.galvatra.mliao.util.StringUtils;
import com.galvatra.mliao.util.TimeUtils;

public class LayoutMsgFileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both tables are null, so every view held here comes from the tagged-view indices
        // returned by mapBindings, not from an id lookup.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final RelativeLayout msgFileContainer;
    public final ImageView msgFileIcon;
    public final TextView msgFileName;
    public final ProgressBar msgFileProgress;
    public final TextView msgFileSize;
    public final TextView msgTime;
    public final TextView msgType;
    // fields
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgFileData mContentData;
    /**
     * Suffix from the previous pass, handed to setFileIcon alongside the new suffix; it stays null
     * until a pass runs with bit 0x22 set.
     */
    private String mOldContentDataSuffixName;
    /**
     * Pending-change bits: 0x1 data replaced, 0x2 contentData replaced, 0x4 data field 109, 0x8
     * contentData field 90, 0x10 contentData field 33, 0x20 rebind everything. Starting at -1 sets
     * every bit, so the first pass cannot be skipped; bits from 0x40 up are set only on the local
     * copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LayoutMsgFileBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observable slots: slot 0 holds data and slot 1 holds contentData,
        // matching updateRegistration and the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Collects the 7 tagged views; each array index decides which field it fills, e.g. index 6
        // is msgTime and index 5 is msgType.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.msgFileContainer = ((RelativeLayout) bindings[0]);
        this.msgFileContainer.setTag(null);
        this.msgFileIcon = ((ImageView) bindings[1]);
        this.msgFileIcon.setTag(null);
        this.msgFileName = ((TextView) bindings[2]);
        this.msgFileName.setTag(null);
        this.msgFileProgress = ((ProgressBar) bindings[3]);
        this.msgFileProgress.setTag(null);
        this.msgFileSize = ((TextView) bindings[4]);
        this.msgFileSize.setTag(null);
        this.msgTime = ((TextView) bindings[6]);
        this.msgTime.setTag(null);
        this.msgType = ((TextView) bindings[5]);
        this.msgType.setTag(null);
        setRootTag(root);
        // Schedules a full first pass, so the views show values derived from null inputs even
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is inside every mask executeBindings tests, so it forces every value to be
            // recomputed and every view written; plain assignment is enough because this bit
            // already covers the others.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit, including the full-rebind bit, has not yet been cleared
            // by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 and 27 are the variable ids for data and contentData; any other id returns false, so
        // the caller knows this layout has no such variable. A value of the wrong type fails at
        // the cast with ClassCastException.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else if (27 == variableId) {
            setContentData((MsgFileData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Moves the slot-0 listener to the new object, so its later property changes reach
        // onChangeData.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Replacing the object marks only 0x1, which executeBindings reads through masks 0x21
            // and 0x25: time text, type label and send-state drawable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }

    public void setContentData(@Nullable MsgFileData ContentData) {
        // Bit 0x2 is inside masks 0x22, 0x2a and 0x32, so a new file object refreshes icon, name,
        // size text, indeterminate mode, progress and both visibilities.
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Nullable
    public MsgFileData getContentData() {
        return mContentData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot reports no change,
        // so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgFileData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // A change reported for all properties is treated the same as replacing the object.
        if (fieldId == com.galvatra.mliao.BR._all) {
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
    private boolean onChangeContentData(MsgFileData ContentData, int fieldId) {
        if (fieldId == com.galvatra.mliao.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 33) {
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
            // Snapshot and clear under the lock: a change arriving while views are being written
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentDataName = null;
        java.lang.String dataFromTypeInt0MsgTypeAndroidStringShareFileRecMsgTypeAndroidStringShareFileSend = null;
        // Reading the fields once into locals makes the whole pass use the same objects, even if a
        // setter swaps them during it.
        com.galvatra.mliao.data.ItemMsgContentData data = mData;
        java.lang.String contentDataSuffixName = null;
        java.lang.String stringUtilsGetFileSizeContentDataSize = null;
        int contentDataDoingViewGONEViewVISIBLE = 0;
        Drawable dataSendMsgUtilsGetMsgStateDrawableDataSendStateJavaLangObjectNull = null;
        Drawable msgUtilsGetMsgStateDrawableDataSendState = null;
        com.galvatra.mliao.data.MsgFileData contentData = mContentData;
        boolean contentDataSizeInt0 = false;
        int contentDataDoingViewVISIBLEViewGONE = 0;
        java.lang.String timeUtilsGetShowMsgTimeDataMsgTime = null;
        boolean contentDataSizeInt1 = false;
        int contentDataProgress = 0;
        boolean dataSend = false;
        long dataMsgTime = 0;
        boolean contentDataDoing = false;
        int dataFromType = 0;
        long contentDataSize = 0;
        boolean contentDataSizeInt0BooleanTrueContentDataSizeInt1 = false;
        int dataSendState = 0;

        if ((dirtyFlags & 0x25L) != 0) {
            if ((dirtyFlags & 0x21L) != 0) {

                // With data null, msgTime and fromType stay 0, so the time text is formatted from
                // 0 and the label takes the fromType == 0 branch.
                if (data != null) {
                    // read data.msgTime
                    dataMsgTime = data.getMsgTime();
                    // read data.fromType
                    dataFromType = data.getFromType();
                }

                // read TimeUtils.getShowMsgTime(data.msgTime)
                timeUtilsGetShowMsgTimeDataMsgTime = TimeUtils.getShowMsgTime(dataMsgTime);
                // read data.fromType == 0
                boolean dataFromTypeInt0 = (dataFromType) == (0);
                if((dirtyFlags & 0x21L) != 0) {
                    if(dataFromTypeInt0) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // fromType 0 picks share_file_rec; any other value, e.g. 1 or -1, picks
                // share_file_send.
                if(dataFromTypeInt0) {
                    dataFromTypeInt0MsgTypeAndroidStringShareFileRecMsgTypeAndroidStringShareFileSend = msgType.getResources().getString(R.string.share_file_rec);
                }
                else {
                    dataFromTypeInt0MsgTypeAndroidStringShareFileRecMsgTypeAndroidStringShareFileSend = msgType.getResources().getString(R.string.share_file_send);
                }
            }

            if (data != null) {
                // read data.send
                dataSend = data.send;
            }

            if((dirtyFlags & 0x25L) != 0) {
                // Setting 0x80 when send is true is what later lets the send-state drawable be
                // computed; when send is false, 0x40 is set instead and the drawable stays null.
                if(dataSend) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if((dirtyFlags & 0x3aL) != 0) {
            if((dirtyFlags & 0x2aL) != 0) {

                if (contentData != null) {
                    // read contentData.progress
                    contentDataProgress = contentData.getProgress();
                }
            }
            if((dirtyFlags & 0x32L) != 0) {

                if (contentData != null) {
                    // read contentData.doing
                    contentDataDoing = contentData.getDoing();
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(contentDataDoing) {
                            dirtyFlags |= 0x200L | 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x100L | 0x4000L;
                    }
                }
                // doing true shows the progress bar and hides the size text, and false does the
                // reverse, so exactly one of the two is visible.
                if(contentDataDoing) {
                    contentDataDoingViewGONEViewVISIBLE = View.GONE;
                }
                else {
                    contentDataDoingViewGONEViewVISIBLE = View.VISIBLE;
                }
                if(contentDataDoing) {
                    contentDataDoingViewVISIBLEViewGONE = View.VISIBLE;
                }
                else {
                    contentDataDoingViewVISIBLEViewGONE = View.GONE;
                }
            }
            if((dirtyFlags & 0x22L) != 0) {

                // With contentData null, name and suffix stay null and size stays 0, so the bar
                // goes indeterminate and the name text is null.
                if (contentData != null) {
                    // read contentData.name
                    contentDataName = contentData.name;
                    // read contentData.size
                    contentDataSize = contentData.getSize();
                    // read contentData.suffixName
                    contentDataSuffixName = contentData.suffixName;
                }
                // read contentData.size == 0
                contentDataSizeInt0 = (contentDataSize) == (0);
                // read StringUtils.getFileSize(contentData.size)
                stringUtilsGetFileSizeContentDataSize = StringUtils.getFileSize(contentDataSize);
                if((dirtyFlags & 0x22L) != 0) {
                    if(contentDataSizeInt0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
        }
        // Example: size 0 sets 0x800, skips this test and the bar goes indeterminate; size -1 sets
        // 0x400, passes here and also goes indeterminate; size 2048 sets 0x400, fails here and the
        // bar shows determinate progress.
        if((dirtyFlags & 0x400L) != 0) {
                // read contentData.size == -1
                contentDataSizeInt1 = (contentDataSize) == (-1);
        }
        // Runs only when data.send was true in this pass, so MsgUtils.getMsgStateDrawable is
        // called only for sent messages.
        if((dirtyFlags & 0x80L) != 0) {

                if (data != null) {
                    // read data.sendState
                    dataSendState = data.getSendState();
                }
                // read MsgUtils.getMsgStateDrawable(data.sendState)
                msgUtilsGetMsgStateDrawableDataSendState = MsgUtils.getMsgStateDrawable(dataSendState);
        }
        if((dirtyFlags & 0x25L) != 0) {
                // read data.send ? MsgUtils.getMsgStateDrawable(data.sendState) : null
                dataSendMsgUtilsGetMsgStateDrawableDataSendStateJavaLangObjectNull = ((dataSend) ? (msgUtilsGetMsgStateDrawableDataSendState) : (null));
        }
        if((dirtyFlags & 0x22L) != 0) {
                // read (contentData.size == 0) ? true : (contentData.size == -1)
                contentDataSizeInt0BooleanTrueContentDataSizeInt1 = ((contentDataSizeInt0) ? (true) : (contentDataSizeInt1));
        }

        if ((dirtyFlags & 0x22L) != 0) {
            // Receives the previous and the new suffix; mOldContentDataSuffixName is updated only
            // at the end of the pass, so here it still holds the old value.
            MsgBindingAdapter.setFileIcon(this.msgFileIcon, mOldContentDataSuffixName, contentDataSuffixName);
            TextViewBindingAdapter.setText(this.msgFileName, contentDataName);
            this.msgFileProgress.setIndeterminate(contentDataSizeInt0BooleanTrueContentDataSizeInt1);
            TextViewBindingAdapter.setText(this.msgFileSize, stringUtilsGetFileSizeContentDataSize);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.msgFileProgress.setProgress(contentDataProgress);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.msgFileProgress.setVisibility(contentDataDoingViewVISIBLEViewGONE);
            this.msgFileSize.setVisibility(contentDataDoingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setDrawableRight(this.msgTime, dataSendMsgUtilsGetMsgStateDrawableDataSendStateJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.msgTime, timeUtilsGetShowMsgTimeDataMsgTime);
            TextViewBindingAdapter.setText(this.msgType, dataFromTypeInt0MsgTypeAndroidStringShareFileRecMsgTypeAndroidStringShareFileSend);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Stored after setFileIcon so the next pass passes this suffix as the old one.
            this.mOldContentDataSuffixName = contentDataSuffixName;
        }
    }

    @NonNull
    public static LayoutMsgFileBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater,DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgFileBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable DataBindingComponent bindingComponent){
        // Inflates with no parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(R.layout.layout_msg_file,null,false),bindingComponent);
    }

    @NonNull
    public static LayoutMsgFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot){
        return inflate(inflater,root,attachToRoot,DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable DataBindingComponent bindingComponent){
        // Goes through DataBindingUtil, which inflates the layout under the given parent and
        // returns its binding.
        return DataBindingUtil.inflate(inflater,R.layout.layout_msg_file,root,attachToRoot,bindingComponent);
    }

    @NonNull
    public static LayoutMsgFileBinding bind(@NonNull View view){
        return bind(view,DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgFileBinding bind(@NonNull View view,
                                            @Nullable DataBindingComponent bindingComponent) {
        // The root's tag identifies this layout; any other tag fails with a RuntimeException
        // naming it, e.g. a null tag yields "view tag isn't correct on view:null".
        if(!"layout/layout_msg_file_0".equals(view.getTag())){
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgFileBinding(bindingComponent,view);
    }

}
