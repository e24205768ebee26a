/*
 * Binds the voice add-friend screen to a VoiceAddFriendVm: the vm's observable hint fills one
 * TextView, the vm is passed to an included sound-recording layout, and clicks on another TextView
 * call vm.switchHint(). Two observable slots are watched, slot 0 for the vm itself and slot 1 for
 * its hint field. executeBindings registers slot 1 again on every pass, so the listener follows
 * whichever ObservableField the current vm holds. Each kind of notice sets its own dirty bit, and
 * executeBindings checks each bit against a separate mask, so a hint change only rewrites the text
 * while a vm change also updates the include. The dirty bits are only touched under
 * synchronized(this).
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.VoiceAddFriendVm;

public class ActivityVoiceAddFriendBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: root 0, hint-text view 1, clickable view 2, the include's binding 3, and the
        // id-only hint view 4.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_sound_recording"}, new int[] {3}, new int[] {R.layout.layout_sound_recording});
        sViewsWithIds = new SparseIntArray();
        // This view has no expression, so it is found by id and exposed as a field.
        sViewsWithIds.put(R.id.activity_add_friend_hint, 4);
    }
    // views
    @NonNull
    public final TextView activityAddFriendContent;
    @NonNull
    public final TextView activityAddFriendHint;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final LayoutSoundRecordingBinding mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * The only click callback, created with source id 1; clicks on it call
     * _internalCallbackOnClick on this binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // variables
    @Nullable
    private VoiceAddFriendVm mVm;


    public ActivityVoiceAddFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local observable slots: 0 for the vm and 1 for vm.hint.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activityAddFriendContent = (TextView) bindings[1];
        this.activityAddFriendContent.setTag(null);
        this.activityAddFriendHint = (TextView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LayoutSoundRecordingBinding) bindings[3];
        // Makes the include owned by this binding, so executeBindingsOn below drives its rebinds.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the one bit that falls inside all three masks in executeBindings, so a
                // full invalidation rewrites the text, the include and the listener.
                mDirtyFlags = 0x4L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts here too, because this binding's executeBindings is
        // what flushes it.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the id setVm passes to notifyPropertyChanged; any other id returns false.
        if (133 == variableId) {
            setVm((VoiceAddFriendVm) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable VoiceAddFriendVm Vm) {
        // Moves the slot 0 listener to the new vm; the hint slot is only moved later, when
        // executeBindings reads vm.hint again.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public VoiceAddFriendVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((VoiceAddFriendVm) object, fieldId);
            case 1 :
                // Slot 1 holds the ObservableField registered in executeBindings; its notices set
                // the hint bit 0x2 rather than the vm bit.
                return onChangeVmHint((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(VoiceAddFriendVm Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHint(ObservableField<String> VmHint, int fieldId) {
        // Only field id 0 counts as a change of the field's value; any other id returns false and
        // causes no rebind.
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
            // Copying and clearing under the lock lets a notice that arrives mid-pass set a fresh
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmHintGet = null;
        VoiceAddFriendVm vm = mVm;
        android.databinding.ObservableField<java.lang.String> vmHint = null;

        // Any of the three bits makes vm.hint be read again, since a new vm can hold a different
        // hint field.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.hint
                    vmHint = vm.hint;
                }
                // Registering even when vmHint is null removes the listener from a hint field left
                // over from an earlier vm.
                updateRegistration(1, vmHint);


                // With no vm, or a vm whose hint field is null, vmHintGet stays null and the text
                // is set to null.
                if (vmHint != null) {
                    // read vm.hint.get()
                    vmHintGet = vmHint.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddFriendContent, vmHintGet);
        }
        // Example: a hint-only change leaves flags at 0x2; 0x2 & 0x7 = 2 rewrites the text, while
        // 0x2 & 0x5 = 0 and 0x2 & 0x4 = 0 skip the include and the listener.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setVm(vm);
        }
        // The listener object never changes, so it is only attached on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback2);
        }
        // Runs every pass, because the include can have pending work even when this pass set
        // nothing.
        executeBindingsOn(mboundView1);
    }
    /**
     * sourceId is not checked because this binding creates only one callback; if no vm is set at
     * click time, the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        VoiceAddFriendVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;


        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.switchHint();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.hint
        flag 2 (0x4L): invalidate all
    flag mapping end*/
    @NonNull
    public static ActivityVoiceAddFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVoiceAddFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, optionally attaches, and returns the binding in one
        // call.
        return (ActivityVoiceAddFriendBinding)DataBindingUtil.<ActivityVoiceAddFriendBinding>inflate(inflater, R.layout.activity_voice_add_friend, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVoiceAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityVoiceAddFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the layout tag.
        return bind(inflater.inflate(R.layout.activity_voice_add_friend, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVoiceAddFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVoiceAddFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks a root inflated from activity_voice_add_friend; any other view throws
        // rather than being mapped with the wrong five slots.
        if (!"layout/activity_voice_add_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVoiceAddFriendBinding(bindingComponent, view);
    }
}
