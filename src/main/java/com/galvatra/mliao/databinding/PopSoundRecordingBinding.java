/*
 * Keeps the views of the pop_sound_recording layout in step with one SoundRecordingData object:
 * its time text, microphone or reclaim image, lock image, cancel and send labels, cancel hint with
 * its horizontal offset, and the time row's visibility. setData registers the object in observable
 * slot 0, marks it dirty and asks for a rebind. Later property changes reach onFieldChange and
 * onChangeData, which each set one bit in mDirtyFlags. executeBindings takes and clears those bits
 * under the instance lock, reads only the properties the bits touch, and then pushes values to the
 * views. The static inflate and bind methods create instances, and bind first checks the root
 * view's tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.mliao.R;

/**
 * Dirty bits: 0x1 is the whole data object, 0x2 translationX, 0x4 lock, 0x8 preCancel, 0x10 time,
 * 0x20 preLock and 0x40 invalidateAll. Bits from 0x80 up record which branch executeBindings took,
 * and only 0x4000 is read back.
 */
public class PopSoundRecordingBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because this layout includes no other layouts, so mapBindings has nothing nested to
     * bind.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by binding
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // views that have an id but no binding expression
        sViewsWithIds = new android.util.SparseIntArray();
        // chat_voice_up goes into slot 8; the constructor stores it without clearing a tag, since
        // it has no expression.
        sViewsWithIds.put(R.id.chat_voice_up, 8);
    }
    // views
    @NonNull
    public final android.widget.TextView chatVoiceCancel;
    @NonNull
    public final android.widget.TextView chatVoiceCancelHint;
    @NonNull
    public final android.widget.ImageView chatVoiceImg;
    @NonNull
    public final android.widget.ImageView chatVoiceLock;
    @NonNull
    public final android.widget.TextView chatVoiceSend;
    @NonNull
    public final android.widget.TextView chatVoiceTime;
    @NonNull
    public final android.widget.ImageView chatVoiceUp;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.support.constraint.ConstraintLayout timeLayout;
    // variables
    @Nullable
    private com.galvatra.mliao.data.SoundRecordingData mData;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot that setData registers the data object under, so only that
        // object's changes are handled.
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.galvatra.mliao.data.SoundRecordingData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.galvatra.mliao.data.SoundRecordingData Data, int fieldId) {
        // The field ids match the property names in the comments below; any other id returns false
        // and schedules no rebind.
        switch (fieldId) {
            case 0: {
                // all properties
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 127: {
                // translationX
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 65: {
                // lock
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 88: {
                // preCancel
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 123: {
                // time
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 89: {
                // preLock
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x40 alone is in every mask
                // executeBindings tests, so the next pass recomputes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included bindings exist, so only this object's flags decide whether work is
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public PopSoundRecordingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots, matching the single slot 0 that setData uses.
        super(bindingComponent, root, 1);
        // Nine views, indexed 0 to 8, are located under root; index 0 is the root ConstraintLayout
        // itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.chatVoiceCancel = (android.widget.TextView) bindings[2];
        // The binding tags written into the layout are cleared once each view is captured.
        this.chatVoiceCancel.setTag(null);
        this.chatVoiceCancelHint = (android.widget.TextView) bindings[1];
        this.chatVoiceCancelHint.setTag(null);
        this.chatVoiceImg = (android.widget.ImageView) bindings[3];
        this.chatVoiceImg.setTag(null);
        this.chatVoiceLock = (android.widget.ImageView) bindings[7];
        this.chatVoiceLock.setTag(null);
        this.chatVoiceSend = (android.widget.TextView) bindings[5];
        this.chatVoiceSend.setTag(null);
        this.chatVoiceTime = (android.widget.TextView) bindings[4];
        this.chatVoiceTime.setTag(null);
        this.chatVoiceUp = (android.widget.ImageView) bindings[8];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeLayout = (android.support.constraint.ConstraintLayout) bindings[6];
        this.timeLayout.setTag(null);
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Forces the first executeBindings to fill every view, even before any data is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 29, the same id that setData reports through notifyPropertyChanged, is
        // accepted; any other id returns false so callers know it does not belong here.
        if (29 == variableId) {
            setData((com.galvatra.mliao.data.SoundRecordingData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.galvatra.mliao.data.SoundRecordingData Data) {
        // Moves the change listener from the old data object to the new one, so later property
        // changes of the new object reach onChangeData; null unregisters.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new object refreshes all views, including a null
            // object, which shows the empty and false defaults.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        // Only schedules the work; executeBindings runs later, not inside this call.
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.data.SoundRecordingData getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change made during binding sets new
        // bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTime = null;
        android.graphics.drawable.Drawable dataPreLockChatVoiceLockAndroidDrawableIconLockDataPreLockChatVoiceLockAndroidDrawableIconLockNo = null;
        android.graphics.drawable.Drawable dataPreCancelChatVoiceImgAndroidDrawableIconReclaimDataPreCancelChatVoiceImgAndroidDrawableIconMicrophone = null;
        float dataTranslationX = 0f;
        boolean dataPreLock = false;
        boolean dataPreCancel = false;
        int chatVoiceCancelAndroidVisibilityDataLockVISIBLEGONE = 0;
        boolean notDataLock = false;
        int timeLayoutAndroidVisibilityDataTimeLengthGT0NotDataLockVISIBLEINVISIBLE = 0;
        int chatVoiceCancelHintAndroidVisibilityDataLockGONEVISIBLE = 0;
        int dataTimeLength = 0;
        boolean dataTimeLengthGT0 = false;
        boolean dataLock = false;
        com.galvatra.mliao.data.SoundRecordingData data = mData;

        // 0x7f covers all seven dirty bits; with none set, no property is read.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x55 is whole data, invalidateAll, lock or time, which are the inputs of the time
            // row's visibility. For example, a time-only change (0x10) enters here but skips the
            // 0x45 lock block below.
            if ((dirtyFlags & 0x55L) != 0) {
                // With null data or a null time, dataTime stays null, so the length is 0 and the
                // time row is later hidden.
                if (data != null) {
                    // read data.time
                    dataTime = data.getTime();
                }
                // read data.time.length()
                dataTimeLength = dataTime != null ? dataTime.length() : 0;
                // read data.time.length() > 0
                dataTimeLengthGT0 = dataTimeLength > 0;
                // 0x4000 records a non-empty time text, which the step after this block uses to
                // decide whether lock must be read.
                if((dirtyFlags & 0x55L) != 0) {
                    if(dataTimeLengthGT0) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            // Lock drives cancel, send and hint visibility; time and translation changes do not
            // enter here.
            if ((dirtyFlags & 0x45L) != 0) {
                if (data != null) {
                    // read data.lock
                    dataLock = data.getLock();
                }
                if((dirtyFlags & 0x45L) != 0) {
                    // Cancel and send become visible while locked, and the hint shows only while
                    // unlocked.
                    if(dataLock) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read data.lock ? View.VISIBLE : View.GONE
                chatVoiceCancelAndroidVisibilityDataLockVISIBLEGONE = dataLock ? View.VISIBLE : View.GONE;
                // read data.lock ? View.GONE : View.VISIBLE
                chatVoiceCancelHintAndroidVisibilityDataLockGONEVISIBLE = dataLock ? View.GONE : View.VISIBLE;
            }
            // The offset is read only for whole-data, invalidate or translationX changes, and it
            // defaults to 0 when data is null.
            if ((dirtyFlags & 0x43L) != 0) {
                if (data != null) {
                    // read data.translationX
                    dataTranslationX = data.getTranslationX();
                }
            }
            // preLock chooses icon_lock when true and icon_lock_no when false, loaded against
            // chatVoiceLock.
            if ((dirtyFlags & 0x61L) != 0) {
                if (data != null) {
                    // read data.preLock
                    dataPreLock = data.getPreLock();
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(dataPreLock) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read data.preLock ? @drawable/icon_lock : @drawable/icon_lock_no
                dataPreLockChatVoiceLockAndroidDrawableIconLockDataPreLockChatVoiceLockAndroidDrawableIconLockNo = dataPreLock ? getDrawableFromResource(chatVoiceLock, R.drawable.icon_lock) : getDrawableFromResource(chatVoiceLock, R.drawable.icon_lock_no);
            }
            // preCancel chooses icon_reclaim when true and icon_microphone when false, loaded
            // against chatVoiceImg.
            if ((dirtyFlags & 0x49L) != 0) {
                if (data != null) {
                    // read data.preCancel
                    dataPreCancel = data.getPreCancel();
                }
                if((dirtyFlags & 0x49L) != 0) {
                    if(dataPreCancel) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read data.preCancel ? @drawable/icon_reclaim : @drawable/icon_microphone
                dataPreCancelChatVoiceImgAndroidDrawableIconReclaimDataPreCancelChatVoiceImgAndroidDrawableIconMicrophone = dataPreCancel ? getDrawableFromResource(chatVoiceImg, R.drawable.icon_reclaim) : getDrawableFromResource(chatVoiceImg, R.drawable.icon_microphone);
            }
        }
        // !data.lock is only needed when the time text is not empty
        if ((dirtyFlags & 0x4000L) != 0) {
                // Lock is read again here because a time-only change skips the lock block, which
                // would leave dataLock false. For example, time goes from empty to "0:05" while
                // locked: only 0x10 is set, 0x4000 gets set, lock reads true, so notDataLock is
                // false.
                if (data != null) {
                    // read data.lock
                    dataLock = data.getLock();
                }
                if((dirtyFlags & 0x45L) != 0) {
                    if(dataLock) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read !data.lock
                notDataLock = !dataLock;
        }
        // The time row is VISIBLE only when the time text is non-empty and not locked; otherwise
        // it is INVISIBLE, so it still keeps its space. An empty time gives false whatever the
        // lock is.
        if ((dirtyFlags & 0x55L) != 0) {
                // read data.time.length() > 0 ? !data.lock : false
                boolean timeLayoutAndroidVisibilityDataTimeLengthGT0NotDataLock = dataTimeLengthGT0 ? notDataLock : false;
            if((dirtyFlags & 0x55L) != 0) {
                if(timeLayoutAndroidVisibilityDataTimeLengthGT0NotDataLock) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read data.time.length() > 0 ? !data.lock : false ? View.VISIBLE : View.INVISIBLE
                timeLayoutAndroidVisibilityDataTimeLengthGT0NotDataLockVISIBLEINVISIBLE = timeLayoutAndroidVisibilityDataTimeLengthGT0NotDataLock ? View.VISIBLE : View.INVISIBLE;
        }
        // Cancel and send share one computed visibility, and the hint gets the opposite.
        if ((dirtyFlags & 0x45L) != 0) {
            this.chatVoiceCancel.setVisibility(chatVoiceCancelAndroidVisibilityDataLockVISIBLEGONE);
            this.chatVoiceCancelHint.setVisibility(chatVoiceCancelHintAndroidVisibilityDataLockGONEVISIBLE);
            this.chatVoiceSend.setVisibility(chatVoiceCancelAndroidVisibilityDataLockVISIBLEGONE);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // setTranslationX exists on View only from API 11, so older devices keep the hint
            // unshifted.
            if(getBuildSdkInt() >= 11) {

                    this.chatVoiceCancelHint.setTranslationX(dataTranslationX);
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chatVoiceImg, dataPreCancelChatVoiceImgAndroidDrawableIconReclaimDataPreCancelChatVoiceImgAndroidDrawableIconMicrophone);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chatVoiceLock, dataPreLockChatVoiceLockAndroidDrawableIconLockDataPreLockChatVoiceLockAndroidDrawableIconLockNo);
        }
        // 0x51 covers only whole data, invalidate or time, so a lock change does not reset the
        // text.
        if ((dirtyFlags & 0x51L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chatVoiceTime, dataTime);
        }
        // Uses the same 0x55 mask as the visibility computation, so the value set here was always
        // computed in this pass.
        if ((dirtyFlags & 0x55L) != 0) {
            this.timeLayout.setVisibility(timeLayoutAndroidVisibilityDataTimeLengthGT0NotDataLockVISIBLEINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static PopSoundRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopSoundRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns this binding type
        // for it.
        return (PopSoundRecordingBinding) DataBindingUtil.inflate(inflater, R.layout.pop_sound_recording, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopSoundRecordingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopSoundRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then goes through bind, which checks the root
        // tag.
        return bind(inflater.inflate(R.layout.pop_sound_recording, null, false), bindingComponent);
    }

    @NonNull
    public static PopSoundRecordingBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopSoundRecordingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag, so a view from another layout, or one
        // whose tag was already replaced, throws instead of being bound.
        if (!"layout/pop_sound_recording_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopSoundRecordingBinding(bindingComponent, view);
    }
}
