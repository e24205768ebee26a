/*
 * Binds the sound-recording layout to a SoundRecVm view model and routes clicks on three views
 * back to that model. Observable changes in the model set bits in mDirtyFlags, and each bit
 * requests a rebind. executeBindings then reads only the model values whose bits are set and
 * pushes them into the ten mapped views. State 0, 1 or 2 from getRecState() decides which views
 * are visible, which texts and which icon they show. The scale value drives a matrix update on two
 * images, and each update gets both the old and the new scale.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.AutoBindingAdapter;
import com.galvatra.mliao.vm.SoundRecVm;

/**
 * Implementing OnClickListener.Listener lets the three callback objects share one dispatch method,
 * _internalCallbackOnClick, and tell the clicks apart by source id.
 */
public class LayoutSoundRecordingBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both lookup tables are null, so mapBindings finds the ten views only through their
        // binding tags, with no included layouts and no extra id lookups.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final ImageView layoutSoundRecBig;
    @NonNull
    public final ImageView layoutSoundRecMid;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @Nullable
    private final View.OnClickListener mCallback55;
    @Nullable
    private final View.OnClickListener mCallback56;
    @Nullable
    private final View.OnClickListener mCallback57;
    /**
     * Bit layout: 0x1 is the view model, 0x2 playTime, 0x4 scale, 0x8 recTime, 0x10 the model's
     * property id 94, and 0x20 a full rebind; the constructor's invalidateAll replaces the initial
     * all-ones value with 0x20.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private SoundRecVm mVm;

    /**
     * Scale passed to the previous setMatrix call, starting at 0f; both images receive it as the
     * "old" value beside the new one.
     */
    private float mOldVmScaleGet;

    public LayoutSoundRecordingBinding(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // The 4 reserves local observable slots 0 to 3, which match the registrations and the
        // cases in onFieldChange.
        super(bindingComponent, root, 4);
        // The 10 is the number of tagged views; each array index below is the view's tag position
        // in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes,
                sViewsWithIds);
        this.layoutSoundRecBig = (ImageView) bindings[4];
        // Clearing the binding tag after mapping stops the view from being mistaken for a binding
        // root or a tagged child later.
        this.layoutSoundRecBig.setTag(null);
        this.layoutSoundRecMid = (ImageView) bindings[5];
        this.layoutSoundRecMid.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can find it from the view
        // afterwards.
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 1);
        // Source ids 1, 2 and 3 select the setRecStateReady, clickSend and playVoice branches in
        // _internalCallbackOnClick.
        mCallback56 = new OnClickListener(this, 2);
        mCallback57 = new OnClickListener(this, 3);
        // Forces the first executeBindings to apply every expression and attach the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x20 rather than OR-ing it drops any partial bits, because the full-rebind
            // bit already satisfies every mask in executeBindings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one set by an observable change before the next frame, counts
            // as pending work.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 133 is the only variable id this layout accepts; any other id returns false and leaves
        // the binding unchanged.
        if (133 == variableId) {
            setVm((SoundRecVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable SoundRecVm Vm) {
        // Moves the slot-0 listener from the previous model to this one, or clears it when Vm is
        // null.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts, so observers of this binding learn that the
        // vm variable changed.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public SoundRecVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a true return marks the binding
        // dirty and schedules a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeVm((SoundRecVm) object, fieldId);
            case 1:
                return onChangeVmPlayTime((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeVmScale((ObservableFloat) object, fieldId);
            case 3:
                return onChangeVmRecTime((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(SoundRecVm Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 94) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPlayTime(ObservableField<String> VmPlayTime, int fieldId) {
        // An ObservableField reports a change of its value with field id 0, and other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmScale(ObservableFloat VmScale, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmRecTime(ObservableField<String> VmRecTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmRecStateStartVisibleGone = 0;
        String vmPlayTimeGet = null;
        int vmRecState = 0;
        boolean vmRecStateReady = false;
        boolean vmRecStateComplete = false;
        boolean vmRecStateStart = false;
        float vmScaleGet = 0f;
        Drawable vmRecStateCompleteDrawable = null;
        String vmRecStateCompleteText = null;
        ObservableField<String> VmPlayTime = null;
        String vmRecTimeGet = null;
        String vmRecStateReadyPrompt = null;
        int vmRecStateCompleteVisibleGone = 0;
        ObservableFloat VmScale = null;
        SoundRecVm Vm = mVm;
        int vmRecStateStartVisibleInvisible = 0;
        int vmRecStateReadyInvisibleVisible = 0;
        ObservableField<String> VmRecTime = null;

        // 0x3f covers all six input bits; with none set, no model values are read, and the
        // per-mask blocks below do nothing.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x23 is model, playTime or full rebind; a recTime-only change skips this read.
            if ((dirtyFlags & 0x23L) != 0) {

                if (Vm != null) {
                    // read Vm.playTime
                    VmPlayTime = Vm.playTime;
                }
                // Re-registers slot 1 on the current playTime field, so a new model's field is
                // observed and the old one is dropped; with a null model, null is registered.
                updateRegistration(1, VmPlayTime);


                if (VmPlayTime != null) {
                    // read Vm.playTime.get()
                    vmPlayTimeGet = VmPlayTime.get();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                // With a null model, recState stays 0, so the view shows the same state as state
                // 0.
                if (Vm != null) {
                    // read Vm.recState
                    vmRecState = Vm.getRecState();
                }
                // read Vm.recState == 0
                vmRecStateReady = (vmRecState) == (0);
                // read Vm.recState == 2
                vmRecStateComplete = (vmRecState) == (2);
                // read Vm.recState == 1
                vmRecStateStart = (vmRecState) == (1);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (vmRecStateReady) {
                        dirtyFlags |= 0x200L | 0x800L;
                    } else {
                        dirtyFlags |= 0x100L | 0x400L;
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (vmRecStateComplete) {
                        dirtyFlags |= 0x2000L | 0x8000L | 0x80000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x4000L | 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (vmRecStateStart) {
                        dirtyFlags |= 0x80L | 0x20000L;
                    } else {
                        dirtyFlags |= 0x40L | 0x10000L;
                    }
                }


                // read Vm.recState == 0 ? 4 : 0
                vmRecStateReadyInvisibleVisible = (vmRecStateReady) ? (4) : (0);
                // read Vm.recState == 0 ? @string/ready_recording_prompt : @string/recording_time_prompt
                vmRecStateReadyPrompt = (vmRecStateReady) ? (mboundView9.getResources().getString(R.string.ready_recording_prompt)) : (mboundView9.getResources().getString(R.string.recording_time_prompt));
                // read Vm.recState == 2 ? 0 : 8
                vmRecStateCompleteVisibleGone = (vmRecStateComplete) ? (0) : (8);
                // read Vm.recState == 2 ? @string/recording_ok : @string/recording_ing
                vmRecStateCompleteText = (vmRecStateComplete) ? (mboundView1.getResources().getString(R.string.recording_ok)) : (mboundView1.getResources().getString(R.string.recording_ing));
                // read Vm.recState == 2 ? @drawable/ic_sound_rec_ok : @drawable/ic_sound_rec_ready
                vmRecStateCompleteDrawable = (vmRecStateComplete) ? (getDrawableFromResource(mboundView7, R.drawable.ic_sound_rec_ok)) : (getDrawableFromResource(mboundView7, R.drawable.ic_sound_rec_ready));
                // read Vm.recState == 1 ? 0 : 8
                vmRecStateStartVisibleGone = (vmRecStateStart) ? (0) : (8);
                // read Vm.recState == 1 ? 0 : 4
                vmRecStateStartVisibleInvisible = (vmRecStateStart) ? (0) : (4);
            }
            // 0x25 is model, scale or full rebind; with no field, vmScaleGet stays 0f.
            if ((dirtyFlags & 0x25L) != 0) {

                if (Vm != null) {
                    // read Vm.scale
                    VmScale = Vm.scale;
                }
                updateRegistration(2, VmScale);


                if (VmScale != null) {
                    // read Vm.scale.get()
                    vmScaleGet = VmScale.get();
                }
            }
            // 0x29 is model, recTime or full rebind; mboundView2 shows recTime, and with no field
            // its text is set to null.
            if ((dirtyFlags & 0x29L) != 0) {

                if (Vm != null) {
                    // read Vm.recTime
                    VmRecTime = Vm.recTime;
                }
                updateRegistration(3, VmRecTime);


                if (VmRecTime != null) {
                    // read Vm.recTime.get()
                    vmRecTimeGet = VmRecTime.get();
                }
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Both images get the same old and new scale, so they are transformed together.
            AutoBindingAdapter.setMatrix(this.layoutSoundRecBig, mOldVmScaleGet, vmScaleGet);
            AutoBindingAdapter.setMatrix(this.layoutSoundRecMid, mOldVmScaleGet, vmScaleGet);
        }
        // Example for state 1: the start flag is true, so both large images and mboundView2 become
        // visible (0); mboundView3 and mboundView8 become GONE (8); mboundView1 stays visible with
        // recording_ing text; mboundView7 shows ic_sound_rec_ready; and mboundView9 shows
        // recording_time_prompt.
        if ((dirtyFlags & 0x31L) != 0) {

            this.layoutSoundRecBig.setVisibility(vmRecStateStartVisibleGone);
            this.layoutSoundRecMid.setVisibility(vmRecStateStartVisibleGone);
            TextViewBindingAdapter.setText(this.mboundView1, vmRecStateCompleteText);
            this.mboundView1.setVisibility(vmRecStateReadyInvisibleVisible);
            this.mboundView2.setVisibility(vmRecStateStartVisibleInvisible);
            this.mboundView3.setVisibility(vmRecStateCompleteVisibleGone);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView7, vmRecStateCompleteDrawable);
            this.mboundView8.setVisibility(vmRecStateCompleteVisibleGone);
            TextViewBindingAdapter.setText(this.mboundView9, vmRecStateReadyPrompt);
        }
        // Only the recTime text is set here; the visibility of mboundView2 comes from the recState
        // block above.
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, vmRecTimeGet);
        }
        // Listeners are attached only on a full rebind, because the callback objects never change
        // and read mVm again on each click.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView3.setOnClickListener(mCallback55);
            this.mboundView6.setOnClickListener(mCallback56);
            this.mboundView8.setOnClickListener(mCallback57);
        }
        // mboundView8 takes its text from playTime; its visibility comes from the recState block
        // above.
        if ((dirtyFlags & 0x23L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView8, vmPlayTimeGet);
        }
        // This runs after setMatrix, so the calls above still see the previous scale as the old
        // value.
        if ((dirtyFlags & 0x25L) != 0) {
            // remember the scale for the next matrix update
            this.mOldVmScaleGet = vmScaleGet;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each branch reads mVm at click time and does nothing when no model is set; an unknown
        // source id is ignored.
        switch (sourceId) {
            case 1: {
                // Vm.setRecStateReady
                boolean VmJavaLangObjectNull = false;
                // Vm
                SoundRecVm Vm = mVm;
                // Vm != null
                VmJavaLangObjectNull = (Vm) != (null);
                if (VmJavaLangObjectNull) {

                    Vm.setRecStateReady();
                }
                break;
            }
            case 2: {
                // Vm.clickSend
                boolean VmJavaLangObjectNull = false;
                // Vm
                SoundRecVm Vm = mVm;
                // Vm != null
                VmJavaLangObjectNull = (Vm) != (null);
                if (VmJavaLangObjectNull) {

                    Vm.clickSend();
                }
                break;
            }
            case 3: {
                // Vm.playVoice
                boolean VmJavaLangObjectNull = false;
                // Vm
                SoundRecVm Vm = mVm;
                // Vm != null
                VmJavaLangObjectNull = (Vm) != (null);
                if (VmJavaLangObjectNull) {


                    Vm.playVoice();
                }
                break;
            }
        }
    }

    @NonNull
    public static LayoutSoundRecordingBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component for the (inflater, root, attachToRoot) form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSoundRecordingBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutSoundRecordingBinding) DataBindingUtil.<LayoutSoundRecordingBinding>inflate(inflater,
                R.layout.layout_sound_recording, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSoundRecordingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root layout parameters are not applied until
        // the caller attaches the view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSoundRecordingBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil is not used here; bind checks the tag and constructs the binding
        // directly.
        return bind(inflater.inflate(R.layout.layout_sound_recording, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSoundRecordingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSoundRecordingBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout, or with a null tag,
        // throws instead of being mapped wrongly.
        if (!"layout/layout_sound_recording_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSoundRecordingBinding(bindingComponent, view);
    }
}
