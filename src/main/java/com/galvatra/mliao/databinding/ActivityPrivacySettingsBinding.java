/*
 * Connects a privacy settings screen to its view model. executeBindings copies three
 * ObservableBoolean values from the vm into two switches and one row's visibility, and two click
 * callbacks send taps on the switches back to the vm. Changes reach the views through bits in
 * mDirtyFlags. setVm, the observable change handlers and invalidateAll each set bits and ask for a
 * rebind, and executeBindings clears the bits and refreshes only the views whose bits were set.
 * Nothing shows or reacts until a vm is set, because every read and callback checks it for null.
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
 * Binds activity_privacy_settings to a PrivacySettingsVm: the gesture and fingerprint switches
 * show the stored state and call the vm on a tap; the fingerprint row is shown only when
 * vm.isShowFingerprintSet is set.
 */
public class ActivityPrivacySettingsBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title view has no binding tag, so this id map is how mapBindings puts it at
        // bindings[4]. The other views at 0 to 3 are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.privacy_settings_title, 4);
    }
    // views
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton fingerprintPwd;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton gesturesPwd;
    @NonNull
    public final android.widget.LinearLayout llFingerprintPwd;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout privacySettingsTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.PrivacySettingsVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityPrivacySettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots (local field ids 0 to 2) this binding can put
        // listeners on, one for each ObservableBoolean read in executeBindings.
        super(bindingComponent, root, 3);
        // Returns 5 views indexed by binding index; the casts below rely on those indices matching
        // the layout's tags and sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fingerprintPwd = (com.kyleduo.switchbutton.SwitchButton) bindings[3];
        // Clearing the tag removes the binding marker once the view has been found, which leaves
        // the view's tag free for other code.
        this.fingerprintPwd.setTag(null);
        this.gesturesPwd = (com.kyleduo.switchbutton.SwitchButton) bindings[1];
        this.gesturesPwd.setTag(null);
        this.llFingerprintPwd = (android.widget.LinearLayout) bindings[2];
        this.llFingerprintPwd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privacySettingsTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[4];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones start value of mDirtyFlags with only bit 0x10. That bit is in
        // every mask below, so the first pass reads everything and also attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock matches the one in executeBindings, so a bit set while a rebind is running is
        // not lost.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any set bit until executeBindings clears them all at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted and any other id returns false. A vm value that is not a
        // PrivacySettingsVm throws ClassCastException at the cast.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.PrivacySettingsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.PrivacySettingsVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in all three masks, so a new vm re-reads every observable and moves the
            // listeners onto the new vm's fields.
            mDirtyFlags |= 0x8L;
        }
        // The binding is observable itself, so listeners added to it are told that vm changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.PrivacySettingsVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is gesture, 1 is
        // show-fingerprint and 2 is fingerprint. A true result makes the base class request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsGesturesPwd((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmIsShowFingerprintSet((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmIsFingerprintPwd((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsGesturesPwd(android.databinding.ObservableBoolean VmIsGesturesPwd, int fieldId) {
        // ObservableBoolean.set reports its change as BR._all, so only that id marks the bit. Any
        // other id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowFingerprintSet(android.databinding.ObservableBoolean VmIsShowFingerprintSet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsFingerprintPwd(android.databinding.ObservableBoolean VmIsFingerprintPwd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing under the lock means a change that arrives after this point
        // sets new bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean vmIsGesturesPwd = null;
        boolean vmIsGesturesPwdGet = false;
        android.databinding.ObservableBoolean vmIsShowFingerprintSet = null;
        boolean vmIsShowFingerprintSetGet = false;
        android.databinding.ObservableBoolean vmIsFingerprintPwd = null;
        boolean vmIsFingerprintPwdGet = false;
        com.galvatra.mliao.vm.PrivacySettingsVm vm = mVm;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is the initial bit 0x10, the vm bit 0x8 and the gesture bit 0x1. For example, a
            // gesture change alone (0x1) runs only this block, while a new vm (0x8) runs all three
            // blocks.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.isGesturesPwd
                        vmIsGesturesPwd = vm.isGesturesPwd;
                    }
                    // Moves the slot 0 listener to the current field and drops the old one. With a
                    // null vm it passes null and the slot is emptied, and the switch then ends up
                    // unchecked from the false default.
                    updateRegistration(0, vmIsGesturesPwd);

                    if (vmIsGesturesPwd != null) {
                        // read vm.isGesturesPwd.get()
                        vmIsGesturesPwdGet = vmIsGesturesPwd.get();
                    }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                    if (vm != null) {
                        // read vm.isShowFingerprintSet
                        vmIsShowFingerprintSet = vm.isShowFingerprintSet;
                    }
                    updateRegistration(1, vmIsShowFingerprintSet);

                    if (vmIsShowFingerprintSet != null) {
                        // read vm.isShowFingerprintSet.get()
                        vmIsShowFingerprintSetGet = vmIsShowFingerprintSet.get();
                    }
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                    if (vm != null) {
                        // read vm.isFingerprintPwd
                        vmIsFingerprintPwd = vm.isFingerprintPwd;
                    }
                    updateRegistration(2, vmIsFingerprintPwd);

                    if (vmIsFingerprintPwd != null) {
                        // read vm.isFingerprintPwd.get()
                        vmIsFingerprintPwdGet = vmIsFingerprintPwd.get();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.gesturesPwd, vmIsGesturesPwdGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // GONE, not INVISIBLE, so the hidden row takes no space. A null vm or null field also
            // hides it, because the default is false.
            this.llFingerprintPwd.setVisibility(vmIsShowFingerprintSetGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fingerprintPwd, vmIsFingerprintPwdGet);
        }
        // Only the initial bit 0x10 attaches the listeners, so they are set once. The callbacks
        // read mVm at tap time and keep working after the vm is replaced.
        if ((dirtyFlags & 0x10L) != 0) {

            this.gesturesPwd.setOnClickListener(mCallback1);
            this.fingerprintPwd.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each callback was built with: 1 for the gesture switch, 2 for the
        // fingerprint switch. A tap with no vm set does nothing.
        switch(sourceId) {
            case 1: {
                // vm
                com.galvatra.mliao.vm.PrivacySettingsVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.gesturesPwd();
                }
                break;
            }
            case 2: {
                // vm
                com.galvatra.mliao.vm.PrivacySettingsVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.fingerprintPwd();
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The four-argument form inflates through DataBindingUtil,
        // which builds this binding for the inflated root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPrivacySettingsBinding>inflate(inflater, R.layout.activity_privacy_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then binds the returned root.
        return bind(inflater.inflate(R.layout.activity_privacy_settings, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPrivacySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPrivacySettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_privacy_settings carries this tag. Any other view, or one with
        // a null tag, is rejected before any view is mapped.
        if (!"layout/activity_privacy_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPrivacySettingsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isGesturesPwd
        flag 1 (0x2L): vm.isShowFingerprintSet
        flag 2 (0x4L): vm.isFingerprintPwd
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
