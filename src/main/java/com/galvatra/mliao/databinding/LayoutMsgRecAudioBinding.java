/*
 * Binds the layout_msg_rec_audio row to two variables: an ItemMsgContentData whose message time
 * fills msgTime, and a MsgAudioData that drives the seek bar, the play and cancel icons, the
 * upload spinner, ivTranspond and the duration text. Setters and property-change callbacks only
 * set bits in a shared dirty-flag word and request a rebind. executeBindings later snapshots and
 * clears that word, recomputes just the values whose bits are set, and pushes them into the nine
 * mapped views. A SeekBar listener, attached on the first full bind, writes user-dragged progress
 * back into the MsgAudioData, and the static inflate and bind factories create instances after
 * checking the root view's layout tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgAudioData;
import com.galvatra.mliao.util.TimeUtils;

public class LayoutMsgRecAudioBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings finds the nine views through the layout's binding tags alone,
     * with no included layouts to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ImageView ivTranspond;
    /**
     * Private index-named views: the root layout at index 0, and the image at index 8, whose
     * visibility follows contentData.played.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    public final ImageView msgAudioCancel;
    @NonNull
    public final ImageView msgAudioPlay;
    @NonNull
    public final SeekBar msgAudioProgress;
    @NonNull
    public final TextView msgAudioTime;
    @NonNull
    public final ProgressBar msgAudioUpload;
    @NonNull
    public final TextView msgTime;
    // variables
    @Nullable
    private ItemMsgContentData mData;
    /**
     * Either variable may be null; executeBindings then falls back to false, 0 or null for every
     * value it would read from it.
     */
    @Nullable
    private MsgAudioData mContentData;
    /**
     * Inverse-binding callback for the seek bar's progress: when the user moves the SeekBar, it
     * copies the new position into contentData.progress so the model follows the view. It reads
     * mContentData once into a local, so a concurrent setContentData cannot change the target
     * between the null check and the write.
     */
    private InverseBindingListener msgAudioProgressandroidProgressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of contentData.progress
            //         is contentData.setProgress((int) callbackArg_0)
            int callbackArg_0 = msgAudioProgress.getProgress();
            // localize variables for thread safety
            // contentData != null
            boolean contentDataJavaLangObjectNull = false;
            // contentData
            MsgAudioData contentData = mContentData;



            // With no contentData bound, the user's drag is dropped rather than stored anywhere.
            contentDataJavaLangObjectNull = (contentData) != (null);
            if (contentDataJavaLangObjectNull) {




                contentData.setProgress(((int) (callbackArg_0)));
            }
        }
    };
    // dirty flags, one bit per variable or observed field; all bits set until the first rebind
    private long mDirtyFlags = -1L;

    @Nullable
    public MsgAudioData getContentData() {
        return mContentData;
    }
    /**
     * Registers the new object as observed local field 1, replacing any earlier registration in
     * that slot. It then sets bit 0x2 so every contentData-derived value is recomputed, notifies
     * observers of this binding under variable id 27 and schedules a rebind.
     */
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
    public ItemMsgContentData getData() {
        return mData;
    }
    /**
     * Same sequence as setContentData, but for local field 0, dirty bit 0x1 and variable id 29;
     * only the msgTime text depends on it.
     */
    public void setData(@Nullable ItemMsgContentData Data) {
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Maps the nine tagged views of the inflated layout, clears their binding tags, tags the root
     * with this binding and schedules the first full bind.
     */
    public LayoutMsgRecAudioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable local fields: slot 0 for data and slot 1 for contentData,
        // matching the updateRegistration calls in the setters.
        super(bindingComponent, root, 2);
        // Returns the views indexed by binding tag number; the indices 0 to 8 used below must
        // match the tags in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivTranspond = (ImageView) bindings[1];
        this.ivTranspond.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.msgAudioCancel = (ImageView) bindings[2];
        this.msgAudioCancel.setTag(null);
        this.msgAudioPlay = (ImageView) bindings[3];
        this.msgAudioPlay.setTag(null);
        this.msgAudioProgress = (SeekBar) bindings[4];
        this.msgAudioProgress.setTag(null);
        this.msgAudioTime = (TextView) bindings[6];
        this.msgAudioTime.setTag(null);
        this.msgAudioUpload = (ProgressBar) bindings[5];
        this.msgAudioUpload.setTag(null);
        this.msgTime = (TextView) bindings[7];
        this.msgTime.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flag word with 0x80, which every mask in executeBindings
        // includes, so the first pass computes every value and attaches the seek-bar listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x80 alone already selects every
                // branch in executeBindings.
                mDirtyFlags = 0x80L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgAudioData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id for a change of all properties, dirties data. A notification for a
     * single named property of ItemMsgContentData is ignored, so msgTime refreshes only on a full
     * change or a new setData.
     */
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps contentData property ids to dirty bits: 0 (all properties) to 0x2, 35 to 0x4, 135 to
     * 0x8, 87 to 0x10, 90 to 0x20 and 86 to 0x40. Matched against the masks in executeBindings,
     * 0x4 drives downing, 0x8 voicePath, 0x10 playing, 0x20 progress and 0x40 played. Any other id
     * returns false, so the plain fields audioTime and transmit refresh only when bit 0x2 or 0x80
     * is set.
     */
    private boolean onChangeContentData(MsgAudioData ContentData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 135) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter or callback that runs during this pass
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean contentDataPlayed = false;
        boolean contentDataDowning = false;
        java.lang.String contentDataVoicePath = null;
        int contentDataProgress = 0;
        long dataMsgTime = 0;
        int contentDataVoicePathLengthInt0ViewGONEViewVISIBLE = 0;
        int contentDataPlayedViewGONEViewVISIBLE = 0;
        java.lang.String timeUtilsGetShowMsgTimeDataMsgTime = null;
        android.graphics.drawable.Drawable contentDataDowningMsgAudioCancelAndroidDrawableIcCancelDownMsgAudioCancelAndroidDrawableIcDown = null;
        int contentDataVoicePathLengthInt0ViewVISIBLEViewINVISIBLE = 0;
        int contentDataVoicePathLengthInt0ViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable contentDataPlayingMsgAudioPlayAndroidDrawableIconSendStartMsgAudioPlayAndroidDrawableIconSendStop = null;
        java.lang.String contentDataAudioTimeMsgAudioTimeAndroidStringTimeSymbol = null;
        boolean contentDataPlaying = false;
        int contentDataTransmitViewVISIBLEViewGONE = 0;
        com.galvatra.mliao.data.ItemMsgContentData data = mData;
        com.galvatra.mliao.data.MsgAudioData contentData = mContentData;
        int contentDataVoicePathLength = 0;
        boolean contentDataTransmit = false;
        boolean contentDataVoicePathLengthInt0Boolean0 = false;
        int contentDataAudioTime = 0;

        // 0x81 means data changed or a full invalidation. With data null, dataMsgTime stays 0 and
        // TimeUtils.getShowMsgTime(0) still supplies the text.
        if ((dirtyFlags & 0x81L) != 0) {

                if (data != null) {
                    // read data.msgTime
                    dataMsgTime = data.getMsgTime();
                }


                // read TimeUtils.getShowMsgTime(data.msgTime)
                timeUtilsGetShowMsgTimeDataMsgTime = TimeUtils.getShowMsgTime(dataMsgTime);
        }
        // 0xfe covers every contentData bit plus 0x80, so a pass triggered only by bit 0x1 skips
        // all contentData reads.
        if ((dirtyFlags & 0xfeL) != 0) {


            // played true hides mboundView8 with GONE; false, or a null contentData, leaves it
            // VISIBLE.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (contentData != null) {
                        // read contentData.played
                        contentDataPlayed = contentData.getPlayed();
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(contentDataPlayed) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read contentData.played ? View.GONE : View.VISIBLE
                    contentDataPlayedViewGONEViewVISIBLE = ((contentDataPlayed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x8aL) != 0) {

                    if (contentData != null) {
                        // read contentData.voicePath
                        contentDataVoicePath = contentData.getVoicePath();
                    }


                    // A null voicePath counts as length 0. For example, a path of length 5 gives
                    // true, so msgAudioCancel and msgAudioUpload become GONE while msgAudioPlay
                    // and msgAudioProgress become VISIBLE. An empty or null path gives the
                    // reverse, except that the seek bar turns INVISIBLE, keeping its layout space,
                    // rather than GONE.
                    if (contentDataVoicePath != null) {
                        // read contentData.voicePath.length()
                        contentDataVoicePathLength = contentDataVoicePath.length();
                    }
                    // read contentData.voicePath.length() > 0
                    contentDataVoicePathLengthInt0Boolean0 = ((contentDataVoicePathLength) > (0));
                if((dirtyFlags & 0x8aL) != 0) {
                    if(contentDataVoicePathLengthInt0Boolean0) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read contentData.voicePath.length() > 0 ? View.GONE: View.VISIBLE
                    contentDataVoicePathLengthInt0ViewGONEViewVISIBLE = ((contentDataVoicePathLengthInt0Boolean0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read contentData.voicePath.length() > 0 ? View.VISIBLE: View.INVISIBLE
                    contentDataVoicePathLengthInt0ViewVISIBLEViewINVISIBLE = ((contentDataVoicePathLengthInt0Boolean0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read contentData.voicePath.length() > 0 ? View.VISIBLE: View.GONE
                    contentDataVoicePathLengthInt0ViewVISIBLEViewGONE = ((contentDataVoicePathLengthInt0Boolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // progress is only read here; the SeekBar write happens later under the same 0xa2
            // mask.
            if ((dirtyFlags & 0xa2L) != 0) {

                if (contentData != null) {
                    // read contentData.progress
                    contentDataProgress = contentData.getProgress();
                }
            }
            // downing picks msgAudioCancel's image: ic_cancel_down when true, and ic_down when
            // false or when contentData is null.
            if ((dirtyFlags & 0x86L) != 0) {

                    if (contentData != null) {
                        // read contentData.downing
                        contentDataDowning = contentData.getDowning();
                    }
                if((dirtyFlags & 0x86L) != 0) {
                    if(contentDataDowning) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read contentData.downing ? @drawable/ic_cancel_down : @drawable/ic_down
                    contentDataDowningMsgAudioCancelAndroidDrawableIcCancelDownMsgAudioCancelAndroidDrawableIcDown = ((contentDataDowning) ? (getDrawableFromResource(msgAudioCancel, R.drawable.ic_cancel_down)) : (getDrawableFromResource(msgAudioCancel, R.drawable.ic_down)));
            }
            // For audioTime 12, the duration text is "12" followed by the time_symbol string
            // resource, and the seek bar maximum also becomes 12. transmit true shows ivTranspond,
            // otherwise it is GONE; with contentData null, the text starts with "0" and the
            // maximum is 0.
            if ((dirtyFlags & 0x82L) != 0) {

                    if (contentData != null) {
                        // read contentData.audioTime
                        contentDataAudioTime = contentData.audioTime;
                        // read contentData.transmit
                        contentDataTransmit = contentData.transmit;
                    }
                if((dirtyFlags & 0x82L) != 0) {
                    if(contentDataTransmit) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read contentData.audioTime + @string/time_symbol
                    contentDataAudioTimeMsgAudioTimeAndroidStringTimeSymbol = (contentDataAudioTime) + (msgAudioTime.getResources().getString(R.string.time_symbol));
                    // read contentData.transmit ? View.VISIBLE : View.GONE
                    contentDataTransmitViewVISIBLEViewGONE = ((contentDataTransmit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // playing true shows icon_send_start on msgAudioPlay; false, or a null contentData,
            // shows icon_send_stop.
            if ((dirtyFlags & 0x92L) != 0) {

                    if (contentData != null) {
                        // read contentData.playing
                        contentDataPlaying = contentData.getPlaying();
                    }
                if((dirtyFlags & 0x92L) != 0) {
                    if(contentDataPlaying) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read contentData.playing ? @drawable/icon_send_start : @drawable/icon_send_stop
                    contentDataPlayingMsgAudioPlayAndroidDrawableIconSendStartMsgAudioPlayAndroidDrawableIconSendStop = ((contentDataPlaying) ? (getDrawableFromResource(msgAudioPlay, R.drawable.icon_send_start)) : (getDrawableFromResource(msgAudioPlay, R.drawable.icon_send_stop)));
            }
        }

        // Second phase: each block applies values computed above under the identical mask, so a
        // view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x82L) != 0) {

            this.ivTranspond.setVisibility(contentDataTransmitViewVISIBLEViewGONE);
            // This comes before the progress write further down, so on a pass where both change,
            // the progress is applied against the new maximum.
            this.msgAudioProgress.setMax(contentDataAudioTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgAudioTime, contentDataAudioTimeMsgAudioTimeAndroidStringTimeSymbol);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.mboundView8.setVisibility(contentDataPlayedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x86L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.msgAudioCancel, contentDataDowningMsgAudioCancelAndroidDrawableIcCancelDownMsgAudioCancelAndroidDrawableIcDown);
        }
        // All four visibilities come from the single voicePath-length test, so the cancel icon and
        // upload spinner always flip opposite to the play icon and seek bar.
        if ((dirtyFlags & 0x8aL) != 0) {

            this.msgAudioCancel.setVisibility(contentDataVoicePathLengthInt0ViewGONEViewVISIBLE);
            this.msgAudioPlay.setVisibility(contentDataVoicePathLengthInt0ViewVISIBLEViewGONE);
            this.msgAudioProgress.setVisibility(contentDataVoicePathLengthInt0ViewVISIBLEViewINVISIBLE);
            this.msgAudioUpload.setVisibility(contentDataVoicePathLengthInt0ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.msgAudioPlay, contentDataPlayingMsgAudioPlayAndroidDrawableIconSendStartMsgAudioPlayAndroidDrawableIconSendStop);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.msgAudioProgress, contentDataProgress);
        }
        // Only a full invalidation attaches the listener, passing just the inverse listener and
        // leaving the other seek-bar callbacks null. Without this step, user drags would never
        // reach contentData.setProgress.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.msgAudioProgress, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch) null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch) null, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged) null, msgAudioProgressandroidProgressAttrChanged);
        }
        // msgTime gets the formatted message time computed in the 0x81 block of the first phase.
        if ((dirtyFlags & 0x81L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgTime, timeUtilsGetShowMsgTimeDataMsgTime);
        }
    }
    @NonNull
    public static LayoutMsgRecAudioBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgRecAudioBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding for layout_msg_rec_audio, and the result is cast to
        // this type.
        return (LayoutMsgRecAudioBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.galvatra.mliao.R.layout.layout_msg_rec_audio, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMsgRecAudioBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgRecAudioBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind so the root's
        // layout tag is checked.
        return bind(inflater.inflate(com.galvatra.mliao.R.layout.layout_msg_rec_audio, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMsgRecAudioBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgRecAudioBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/layout_msg_rec_audio_0". A view with another tag, or
        // with no tag, throws RuntimeException instead of letting the wrong views be mapped.
        if (!"layout/layout_msg_rec_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgRecAudioBinding(bindingComponent, view);
    }
}
