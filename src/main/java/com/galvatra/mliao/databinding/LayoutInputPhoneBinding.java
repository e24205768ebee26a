/*
 * Binds an InputPhoneData to a phone-entry form: area and area-code labels, a two-way phone
 * EditText, a delete icon and a next-step button. The model sits in listener slot 0 and its phone
 * ObservableField in slot 1, and their change callbacks set bits in mDirtyFlags that
 * executeBindings uses to decide what to refresh. Typing flows back through
 * inputPhoneEditTextAttrChanged into inputData.phone. That write raises bit 0x2, which re-runs the
 * phone-dependent views. A tap on the delete icon reaches _internalCallbackOnClick, which calls
 * inputData.clear().
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.InputPhoneData;

public class LayoutInputPhoneBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Gives input_phone_line slot 6 in the mapBindings array; no binding step ever writes to
        // that view.
        sViewsWithIds.put(R.id.input_phone_line, 6);
    }
    // views
    @NonNull
    public final TextView inputPhoneArea;
    @NonNull
    public final TextView inputPhoneAreaCode;
    @NonNull
    public final ImageView inputPhoneDelete;
    @NonNull
    public final EditText inputPhoneEdit;
    @NonNull
    public final View inputPhoneLine;
    @NonNull
    public final TextView inputPhoneNextStep;
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    @Nullable
    private InputPhoneData mInputData;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mDeleteClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener inputPhoneEditTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inputData.phone.get()
            //         is inputData.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputPhoneEdit);
            // inputData != null
            boolean inputDataJavaLangObjectNull = false;
            // inputData.phone != null
            boolean inputDataPhoneJavaLangObjectNull = false;
            // inputData
            com.galvatra.mliao.data.InputPhoneData inputData = mInputData;
            // inputData.phone
            android.databinding.ObservableField<java.lang.String> inputDataPhone = null;

            inputDataJavaLangObjectNull = (inputData) != (null);
            if (inputDataJavaLangObjectNull) {

                inputDataPhone = inputData.phone;

                inputDataPhoneJavaLangObjectNull = (inputDataPhone) != (null);
                if (inputDataPhoneJavaLangObjectNull) {

                    inputDataPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts at -1. 0x1 is the model, 0x2 the phone value, 0x4 and 0x8 field ids 4 and 5, and 0x10
     * a full rebind. 0x20 and 0x40 are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    public LayoutInputPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two listener slots: 0 for the model and 1 for its phone field.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.inputPhoneArea = (TextView) bindings[1];
        this.inputPhoneArea.setTag(null);
        this.inputPhoneAreaCode = (TextView) bindings[2];
        this.inputPhoneAreaCode.setTag(null);
        this.inputPhoneDelete = (ImageView) bindings[4];
        this.inputPhoneDelete.setTag(null);
        this.inputPhoneEdit = (EditText) bindings[3];
        this.inputPhoneEdit.setTag(null);
        this.inputPhoneLine = (View) bindings[6];
        this.inputPhoneNextStep = (TextView) bindings[5];
        this.inputPhoneNextStep.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mDeleteClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // bit 0x10 forces a full rebind
                mDirtyFlags = 0x10L;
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
        // Id 58 is the only variable accepted; other ids return false.
        if (58 == variableId) {
            setInputData((InputPhoneData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInputData(@Nullable InputPhoneData InputData) {
        // Moves slot 0 to the new model. Slot 1 is moved to the new phone field on the next
        // executeBindings.
        updateRegistration(0, InputData);
        this.mInputData = InputData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public InputPhoneData getInputData() {
        return mInputData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInputData((InputPhoneData) object, fieldId);
            case 1 :
                // Slot 1 holds whichever phone ObservableField executeBindings last registered.
                return onChangeInputDataPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 4 sets 0x4 (area label) and 5 sets 0x8 (area code). Id 0 means the whole object
     * changed and sets 0x1, which refreshes everything.
     */
    private boolean onChangeInputData(InputPhoneData InputData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only the field's own change id 0 counts, and it sets 0x2.
     */
    private boolean onChangeInputDataPhone(android.databinding.ObservableField<java.lang.String> InputDataPhone, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String inputDataAreaCode = null;
        java.lang.String inputDataPhoneGet = null;
        com.galvatra.mliao.data.InputPhoneData inputData = mInputData;
        android.databinding.ObservableField<java.lang.String> inputDataPhone = null;
        java.lang.String inputDataArea = null;
        int inputPhoneDeleteVisibility = 0;
        boolean inputDataPhoneLengthInt0 = false;
        int inputDataPhoneLength = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x13 is model, phone value or full rebind; all three phone-dependent outputs are
            // derived together.
            if ((dirtyFlags & 0x13L) != 0) {

                if (inputData != null) {
                    // read inputData.phone
                    inputDataPhone = inputData.phone;
                }
                // Re-points slot 1 at the current phone field on every such pass. A null field
                // unregisters it, so a phone object replaced inside the model is only picked up
                // after the model signals a change.
                updateRegistration(1, inputDataPhone);

                if (inputDataPhone != null) {
                    // read inputData.phone.get()
                    inputDataPhoneGet = inputDataPhone.get();
                }
                // read android.text.TextUtils.isEmpty(inputData.phone.get())
                boolean textUtilsIsEmptyInputDataPhone = android.text.TextUtils.isEmpty(inputDataPhoneGet);
                if ((dirtyFlags & 0x13L) != 0) {
                    if (textUtilsIsEmptyInputDataPhone) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if (inputDataPhoneGet != null) {
                    // read inputData.phone.get().length()
                    inputDataPhoneLength = inputDataPhoneGet.length();
                }

                // read android.text.TextUtils.isEmpty(inputData.phone.get()) ? View.INVISIBLE : View.VISIBLE
                inputPhoneDeleteVisibility = textUtilsIsEmptyInputDataPhone ? 4 : 0;
                // read inputData.phone.get().length() > 0
                inputDataPhoneLengthInt0 = (inputDataPhoneLength) > (0);
            }
            // 0x15 is model, field id 4 or full rebind.
            if ((dirtyFlags & 0x15L) != 0) {
                if (inputData != null) {
                    // read inputData.area
                    inputDataArea = inputData.getArea();
                }
            }
            // 0x19 is model, field id 5 or full rebind.
            if ((dirtyFlags & 0x19L) != 0) {
                if (inputData != null) {
                    // read inputData.areaCode
                    inputDataAreaCode = inputData.getAreaCode();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputPhoneArea, inputDataArea);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputPhoneAreaCode, inputDataAreaCode);
        }
        // Runs only at construction or after invalidateAll; setInputData alone never reattaches
        // these.
        if ((dirtyFlags & 0x10L) != 0) {
            this.inputPhoneDelete.setOnClickListener(mDeleteClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPhoneEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPhoneEditTextAttrChanged);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.inputPhoneDelete.setVisibility(inputPhoneDeleteVisibility);
            // After typing, the watcher's write to phone raises 0x2, so this block runs again with
            // the typed text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputPhoneEdit, inputDataPhoneGet);
            this.inputPhoneNextStep.setEnabled(inputDataPhoneLengthInt0);
        }
    }
    /**
     * sourceId is ignored because only one callback (id 1) exists. With no model set, the tap does
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // inputData != null
        boolean inputDataJavaLangObjectNull = false;
        // inputData
        com.galvatra.mliao.data.InputPhoneData inputData = mInputData;

        inputDataJavaLangObjectNull = (inputData) != (null);
        if (inputDataJavaLangObjectNull) {

            // Any change clear() makes to phone or the model comes back through onFieldChange as
            // dirty bits.
            inputData.clear();
        }
    }
    @NonNull
    public static LayoutInputPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutInputPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutInputPhoneBinding)DataBindingUtil.<LayoutInputPhoneBinding>inflate(inflater, R.layout.layout_input_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutInputPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_input_phone, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutInputPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutInputPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from layout_input_phone is rejected with a RuntimeException.
        if (!"layout/layout_input_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutInputPhoneBinding(bindingComponent, view);
    }
}
