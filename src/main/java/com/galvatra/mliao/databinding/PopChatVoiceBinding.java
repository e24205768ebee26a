/*
 * Keeps the recording popup's views in step with an AudioVm. setVm registers the view model under
 * local field id 4, and executeBindings registers its four observables (preCancelAudio,
 * preLockAudio, audioTime, translationX) under ids 0 to 3. A change in any of them sets its own
 * bit in mDirtyFlags and requests a rebind. executeBindings then re-reads only the observables
 * whose own bit, the vm bit (0x10) or the invalidate-all bit (0x20) is set, and rewrites only the
 * matching views. All reads and writes of mDirtyFlags happen under the binding's own lock.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;

/**
 * Binds pop_chat_voice, the recording popup of the chat screen, to a ChatVm.AudioVm: the recording
 * time (0:00 to 0:59) follows vm.audioTime, the microphone and lock icons switch while the finger
 * is over cancel or lock, and the cancel hint follows the finger (vm.translationX).
 */
public class PopChatVoiceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only chat_voice_up is looked up by id, in slot 5. Slots 1 to 4 are the four views bound
        // to expressions, and slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.chat_voice_up, 5);
    }
    // views
    @NonNull
    public final android.widget.TextView chatVoiceCancelHint;
    @NonNull
    public final android.widget.ImageView chatVoiceImg;
    @NonNull
    public final android.widget.ImageView chatVoiceLock;
    @NonNull
    public final android.widget.TextView chatVoiceTime;
    @NonNull
    public final android.widget.ImageView chatVoiceUp;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.ChatVm.AudioVm mVm;

    public PopChatVoiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots: ids 0 to 3 for the observables read from vm and
        // 4 for vm itself. These match the cases in onFieldChange.
        super(bindingComponent, root, 5);
        // The 6 slots are the root, the four bound views and chat_voice_up.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.chatVoiceCancelHint = (android.widget.TextView) bindings[4];
        this.chatVoiceCancelHint.setTag(null);
        this.chatVoiceImg = (android.widget.ImageView) bindings[1];
        this.chatVoiceImg.setTag(null);
        this.chatVoiceLock = (android.widget.ImageView) bindings[2];
        this.chatVoiceLock.setTag(null);
        this.chatVoiceTime = (android.widget.TextView) bindings[3];
        this.chatVoiceTime.setTag(null);
        this.chatVoiceUp = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only 0x20. Every mask in executeBindings contains that bit, so the first pass fills
        // in all four views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in each of 0x31, 0x32, 0x34 and 0x38. A full invalidate therefore
                // re-reads all four observables and rewrites all four views without setting their
                // own bits.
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
        // BR.vm is the only id this binding accepts; any other id returns false.
        if (BR.vm == variableId) {
            // The cast throws ClassCastException if the object is not an AudioVm. Null passes
            // through and leaves the binding with no vm.
            setVm((com.galvatra.mliao.vm.ChatVm.AudioVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.ChatVm.AudioVm Vm) {
        // Moves the listener in slot 4 from the old vm to the new one before the new one is
        // stored. With null, the old registration is dropped.
        updateRegistration(4, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in every mask in executeBindings, so a new vm refreshes all four views and
            // re-registers its observables in slots 0 to 3.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners that observe this binding object that its vm property changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.ChatVm.AudioVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration. Each cast has to match
        // the type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPreCancelAudio((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmPreLockAudio((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmAudioTime((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeVmTranslationX((android.databinding.ObservableFloat) object, fieldId);
            case 4 :
                return onChangeVm((com.galvatra.mliao.vm.ChatVm.AudioVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPreCancelAudio(android.databinding.ObservableBoolean VmPreCancelAudio, int fieldId) {
        // Only a whole-object change (BR._all, which ObservableBoolean.set sends) marks the icon
        // dirty. Any other field id returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPreLockAudio(android.databinding.ObservableBoolean VmPreLockAudio, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Returning true makes the base class request a rebind, which then refreshes only the time
     * text.
     */
    private boolean onChangeVmAudioTime(android.databinding.ObservableInt VmAudioTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTranslationX(android.databinding.ObservableFloat VmTranslationX, int fieldId) {
        // Bit 0x8 drives nothing but the cancel hint's translation.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.ChatVm.AudioVm Vm, int fieldId) {
        // Only notifyChange on the vm itself counts here. A notifyPropertyChanged for a single
        // property returns false and changes no view, because the four observables are watched
        // directly in slots 0 to 3.
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            // The flags are taken and reset under the lock, so a change during this pass sets
            // fresh bits and schedules another pass instead of being wiped.
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean vmPreCancelAudio = null;
        boolean vmPreCancelAudioGet = false;
        android.databinding.ObservableBoolean vmPreLockAudio = null;
        boolean vmPreLockAudioGet = false;
        android.databinding.ObservableInt vmAudioTime = null;
        int vmAudioTimeGet = 0;
        android.databinding.ObservableFloat vmTranslationX = null;
        float vmTranslationXGet = 0f;
        android.graphics.drawable.Drawable chatVoiceImgDrawable = null;
        android.graphics.drawable.Drawable chatVoiceLockDrawable = null;
        java.lang.String chatVoiceTimeText = null;
        // mVm is read once into a local, so every branch below works with the same vm.
        com.galvatra.mliao.vm.ChatVm.AudioVm vm = mVm;

        // 0x3f covers all six bits. If none is set, nothing is read or written.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is preCancelAudio (0x1), vm (0x10) and invalidate-all (0x20).
            if ((dirtyFlags & 0x31L) != 0) {
                    if (vm != null) {
                        // read vm.preCancelAudio
                        vmPreCancelAudio = vm.preCancelAudio;
                    }
                    // This runs even when vm or its field is null. That clears any listener a
                    // previous vm left in slot 0.
                    updateRegistration(0, vmPreCancelAudio);

                    // When the observable is null, the flag stays false and the microphone icon is
                    // chosen.
                    if (vmPreCancelAudio != null) {
                        // read vm.preCancelAudio.get()
                        vmPreCancelAudioGet = vmPreCancelAudio.get();
                    }
            }

            if ((dirtyFlags & 0x32L) != 0) {
                    if (vm != null) {
                        // read vm.preLockAudio
                        vmPreLockAudio = vm.preLockAudio;
                    }
                    // Like slot 0: a null vm or field drops the old listener, and the lock icon
                    // falls back to icon_lock_no.
                    updateRegistration(1, vmPreLockAudio);

                    if (vmPreLockAudio != null) {
                        // read vm.preLockAudio.get()
                        vmPreLockAudioGet = vmPreLockAudio.get();
                    }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                    if (vm != null) {
                        // read vm.audioTime
                        vmAudioTime = vm.audioTime;
                    }
                    // If vm or audioTime is null, vmAudioTimeGet stays 0 and the text reads
                    // "0:00".
                    updateRegistration(2, vmAudioTime);

                    if (vmAudioTime != null) {
                        // read vm.audioTime.get()
                        vmAudioTimeGet = vmAudioTime.get();
                    }
            }

            if ((dirtyFlags & 0x38L) != 0) {
                    if (vm != null) {
                        // read vm.translationX
                        vmTranslationX = vm.translationX;
                    }
                    // With no observable, translationX stays 0f and the hint sits at its laid-out
                    // position.
                    updateRegistration(3, vmTranslationX);

                    if (vmTranslationX != null) {
                        // read vm.translationX.get()
                        vmTranslationXGet = vmTranslationX.get();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    // read ((vmPreCancelAudioGet) ? (getDrawableFromResource(chatVoiceImg, R.drawable.icon_reclaim)) : (getDrawableFromResource(chatVoiceImg, R.drawable.icon_microphone)))
                    chatVoiceImgDrawable = ((vmPreCancelAudioGet) ? (getDrawableFromResource(chatVoiceImg, R.drawable.icon_reclaim)) : (getDrawableFromResource(chatVoiceImg, R.drawable.icon_microphone)));
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // read ((vmPreLockAudioGet) ? (getDrawableFromResource(chatVoiceLock, R.drawable.icon_lock)) : (getDrawableFromResource(chatVoiceLock, R.drawable.icon_lock_no)))
                    chatVoiceLockDrawable = ((vmPreLockAudioGet) ? (getDrawableFromResource(chatVoiceLock, R.drawable.icon_lock)) : (getDrawableFromResource(chatVoiceLock, R.drawable.icon_lock_no)));
            }
            // Values below 10 get a leading zero, so 7 gives "0:07" and 42 gives "0:42". No
            // minutes are carried, so the text expects audioTime to stay below 60.
            if ((dirtyFlags & 0x34L) != 0) {

                    // read (("0:") + ((((vmAudioTimeGet) < (10)) ? ("0") : (""))) + (vmAudioTimeGet))
                    chatVoiceTimeText = (("0:") + ((((vmAudioTimeGet) < (10)) ? ("0") : (""))) + (vmAudioTimeGet));
            }
        }
        // Views are written in a second pass and only for the bits that changed. An audioTime tick
        // (0x4) therefore updates the time text alone.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chatVoiceImg, chatVoiceImgDrawable);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chatVoiceLock, chatVoiceLockDrawable);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.chatVoiceTime, chatVoiceTimeText);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Set directly on the view with no adapter. The value is a horizontal offset in pixels
            // from the hint's laid-out position.
            this.chatVoiceCancelHint.setTranslationX(vmTranslationXGet);
        }
    }

    @NonNull
    public static PopChatVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopChatVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // All four overloads pass the default component unless one is given explicitly.
        return DataBindingUtil.<PopChatVoiceBinding>inflate(inflater, R.layout.pop_chat_voice, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopChatVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopChatVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.pop_chat_voice, null, false), bindingComponent);
    }
    @NonNull
    public static PopChatVoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopChatVoiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of pop_chat_voice variant 0, including a root
        // already bound once, whose tag the constructor cleared.
        if (!"layout/pop_chat_voice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopChatVoiceBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.preCancelAudio
        flag 1 (0x2L): vm.preLockAudio
        flag 2 (0x4L): vm.audioTime
        flag 3 (0x8L): vm.translationX
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
