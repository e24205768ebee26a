/*
 * Keeps a password form and a ModifyPasswordVm in step in both directions. executeBindings copies
 * three text fields and three visibility flags from the vm into EditTexts and CheckBoxes, and six
 * InverseBindingListener objects copy user edits and ticks back into the same vm fields. Each flag
 * also picks its EditText's input type, and a tap on confirm reaches vm.replacePassword() through
 * _internalCallbackOnClick. Listeners, setVm and invalidateAll set bits in mDirtyFlags under a
 * lock, and executeBindings takes and clears them, touching only the affected views.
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
 * Binds activity_modify_password to a ModifyPasswordVm: the old, new and repeated password fields
 * are two-way bound to the vm, each check box shows or hides its field's text, and confirm calls
 * vm.replacePassword(). The old-password row is hidden by the screen when the password is set from
 * the phone.
 */
public class ActivityModifyPasswordBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title is found by id, at index 8. The other eight views, indexes 0 to 7, are
        // found by their layout tags.
        sViewsWithIds.put(R.id.modify_password_title, 8);
    }
    // views
    @NonNull
    public final android.widget.CheckBox againCheckBox;
    @NonNull
    public final android.widget.TextView confirm;
    @NonNull
    public final android.widget.EditText modifyPasswordAgain;
    @NonNull
    public final android.widget.EditText modifyPasswordNew;
    @NonNull
    public final android.widget.EditText modifyPasswordOld;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout modifyPasswordTitle;
    @NonNull
    public final android.widget.CheckBox newCheckBox;
    @NonNull
    public final android.widget.CheckBox oldCheckBox;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.ModifyPasswordVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener modifyPasswordOldandroidTextAttrChanged = new InverseBindingListener() {
        // Runs whenever the old-password text changes and writes the view's text into
        // vm.oldPassword. The write is skipped when the vm or that field is null. This object is
        // built during field initialization, before the constructor assigns the views, so it reads
        // modifyPasswordOld only when called.
        @Override
        public void onChange() {
            // Inverse of vm.oldPassword.get()
            //         is vm.oldPassword.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(modifyPasswordOld);
            // vm
            com.galvatra.mliao.vm.ModifyPasswordVm vm = mVm;
            // vm.oldPassword
            android.databinding.ObservableField<java.lang.String> vmOldPassword = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.oldPassword != null
            boolean vmOldPasswordJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmOldPassword = vm.oldPassword;

                vmOldPasswordJavaLangObjectNull = (vmOldPassword) != (null);
                if (vmOldPasswordJavaLangObjectNull) {
                    // Setting the field makes it notify, which sets bit 0, and the next pass
                    // writes the same text back. TextViewBindingAdapter.setText leaves the view
                    // alone when the text is unchanged, so the cursor stays put and the round trip
                    // ends there.
                    vmOldPassword.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener oldCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs on each check change of oldCheckBox and copies isChecked() into vm.showOld. Through
        // bit 1, that switches the old field's input type on the next pass.
        @Override
        public void onChange() {
            // Inverse of vm.showOld.get()
            //         is vm.showOld.set(callbackArg_0)
            boolean callbackArg_0 = oldCheckBox.isChecked();
            // vm
            com.galvatra.mliao.vm.ModifyPasswordVm vm = mVm;
            // vm.showOld
            android.databinding.ObservableBoolean vmShowOld = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.showOld != null
            boolean vmShowOldJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmShowOld = vm.showOld;

                vmShowOldJavaLangObjectNull = (vmShowOld) != (null);
                if (vmShowOldJavaLangObjectNull) {
                    // Example: ticking the box sets showOld to true. The next pass picks
                    // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD for
                    // modifyPasswordOld, and setChecked(oldCheckBox, true) changes nothing because
                    // the box is already checked.
                    vmShowOld.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener modifyPasswordNewandroidTextAttrChanged = new InverseBindingListener() {
        // Same write-back for the new-password text into vm.newPassword, which then marks bit 2
        // through its field listener.
        @Override
        public void onChange() {
            // Inverse of vm.newPassword.get()
            //         is vm.newPassword.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(modifyPasswordNew);
            // vm
            com.galvatra.mliao.vm.ModifyPasswordVm vm = mVm;
            // vm.newPassword
            android.databinding.ObservableField<java.lang.String> vmNewPassword = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.newPassword != null
            boolean vmNewPasswordJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmNewPassword = vm.newPassword;

                vmNewPasswordJavaLangObjectNull = (vmNewPassword) != (null);
                if (vmNewPasswordJavaLangObjectNull) {
                    vmNewPassword.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener newCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same write-back for newCheckBox into vm.showNew, which marks bit 3 and re-picks the new
        // field's input type.
        @Override
        public void onChange() {
            // Inverse of vm.showNew.get()
            //         is vm.showNew.set(callbackArg_0)
            boolean callbackArg_0 = newCheckBox.isChecked();
            // vm
            com.galvatra.mliao.vm.ModifyPasswordVm vm = mVm;
            // vm.showNew
            android.databinding.ObservableBoolean vmShowNew = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.showNew != null
            boolean vmShowNewJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmShowNew = vm.showNew;

                vmShowNewJavaLangObjectNull = (vmShowNew) != (null);
                if (vmShowNewJavaLangObjectNull) {
                    vmShowNew.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener modifyPasswordAgainandroidTextAttrChanged = new InverseBindingListener() {
        // Same write-back for the repeated password into vm.againPassword, which marks bit 4.
        @Override
        public void onChange() {
            // Inverse of vm.againPassword.get()
            //         is vm.againPassword.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(modifyPasswordAgain);
            // vm
            com.galvatra.mliao.vm.ModifyPasswordVm vm = mVm;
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
    private InverseBindingListener againCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same write-back for againCheckBox into vm.showAgain, which marks bit 5 and re-picks the
        // repeated field's input type.
        @Override
        public void onChange() {
            // Inverse of vm.showAgain.get()
            //         is vm.showAgain.set(callbackArg_0)
            boolean callbackArg_0 = againCheckBox.isChecked();
            // vm
            com.galvatra.mliao.vm.ModifyPasswordVm vm = mVm;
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

    public ActivityModifyPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven observable slots: 0 to 5 for the vm's fields and 6 for the vm itself, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 7);
        // Nine views, indexes 0 to 8. The casts below rely on the layout numbering its views in
        // this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.againCheckBox = (android.widget.CheckBox) bindings[6];
        this.againCheckBox.setTag(null);
        this.confirm = (android.widget.TextView) bindings[7];
        this.confirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.modifyPasswordAgain = (android.widget.EditText) bindings[5];
        this.modifyPasswordAgain.setTag(null);
        this.modifyPasswordNew = (android.widget.EditText) bindings[3];
        this.modifyPasswordNew.setTag(null);
        this.modifyPasswordOld = (android.widget.EditText) bindings[1];
        this.modifyPasswordOld.setTag(null);
        // The title is found by id and has no binding tag to clear.
        this.modifyPasswordTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[8];
        this.newCheckBox = (android.widget.CheckBox) bindings[4];
        this.newCheckBox.setTag(null);
        this.oldCheckBox = (android.widget.CheckBox) bindings[2];
        this.oldCheckBox.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with bit 7 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 7 is in every group mask, 0xc1 through 0xe0, so it forces all six reads. It
                // is also the only bit that attaches the listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the lone bit 7 left by invalidateAll.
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
        // Any other variable id is left unset and returns false.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.ModifyPasswordVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.ModifyPasswordVm Vm) {
        // Slot 6 watches the vm object itself, so when the vm reports a change to all its
        // properties, bit 6 re-reads all six fields. Registering before storing mVm moves the
        // listener off the previous vm, or drops it when Vm is null.
        updateRegistration(6, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 6 is in every group mask, so a new vm refreshes every view. With null, the texts
            // become null, the boxes false and the fields masked.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.ModifyPasswordVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot given to updateRegistration, in this order: old text, show
        // old, new text, show new, again text, show again, then the vm.
        switch (localFieldId) {
            case 0 :
                return onChangeVmOldPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmShowOld((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmNewPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmShowNew((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVmAgainPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmShowAgain((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVm((com.galvatra.mliao.vm.ModifyPasswordVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmOldPassword(android.databinding.ObservableField<java.lang.String> VmOldPassword, int fieldId) {
        // Reacts only to BR._all, which an ObservableField sends when set, and ignores
        // property-specific ids. Returning true asks the base class for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowOld(android.databinding.ObservableBoolean VmShowOld, int fieldId) {
        // Same rule for showOld, marking bit 1, which the input-type choice for the old field also
        // depends on.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNewPassword(android.databinding.ObservableField<java.lang.String> VmNewPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowNew(android.databinding.ObservableBoolean VmShowNew, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAgainPassword(android.databinding.ObservableField<java.lang.String> VmAgainPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowAgain(android.databinding.ObservableBoolean VmShowAgain, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.ModifyPasswordVm Vm, int fieldId) {
        // For the vm itself, a notification naming one property is ignored. Only a change to all
        // properties (BR._all) marks bit 6 and refreshes everything.
        if (fieldId == BR._all) {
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
        // Taking and clearing the flags in one locked step lets edits that arrive during this pass
        // set bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> vmOldPassword = null;
        java.lang.String vmOldPasswordGet = null;
        android.databinding.ObservableBoolean vmShowOld = null;
        boolean vmShowOldGet = false;
        android.databinding.ObservableField<java.lang.String> vmNewPassword = null;
        java.lang.String vmNewPasswordGet = null;
        android.databinding.ObservableBoolean vmShowNew = null;
        boolean vmShowNewGet = false;
        android.databinding.ObservableField<java.lang.String> vmAgainPassword = null;
        java.lang.String vmAgainPasswordGet = null;
        android.databinding.ObservableBoolean vmShowAgain = null;
        boolean vmShowAgainGet = false;
        int modifyPasswordOldInputType = 0;
        int modifyPasswordNewInputType = 0;
        int modifyPasswordAgainInputType = 0;
        // mVm is read once, so all six reads in this pass come from the same vm.
        com.galvatra.mliao.vm.ModifyPasswordVm vm = mVm;

        // 0xff covers all eight bits. When none is set, no view is touched.
        if ((dirtyFlags & 0xffL) != 0) {

            // Each group mask is one field bit plus bit 6 (the vm) and bit 7 (full refresh). 0xc1
            // is bit 0 with those two, and 0xe0 is bit 5 with those two.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (vm != null) {
                        // read vm.oldPassword
                        vmOldPassword = vm.oldPassword;
                    }
                    // Re-registering moves the slot's listener to the field the vm holds now, or
                    // clears it when the vm or field is null.
                    updateRegistration(0, vmOldPassword);

                    if (vmOldPassword != null) {
                        // read vm.oldPassword.get()
                        vmOldPasswordGet = vmOldPassword.get();
                    }
            }

            // Reads showOld under bit 1's mask. The input-type choice further down uses the same
            // mask, so it only runs when this value was just read.
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (vm != null) {
                        // read vm.showOld
                        vmShowOld = vm.showOld;
                    }
                    updateRegistration(1, vmShowOld);

                    if (vmShowOld != null) {
                        // read vm.showOld.get()
                        vmShowOldGet = vmShowOld.get();
                    }
            }

            // Reads the new-password text under bit 2's mask.
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (vm != null) {
                        // read vm.newPassword
                        vmNewPassword = vm.newPassword;
                    }
                    updateRegistration(2, vmNewPassword);

                    if (vmNewPassword != null) {
                        // read vm.newPassword.get()
                        vmNewPasswordGet = vmNewPassword.get();
                    }
            }

            // Reads showNew under bit 3's mask, shared with the new field's input-type choice.
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (vm != null) {
                        // read vm.showNew
                        vmShowNew = vm.showNew;
                    }
                    updateRegistration(3, vmShowNew);

                    if (vmShowNew != null) {
                        // read vm.showNew.get()
                        vmShowNewGet = vmShowNew.get();
                    }
            }

            // Reads the repeated password under bit 4's mask.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (vm != null) {
                        // read vm.againPassword
                        vmAgainPassword = vm.againPassword;
                    }
                    updateRegistration(4, vmAgainPassword);

                    if (vmAgainPassword != null) {
                        // read vm.againPassword.get()
                        vmAgainPasswordGet = vmAgainPassword.get();
                    }
            }

            // Reads showAgain under bit 5's mask, shared with the repeated field's input-type
            // choice.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (vm != null) {
                        // read vm.showAgain
                        vmShowAgain = vm.showAgain;
                    }
                    updateRegistration(5, vmShowAgain);

                    if (vmShowAgain != null) {
                        // read vm.showAgain.get()
                        vmShowAgainGet = vmShowAgain.get();
                    }
            }
            // Chooses the input type from showOld. With no vm or field the flag stays false, so
            // the field keeps the password variation and its text is masked.
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read ((vmShowOldGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD))
                    modifyPasswordOldInputType = ((vmShowOldGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD));
            }
            // The same choice for the new field, driven by showNew.
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read ((vmShowNewGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD))
                    modifyPasswordNewInputType = ((vmShowNewGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD));
            }
            // The same choice for the repeated field, driven by showAgain.
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read ((vmShowAgainGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD))
                    modifyPasswordAgainInputType = ((vmShowAgainGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD));
            }
        }
        // Example: code sets vm.oldPassword to "abc", so the flags are 0x1. Only this block and
        // its read run, writing "abc" into modifyPasswordOld while the other seven views are
        // untouched.
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.modifyPasswordOld, vmOldPasswordGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The input type and the box state are applied under one mask, so the field's masking
            // and its box always follow the same flag.
            com.galvatra.mliao.mvvm.AutoBindingAdapter.setEditInputType(this.modifyPasswordOld, modifyPasswordOldInputType);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.oldCheckBox, vmShowOldGet);
        }
        // Writes the new-password text only when bit 2, 6 or 7 was set.
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.modifyPasswordNew, vmNewPasswordGet);
        }
        // Applies showNew to both the new field's input type and newCheckBox.
        if ((dirtyFlags & 0xc8L) != 0) {

            com.galvatra.mliao.mvvm.AutoBindingAdapter.setEditInputType(this.modifyPasswordNew, modifyPasswordNewInputType);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.newCheckBox, vmShowNewGet);
        }
        // Writes the repeated password only when bit 4, 6 or 7 was set.
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.modifyPasswordAgain, vmAgainPasswordGet);
        }
        // Applies showAgain to both the repeated field's input type and againCheckBox.
        if ((dirtyFlags & 0xe0L) != 0) {

            com.galvatra.mliao.mvvm.AutoBindingAdapter.setEditInputType(this.modifyPasswordAgain, modifyPasswordAgainInputType);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.againCheckBox, vmShowAgainGet);
        }
        // Bit 7 is set only by invalidateAll, so these listeners are attached on the first pass
        // and not re-added on each data change. Each setTextWatcher and setListeners call passes
        // null for every hook except the inverse listener.
        if ((dirtyFlags & 0x80L) != 0) {

            this.confirm.setOnClickListener(mCallback1);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.modifyPasswordOld, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, modifyPasswordOldandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.oldCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, oldCheckBoxandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.modifyPasswordNew, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, modifyPasswordNewandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.newCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, newCheckBoxandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.modifyPasswordAgain, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, modifyPasswordAgainandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.againCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, againCheckBoxandroidCheckedAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.galvatra.mliao.vm.ModifyPasswordVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // The vm is read at tap time, so a tap with no vm is ignored.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.replacePassword();
        }
    }

    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches the view to root when attachToRoot is
        // true.
        return DataBindingUtil.<ActivityModifyPasswordBinding>inflate(inflater, R.layout.activity_modify_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the new root's tag and binds it.
        return bind(inflater.inflate(R.layout.activity_modify_password, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityModifyPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityModifyPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag it found when the view is not this layout's
        // root.
        if (!"layout/activity_modify_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityModifyPasswordBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.oldPassword
        flag 1 (0x2L): vm.showOld
        flag 2 (0x4L): vm.newPassword
        flag 3 (0x8L): vm.showNew
        flag 4 (0x10L): vm.againPassword
        flag 5 (0x20L): vm.showAgain
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/
    //end
}
