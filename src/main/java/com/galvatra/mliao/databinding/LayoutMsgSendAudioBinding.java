/*
 * Binds a sent-audio chat message row to two observable models: an ItemMsgContentData for the send
 * time and send-state icon, and a MsgAudioData for the play icon, duration text, forward icon and
 * progress. Setters and property-change callbacks only OR bits into mDirtyFlags and request a
 * rebind, and executeBindings later reads those bits to decide which views to refresh. The SeekBar
 * is bound both ways: the bound progress is pushed to the bar, and the inverse listener writes
 * user drags back into the MsgAudioData. The static inflate and bind factories are the entry
 * points, and each ends in the constructor.
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgAudioData;
import com.galvatra.mliao.util.MsgUtils;
import com.galvatra.mliao.util.TimeUtils;

public class LayoutMsgSendAudioBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // btn_cancel has an id but no binding expression, so this entry is what places it in slot
        // 6 of the mapped views; the other views are found through their binding tags.
        sViewsWithIds.put(R.id.btn_cancel, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnCancel;
    @NonNull
    public final android.widget.ImageView ivTranspond;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView msgAudioPlay;
    @NonNull
    public final android.widget.SeekBar msgAudioProgress;
    @NonNull
    public final android.widget.TextView msgAudioTime;
    @NonNull
    public final android.widget.TextView msgTime;
    // variables
    @Nullable
    private MsgAudioData mContentData;
    @Nullable
    private ItemMsgContentData mData;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener msgAudioProgressandroidProgressAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the SeekBar progress changes and copies it into the current MsgAudioData, so
        // the model follows the user's drag.
        @Override
        public void onChange() {
            // Inverse of contentData.progress
            int callbackArg_0 = msgAudioProgress.getProgress();
            // localize variables for thread safety
            // contentData
            MsgAudioData contentData = mContentData;
            // contentData != null
            boolean contentDataJavaLangObjectNull = false;



            contentDataJavaLangObjectNull = (contentData) != (null);
            // With no content data bound, the new progress is dropped and nothing else is changed.
            if (contentDataJavaLangObjectNull) {




                contentData.setProgress(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit map: 0x1 data replaced or fully changed, 0x2 contentData replaced or fully changed, 0x4
     * data field 109, 0x8 contentData field 87, 0x10 contentData field 90, 0x20 full invalidate;
     * -1L marks everything dirty until invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutMsgSendAudioBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable slots, which matches local field ids 0 (data) and 1
        // (contentData) used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Maps the 7 views of the layout into an array indexed by their binding slot, with index 0
        // being the root ConstraintLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCancel = (android.widget.ImageView) bindings[6];
        this.ivTranspond = (android.widget.ImageView) bindings[1];
        // Clearing the binding tags once the views are captured leaves each view's tag free for
        // other uses.
        this.ivTranspond.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgAudioPlay = (android.widget.ImageView) bindings[2];
        this.msgAudioPlay.setTag(null);
        this.msgAudioProgress = (android.widget.SeekBar) bindings[3];
        this.msgAudioProgress.setTag(null);
        this.msgAudioTime = (android.widget.TextView) bindings[4];
        this.msgAudioTime.setTag(null);
        this.msgTime = (android.widget.TextView) bindings[5];
        this.msgTime.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so every view gets its initial values, including the
        // seekbar listener that only 0x20 installs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because 0x20 is part of every mask tested in
                // executeBindings.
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
        // Variable id 29 goes to setData and 27 to setContentData; any other id returns false so
        // the caller knows this layout has no such variable.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else if (27 == variableId) {
            setContentData((MsgAudioData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Registering in slot 0 makes property changes on the new object arrive in onFieldChange
        // with localFieldId 0, and unhooks the previous object.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change of this binding's own variable to any listener observing the
        // binding itself.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }
    public void setContentData(@Nullable MsgAudioData ContentData) {
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Nullable
    public MsgAudioData getContentData() {
        return mContentData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a property change to the handler for the slot it was registered in; unknown slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgAudioData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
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
    private boolean onChangeContentData(MsgAudioData ContentData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 90) {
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
            // Snapshotting and clearing the flags under the lock means any change arriving while
            // views are updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.galvatra.mliao.data.MsgAudioData.transmit
        boolean contentDataTransmit = false;
        // field com.galvatra.mliao.data.MsgAudioData.audioTime
        int contentDataAudioTime = 0;
        // field data.sendState
        int dataSendState = 0;
        // variable com.galvatra.mliao.data.MsgAudioData contentData
        MsgAudioData contentData = mContentData;
        // variable com.galvatra.mliao.data.ItemMsgContentData data
        ItemMsgContentData data = mData;
        // field contentData.progress
        int contentDataProgress = 0;
        // field contentData.playing
        boolean contentDataPlaying = false;
        // field data.msgTime
        long dataMsgTime = 0;
        android.graphics.drawable.Drawable msgAudioPlayAndroidDrawableIconSendStartMsgAudioPlayAndroidDrawableIconSendStop = null;
        int contentDataTransmitViewVISIBLEViewGONE = 0;
        // MsgUtils.getMsgStateDrawable(dataSendState)
        android.graphics.drawable.Drawable msgUtilsGetMsgStateDrawableDataSendState = null;
        // TimeUtils.getShowMsgTime(dataMsgTime)
        String timeUtilsGetShowMsgTimeDataMsgTime = null;
        // contentData.audioTime + context.getResources().getString(R.string.time_symbol)
        String contentDataAudioTimeContextGetResourcesGetStringRStringTimeSymbol = null;

        // 0x2a is 0x20|0x8|0x2: for example a change of field 87 alone gives dirty 0x8, which
        // passes here but fails 0x22, so the icon is re-chosen while duration and forward icon are
        // left untouched.
        if ((dirtyFlags & 0x2aL) != 0) {
            // read  contentData.playing
            contentDataPlaying = (contentData != null)?(contentData.getPlaying()):(contentDataPlaying);
            if((dirtyFlags & 0x2aL) != 0) {
                if(contentDataPlaying) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


            // read  contentData.playing ? @drawable/icon_send_start : @drawable/icon_send_stop
            msgAudioPlayAndroidDrawableIconSendStartMsgAudioPlayAndroidDrawableIconSendStop = contentDataPlaying ? (getDrawableFromResource(msgAudioPlay, R.drawable.icon_send_start)) : (getDrawableFromResource(msgAudioPlay, R.drawable.icon_send_stop));
        }
        // Only a new or fully changed contentData or a full invalidate (0x22) rereads duration and
        // forward flag; with null contentData the defaults give GONE, a seekbar max of 0 and text
        // such as "0" followed by the time symbol, and audioTime 15 gives max 15 and "15" plus the
        // symbol.
        if ((dirtyFlags & 0x22L) != 0) {
            // read  contentData.audioTime and contentData.transmit
            if (contentData != null) {
                contentDataAudioTime = contentData.audioTime;
                contentDataTransmit = contentData.transmit;
            }
            // read  contentData.transmit ? View.VISIBLE : View.GONE
            contentDataTransmitViewVISIBLEViewGONE = contentDataTransmit ? View.VISIBLE : View.GONE;
            if((dirtyFlags & 0x22L) != 0) {
                if(contentDataTransmit) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read  contentData.audioTime + context.getResources().getString(R.string.time_symbol)
            contentDataAudioTimeContextGetResourcesGetStringRStringTimeSymbol = new StringBuilder().append(contentDataAudioTime)
                .append(msgAudioTime.getResources().getString(R.string.time_symbol)).toString();
        }
        // 0x32 is 0x20|0x10|0x2, so progress is reread on field 90 changes as well as on a new
        // content object.
        if ((dirtyFlags & 0x32L) != 0) {
            // read contentData.progress
            contentDataProgress = (contentData != null)?(contentData.getProgress()):(contentDataProgress);
        }
        // 0x25 is 0x20|0x4|0x1; a null data leaves sendState at 0, which is still passed to
        // getMsgStateDrawable.
        if ((dirtyFlags & 0x25L) != 0) {
            // read data.sendState
            dataSendState = (data != null) ? data.getSendState() :dataSendState;
            // read  MsgUtils.getMsgStateDrawable(dataSendState)
            msgUtilsGetMsgStateDrawableDataSendState = MsgUtils.getMsgStateDrawable(dataSendState);
        }
        // A null data yields msgTime 0, which is still formatted by getShowMsgTime rather than
        // clearing the text.
        if ((dirtyFlags & 0x21L) != 0) {
            // read  data != null ? data.msgTime : 0
            dataMsgTime = data != null ? data.getMsgTime() : 0;
            // read  TimeUtils.getShowMsgTime(dataMsgTime)
            timeUtilsGetShowMsgTimeDataMsgTime = TimeUtils.getShowMsgTime(dataMsgTime);
        }

        // batch finished
        if ((dirtyFlags & 0x2aL) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.msgAudioPlay, msgAudioPlayAndroidDrawableIconSendStartMsgAudioPlayAndroidDrawableIconSendStop);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.ivTranspond.setVisibility(contentDataTransmitViewVISIBLEViewGONE);
            // Max is set in the earlier block so that, when both run in one pass, the progress set
            // below is not clamped against the old max.
            this.msgAudioProgress.setMax(contentDataAudioTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgAudioTime, contentDataAudioTimeContextGetResourcesGetStringRStringTimeSymbol);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.msgAudioProgress, contentDataProgress);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The seekbar listener is attached only on a full invalidate, since it does not depend
            // on either variable.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.msgAudioProgress, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null, msgAudioProgressandroidProgressAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.msgTime, msgUtilsGetMsgStateDrawableDataSendState);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgTime, timeUtilsGetShowMsgTimeDataMsgTime);
        }
    }
    @NonNull
    public static LayoutMsgSendAudioBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendAudioBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root carries no parent layout params.
        return bind(inflater.inflate(R.layout.layout_msg_send_audio, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMsgSendAudioBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendAudioBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutMsgSendAudioBinding)android.databinding.DataBindingUtil.<LayoutMsgSendAudioBinding>inflate(inflater, R.layout.layout_msg_send_audio, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMsgSendAudioBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendAudioBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's binding tag; a view inflated from another layout fails
        // fast here instead of being mis-mapped.
        if (!"layout/layout_msg_send_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgSendAudioBinding(bindingComponent, view);
    }
}
