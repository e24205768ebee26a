/*
 * Keeps the camouflage password screen's views in step with the LockScreenPasswordVm held in mVm.
 * Changes to the vm or its four observable fields set bits in mDirtyFlags through onFieldChange.
 * executeBindings takes a snapshot of those bits, clears them and pushes only the affected values
 * into the views. The four InverseBindingListeners copy user edits and check-box toggles back into
 * the same fields. The confirm click goes through mCallback1 to _internalCallbackOnClick. The
 * constructor's invalidateAll sets the 0x20 bit, so the first pass binds everything and installs
 * the listeners.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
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
 * Binds activity_camouflage_password to a LockScreenPasswordVm: both password fields are two-way
 * bound to vm.camousflagePassword and vm.againPassword, each show-password check box to
 * vm.showPassword / vm.showAgain (which switch the field between hidden and visible input), and
 * the confirm button calls vm.setPassword().
 */
public class ActivityCamouflagePasswordBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression go at slots 6 to 10 of the bindings array.
        // This leaves slots 0 to 5 for the root and the five views carrying binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.password_login_title, 6);
        sViewsWithIds.put(R.id.tv_camouflage_password, 7);
        sViewsWithIds.put(R.id.tv_camouflage_password_confirm, 8);
        sViewsWithIds.put(R.id.tv_clear_password, 9);
        sViewsWithIds.put(R.id.tv_create_gesture, 10);
    }
    // views
    @NonNull
    public final android.widget.CheckBox cbShowAgain;
    @NonNull
    public final android.widget.CheckBox cbShowPassword;
    @NonNull
    public final android.widget.EditText etCamouflagePassword;
    @NonNull
    public final android.widget.EditText etCamouflagePasswordConfirm;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout passwordLoginTitle;
    @NonNull
    public final android.widget.TextView tvCamouflagePassword;
    @NonNull
    public final android.widget.TextView tvCamouflagePasswordConfirm;
    @NonNull
    public final android.widget.TextView tvClearPassword;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvCreateGesture;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.LockScreenPasswordVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener etCamouflagePasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the field's current text into vm.camousflagePassword. If the vm or the field is
        // null, the text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of vm.camousflagePassword.get()
            //         is vm.camousflagePassword.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etCamouflagePassword);
            // vm
            com.galvatra.mliao.vm.LockScreenPasswordVm vm = mVm;
            // vm.camousflagePassword
            android.databinding.ObservableField<java.lang.String> vmCamousflagePassword = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.camousflagePassword != null
            boolean vmCamousflagePasswordJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmCamousflagePassword = vm.camousflagePassword;

                vmCamousflagePasswordJavaLangObjectNull = (vmCamousflagePassword) != (null);
                if (vmCamousflagePasswordJavaLangObjectNull) {
                    vmCamousflagePassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the check box's state into vm.showPassword. Setting it makes the vm notify, which
     * sets dirty bit 0x2 and switches the input type on the next pass.
     */
    private InverseBindingListener cbShowPasswordandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.showPassword.get()
            //         is vm.showPassword.set(callbackArg_0)
            boolean callbackArg_0 = cbShowPassword.isChecked();
            // vm
            com.galvatra.mliao.vm.LockScreenPasswordVm vm = mVm;
            // vm.showPassword
            android.databinding.ObservableBoolean vmShowPassword = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.showPassword != null
            boolean vmShowPasswordJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmShowPassword = vm.showPassword;

                vmShowPasswordJavaLangObjectNull = (vmShowPassword) != (null);
                if (vmShowPasswordJavaLangObjectNull) {
                    vmShowPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Mirrors the confirm field's text into vm.againPassword under the same null rules as the
     * first password field.
     */
    private InverseBindingListener etCamouflagePasswordConfirmandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.againPassword.get()
            //         is vm.againPassword.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etCamouflagePasswordConfirm);
            // vm
            com.galvatra.mliao.vm.LockScreenPasswordVm vm = mVm;
            // vm.againPassword
            android.databinding.ObservableField<java.lang.String> vmAgainPassword = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.againPassword != null
            boolean vmAgainPasswordJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmAgainPassword = vm.againPassword;

                vmAgainPasswordJavaLangObjectNull = (vmAgainPassword) != (null);
                if (vmAgainPasswordJavaLangObjectNull) {
                    vmAgainPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the second check box's state into vm.showAgain, which in turn drives the confirm
     * field's input type through bit 0x8.
     */
    private InverseBindingListener cbShowAgainandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.showAgain.get()
            //         is vm.showAgain.set(callbackArg_0)
            boolean callbackArg_0 = cbShowAgain.isChecked();
            // vm
            com.galvatra.mliao.vm.LockScreenPasswordVm vm = mVm;
            // vm.showAgain
            android.databinding.ObservableBoolean vmShowAgain = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.showAgain != null
            boolean vmShowAgainJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmShowAgain = vm.showAgain;

                vmShowAgainJavaLangObjectNull = (vmShowAgain) != (null);
                if (vmShowAgainJavaLangObjectNull) {
                    vmShowAgain.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Must be given the root of activity_camouflage_password; bind checks that tag before calling
     * this.
     */
    public ActivityCamouflagePasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observables this binding can track, matching local field ids 0 to
        // 4 in onFieldChange.
        super(bindingComponent, root, 5);
        // The 11 slots are the root at 0, bound views at 1 to 5, and the views from sViewsWithIds
        // at 6 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.cbShowAgain = (android.widget.CheckBox) bindings[4];
        // Only views located through binding tags have their tag cleared. Views found by id, such
        // as passwordLoginTitle, are left untouched.
        this.cbShowAgain.setTag(null);
        this.cbShowPassword = (android.widget.CheckBox) bindings[2];
        this.cbShowPassword.setTag(null);
        this.etCamouflagePassword = (android.widget.EditText) bindings[1];
        this.etCamouflagePassword.setTag(null);
        this.etCamouflagePasswordConfirm = (android.widget.EditText) bindings[3];
        this.etCamouflagePasswordConfirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordLoginTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[6];
        this.tvCamouflagePassword = (android.widget.TextView) bindings[7];
        this.tvCamouflagePasswordConfirm = (android.widget.TextView) bindings[8];
        this.tvClearPassword = (android.widget.TextView) bindings[9];
        this.tvConfirm = (android.widget.TextView) bindings[5];
        this.tvConfirm.setTag(null);
        this.tvCreateGesture = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x20 and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bits. Bit 0x20 alone is enough because every
                // mask in executeBindings includes it. For example, 0x20 & 0x31 = 0x20, which is
                // not zero.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning some value has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than BR.vm, so a caller can tell the layout has
        // no such variable.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.LockScreenPasswordVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.LockScreenPasswordVm Vm) {
        // Observes the vm itself as local field 4, replacing any previous vm's registration.
        // Passing null stops observing.
        updateRegistration(4, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 lies inside each field mask (0x31, 0x32, 0x34, 0x38). A new vm therefore
            // re-reads and re-registers all four fields on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.LockScreenPasswordVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id n corresponds to dirty bit 1 << n. Returning true tells the base class a
        // rebind is needed; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCamousflagePassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmShowPassword((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmAgainPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmShowAgain((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVm((com.galvatra.mliao.vm.LockScreenPasswordVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCamousflagePassword(android.databinding.ObservableField<java.lang.String> VmCamousflagePassword, int fieldId) {
        // Only whole-object notifications (BR._all) count. That is what an ObservableField sends
        // when set is called.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowPassword(android.databinding.ObservableBoolean VmShowPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAgainPassword(android.databinding.ObservableField<java.lang.String> VmAgainPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowAgain(android.databinding.ObservableBoolean VmShowAgain, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Named property notifications from the vm are ignored. Only replacing a field object and
     * announcing it with BR._all makes the binding re-read.
     */
    private boolean onChangeVm(com.galvatra.mliao.vm.LockScreenPasswordVm Vm, int fieldId) {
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
        // The snapshot and clear happen under the same lock the setters use. A change arriving
        // during this pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> vmCamousflagePassword = null;
        java.lang.String vmCamousflagePasswordGet = null;
        android.databinding.ObservableBoolean vmShowPassword = null;
        boolean vmShowPasswordGet = false;
        android.databinding.ObservableField<java.lang.String> vmAgainPassword = null;
        java.lang.String vmAgainPasswordGet = null;
        android.databinding.ObservableBoolean vmShowAgain = null;
        boolean vmShowAgainGet = false;
        int etCamouflagePasswordInputType = 0;
        int etCamouflagePasswordConfirmInputType = 0;
        com.galvatra.mliao.vm.LockScreenPasswordVm vm = mVm;

        // 0x3f covers all six bits, so a pass with nothing dirty skips every read.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Runs when the password text changed (0x1), the vm was replaced (0x10) or on a full
            // refresh (0x20). Registering under id 0 makes the listener follow whichever field
            // object the vm currently holds; a null field unregisters it.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (vm != null) {
                        // read vm.camousflagePassword
                        vmCamousflagePassword = vm.camousflagePassword;
                    }
                    updateRegistration(0, vmCamousflagePassword);

                    // With no vm or no field, the text stays null and the view is given null.
                    if (vmCamousflagePassword != null) {
                        // read vm.camousflagePassword.get()
                        vmCamousflagePasswordGet = vmCamousflagePassword.get();
                    }
            }

            // Bits 0x2, 0x10 or 0x20 trigger this branch.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (vm != null) {
                        // read vm.showPassword
                        vmShowPassword = vm.showPassword;
                    }
                    updateRegistration(1, vmShowPassword);

                    if (vmShowPassword != null) {
                        // read vm.showPassword.get()
                        vmShowPasswordGet = vmShowPassword.get();
                    }
            }

            // Bits 0x4, 0x10 or 0x20 trigger this branch for the confirm text.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (vm != null) {
                        // read vm.againPassword
                        vmAgainPassword = vm.againPassword;
                    }
                    updateRegistration(2, vmAgainPassword);

                    if (vmAgainPassword != null) {
                        // read vm.againPassword.get()
                        vmAgainPasswordGet = vmAgainPassword.get();
                    }
            }

            // Bits 0x8, 0x10 or 0x20 trigger this branch for the second check box.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (vm != null) {
                        // read vm.showAgain
                        vmShowAgain = vm.showAgain;
                    }
                    updateRegistration(3, vmShowAgain);

                    if (vmShowAgain != null) {
                        // read vm.showAgain.get()
                        vmShowAgainGet = vmShowAgain.get();
                    }
            }
            // Uses the same mask as the showPassword read, so vmShowPasswordGet is always freshly
            // read here. Checked gives a visible-password text type; unchecked or null gives the
            // hidden type.
            if ((dirtyFlags & 0x32L) != 0) {

                    // read ((vmShowPasswordGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD))
                    etCamouflagePasswordInputType = ((vmShowPasswordGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read ((vmShowAgainGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD))
                    etCamouflagePasswordConfirmInputType = ((vmShowAgainGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD));
            }
        }
        // The user's own edit flows back here through the vm. TextViewBindingAdapter.setText
        // leaves the field alone when its text is unchanged, so that echo does not rewrite the
        // text.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etCamouflagePassword, vmCamousflagePasswordGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etCamouflagePasswordConfirm, vmAgainPasswordGet);
        }
        // The input type and the check box are updated together, so the box and the field's
        // visibility always agree.
        if ((dirtyFlags & 0x32L) != 0) {

            com.galvatra.mliao.mvvm.AutoBindingAdapter.setEditInputType(this.etCamouflagePassword, etCamouflagePasswordInputType);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbShowPassword, vmShowPasswordGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.galvatra.mliao.mvvm.AutoBindingAdapter.setEditInputType(this.etCamouflagePasswordConfirm, etCamouflagePasswordConfirmInputType);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbShowAgain, vmShowAgainGet);
        }
        // Only a full refresh (0x20) installs the click and inverse listeners. Replacing the vm
        // does not reinstall them, and they read mVm at call time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.tvConfirm.setOnClickListener(mCallback1);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCamouflagePassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCamouflagePasswordandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbShowPassword, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbShowPasswordandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCamouflagePasswordConfirm, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCamouflagePasswordConfirmandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbShowAgain, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbShowAgainandroidCheckedAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.galvatra.mliao.vm.LockScreenPasswordVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // A click with no vm set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.setPassword();
        }
    }

    /**
     * Inflates with the default DataBindingComponent and may attach to root.
     */
    @NonNull
    public static ActivityCamouflagePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCamouflagePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCamouflagePasswordBinding>inflate(inflater, R.layout.activity_camouflage_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCamouflagePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCamouflagePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a parent are not applied.
        return bind(inflater.inflate(R.layout.activity_camouflage_password, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCamouflagePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCamouflagePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the view does not carry this layout's root tag, such as a
        // view inflated from a different layout.
        if (!"layout/activity_camouflage_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCamouflagePasswordBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.camousflagePassword
        flag 1 (0x2L): vm.showPassword
        flag 2 (0x4L): vm.againPassword
        flag 3 (0x8L): vm.showAgain
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
