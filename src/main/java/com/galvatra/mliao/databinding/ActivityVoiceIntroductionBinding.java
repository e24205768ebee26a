/*
 * Connects the voice-introduction screen to one view-model, whose only use here is to be handed to
 * the included sound-recording binding. The constructor finds the root, the include and the title,
 * then invalidates both this binding and the include. setVm and the vm's change notices set bits
 * in mDirtyFlags. executeBindings passes the vm down when needed and then runs the include's
 * pending work in the same pass. bind accepts only a root view tagged for this layout.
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
 * Binds activity_voice_introduction: the included layout_sound_recording records and sends the
 * voice through the same VoiceIntroductionVm.
 */
public class ActivityVoiceIntroductionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root view in slot 0 holds one include, whose binding lands in slot 1 of a 3-slot
        // array; the title is found by id into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_sound_recording"},
            new int[] {1},
            new int[] {R.layout.layout_sound_recording});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.voice_introduction_title, 2);
    }
    // views
    @Nullable
    public final LayoutSoundRecordingBinding soundRecording;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout voiceIntroductionTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.VoiceIntroductionVm mVm;

    public ActivityVoiceIntroductionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Local field id 0 is the vm and 1 is the include, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.soundRecording = (LayoutSoundRecordingBinding) bindings[1];
        // Links the include as a child so its bindings are run from this binding's passes.
        setContainedBinding(this.soundRecording);
        this.voiceIntroductionTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x5 mask, so the next pass hands the vm to the include
                // again, even when it is null.
                mDirtyFlags = 0x4L;
        }
        // The include tracks its own flags and must be invalidated separately.
        soundRecording.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the include also counts, since executeBindings runs it.
        if (soundRecording.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A non-VoiceIntroductionVm object for BR.vm fails at the
        // cast.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.VoiceIntroductionVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.VoiceIntroductionVm Vm) {
        // Moves the listener to the new vm under local id 0; null drops it.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.VoiceIntroductionVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.VoiceIntroductionVm) object, fieldId);
            case 1 :
                return onChangeSoundRecording((LayoutSoundRecordingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.VoiceIntroductionVm Vm, int fieldId) {
        // Only whole-object notices on the vm set a bit. Single-property notices return false,
        // since no vm property is read here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSoundRecording(LayoutSoundRecordingBinding SoundRecording, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is not in the 0x5 mask, so it marks pending work but changes nothing
                    // in the pass.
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
            // Snapshot and clear under the lock so that changes made during the pass lead to
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatra.mliao.vm.VoiceIntroductionVm vm = mVm;

        // Mask 0x5 means a new vm or a full invalidate; a null vm is passed down as null.
        if ((dirtyFlags & 0x5L) != 0) {

            this.soundRecording.setVm(vm);
        }
        // Runs the include's bindings now, after it has received the vm.
        executeBindingsOn(soundRecording);
    }

    @NonNull
    public static ActivityVoiceIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVoiceIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil finds the binding class from the layout id; attachToRoot decides whether
        // the view joins root.
        return DataBindingUtil.<ActivityVoiceIntroductionBinding>inflate(inflater, R.layout.activity_voice_introduction, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVoiceIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVoiceIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the result through the tag check below.
        return bind(inflater.inflate(R.layout.activity_voice_introduction, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVoiceIntroductionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVoiceIntroductionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses any view not tagged as the root of activity_voice_introduction, throwing a
        // RuntimeException that shows the found tag.
        if (!"layout/activity_voice_introduction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVoiceIntroductionBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): soundRecording
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
