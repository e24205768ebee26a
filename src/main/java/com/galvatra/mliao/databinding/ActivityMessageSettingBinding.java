/*
 * Mirrors four ObservableBoolean fields of a MessageSetVm onto four SwitchButtons and sends each
 * switch's click to a matching vm method. Field listeners, setVm and invalidateAll set bits in
 * mDirtyFlags while holding the lock on this. executeBindings takes and clears those bits in one
 * step, then re-reads and re-applies only the switches they cover. Bit 5 is in every group mask,
 * so the invalidateAll at the end of the constructor makes the first pass read all four fields and
 * attach the click listeners.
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
 * Binds activity_message_setting to a MessageSetVm: each switch shows one of the four notification
 * flags and a tap calls the vm method that flips and stores it.
 */
public class ActivityMessageSettingBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title is found by id, at index 5. The root and the four switches, indexes 0 to
        // 4, are found through their layout tags, which the constructor then clears.
        sViewsWithIds.put(R.id.message_setting_title, 5);
    }
    // views
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton acceptNewNotify;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout messageSettingTitle;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton showMsgDetails;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton vibration;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton voice;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.MessageSetVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ActivityMessageSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves four observable slots, 0 to 3, the same ids that executeBindings passes to
        // updateRegistration and that onFieldChange switches on.
        super(bindingComponent, root, 4);
        // Six is the size of the view array, indexes 0 to 5, and the casts below depend on the
        // layout numbering its views that way.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.acceptNewNotify = (com.kyleduo.switchbutton.SwitchButton) bindings[1];
        this.acceptNewNotify.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageSettingTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[5];
        this.showMsgDetails = (com.kyleduo.switchbutton.SwitchButton) bindings[2];
        this.showMsgDetails.setTag(null);
        this.vibration = (com.kyleduo.switchbutton.SwitchButton) bindings[3];
        this.vibration.setTag(null);
        this.voice = (com.kyleduo.switchbutton.SwitchButton) bindings[4];
        this.voice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Replaces the all-ones starting value of mDirtyFlags with bit 5 alone and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 alone is enough for a full refresh because each group mask includes it. It
                // is also the only bit that attaches the click listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the lone bit 5 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is recognised. Any other id changes nothing and returns false.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.MessageSetVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.MessageSetVm Vm) {
        // The vm object itself is not registered here. Only its four fields are, during
        // executeBindings, so a field object replaced inside the vm is noticed only on the next
        // rebind.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 4 is in all four group masks, so a new vm, or null, refreshes every switch on
            // the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.MessageSetVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 accept notify, 1 show details, 2
        // vibration, 3 voice. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsAcceptNotify((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmIsShowMsgDetails((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmIsVibration((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmIsOpenVoice((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsAcceptNotify(android.databinding.ObservableBoolean VmIsAcceptNotify, int fieldId) {
        // Only a whole-object change (BR._all), which an ObservableBoolean sends when set, marks
        // bit 0. Returning true tells the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowMsgDetails(android.databinding.ObservableBoolean VmIsShowMsgDetails, int fieldId) {
        // Same rule for the show-details field, marking bit 1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsVibration(android.databinding.ObservableBoolean VmIsVibration, int fieldId) {
        // Same rule for the vibration field, marking bit 2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsOpenVoice(android.databinding.ObservableBoolean VmIsOpenVoice, int fieldId) {
        // Same rule for the voice field, marking bit 3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that lands during this pass
        // sets a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean vmIsAcceptNotify = null;
        boolean vmIsAcceptNotifyGet = false;
        android.databinding.ObservableBoolean vmIsShowMsgDetails = null;
        boolean vmIsShowMsgDetailsGet = false;
        android.databinding.ObservableBoolean vmIsVibration = null;
        boolean vmIsVibrationGet = false;
        android.databinding.ObservableBoolean vmIsOpenVoice = null;
        boolean vmIsOpenVoiceGet = false;
        // mVm is read once, so the whole pass works from one vm.
        com.galvatra.mliao.vm.MessageSetVm vm = mVm;

        // 0x3f covers all six bits. When none is set, nothing in this method runs.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is bit 0 (the field), bit 4 (the vm) and bit 5 (full refresh). Example: after
            // isVibration is set, the flags are 0x4, so only the two 0x34 blocks run and the other
            // three switches are left alone.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (vm != null) {
                        // read vm.isAcceptNotify
                        vmIsAcceptNotify = vm.isAcceptNotify;
                    }
                    // Re-registering slot 0 moves the listener to whatever field the vm holds now.
                    // With a null vm or field, the slot gets null and the old listener is dropped.
                    updateRegistration(0, vmIsAcceptNotify);

                    if (vmIsAcceptNotify != null) {
                        // read vm.isAcceptNotify.get()
                        vmIsAcceptNotifyGet = vmIsAcceptNotify.get();
                    }
            }

            if ((dirtyFlags & 0x32L) != 0) {
                    if (vm != null) {
                        // read vm.isShowMsgDetails
                        vmIsShowMsgDetails = vm.isShowMsgDetails;
                    }
                    updateRegistration(1, vmIsShowMsgDetails);

                    if (vmIsShowMsgDetails != null) {
                        // read vm.isShowMsgDetails.get()
                        vmIsShowMsgDetailsGet = vmIsShowMsgDetails.get();
                    }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                    if (vm != null) {
                        // read vm.isVibration
                        vmIsVibration = vm.isVibration;
                    }
                    updateRegistration(2, vmIsVibration);

                    if (vmIsVibration != null) {
                        // read vm.isVibration.get()
                        vmIsVibrationGet = vmIsVibration.get();
                    }
            }

            if ((dirtyFlags & 0x38L) != 0) {
                    if (vm != null) {
                        // read vm.isOpenVoice
                        vmIsOpenVoice = vm.isOpenVoice;
                    }
                    updateRegistration(3, vmIsOpenVoice);

                    if (vmIsOpenVoice != null) {
                        // read vm.isOpenVoice.get()
                        vmIsOpenVoiceGet = vmIsOpenVoice.get();
                    }
            }
        }
        // Uses the same mask as the read above. When the vm or field was null, the value stays
        // false and the switch is unchecked.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.acceptNewNotify, vmIsAcceptNotifyGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.showMsgDetails, vmIsShowMsgDetailsGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.vibration, vmIsVibrationGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.voice, vmIsOpenVoiceGet);
        }
        // Only invalidateAll sets bit 5, so the listeners are attached on the first pass and after
        // any later invalidateAll, not on every data change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.acceptNewNotify.setOnClickListener(mCallback1);
            this.showMsgDetails.setOnClickListener(mCallback2);
            this.vibration.setOnClickListener(mCallback3);
            this.voice.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The vm is read at click time, so a tap before setVm, or after setVm(null), calls
        // nothing.
        switch(sourceId) {
            case 1: {
                // vm
                com.galvatra.mliao.vm.MessageSetVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.acceptNewNotify();
                }
                break;
            }
            case 2: {
                // vm
                com.galvatra.mliao.vm.MessageSetVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.showMsgDetails();
                }
                break;
            }
            case 3: {
                // vm
                com.galvatra.mliao.vm.MessageSetVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.vibration();
                }
                break;
            }
            case 4: {
                // vm
                com.galvatra.mliao.vm.MessageSetVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.voice();
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent, inflation goes through DataBindingUtil, which can attach the view to
        // root. The parentless overloads inflate a detached view and bind it directly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMessageSettingBinding>inflate(inflater, R.layout.activity_message_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_message_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMessageSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMessageSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, throwing a RuntimeException
        // that includes the tag it found.
        if (!"layout/activity_message_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageSettingBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isAcceptNotify
        flag 1 (0x2L): vm.isShowMsgDetails
        flag 2 (0x4L): vm.isVibration
        flag 3 (0x8L): vm.isOpenVoice
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
