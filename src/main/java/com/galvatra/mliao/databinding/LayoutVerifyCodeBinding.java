/*
 * Binds an InputVerificationData to a verification-code form: the phone line shows area code and
 * phone joined by a space, the code box mirrors data.code both ways, the verify button is enabled
 * only at four characters, and the resend button follows a countdown. Setters and change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later snapshots those bits
 * and updates only the views whose inputs changed. Bits 0x1, 0x2, 0x8 and 0x10 stand for the code,
 * areaCode, phone and countDown fields, 0x4 for the data object, 0x20 for a full refresh, and
 * 0x40/0x80 for the countdown branch.
 */
package com.galvatra.mliao.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.InputVerificationData;

public class LayoutVerifyCodeBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the divider line is located by id, at index 5; indexes 0 to 4 are the views with
        // binding expressions, found through their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.input_code_line, 5);
    }

    @Nullable
    private InputVerificationData mData;
    @NonNull
    public final EditText inputCodeEdit;
    @NonNull
    public final View inputCodeLine;
    @NonNull
    public final TextView inputCodePhone;
    @NonNull
    public final TextView inputCodeResend;
    @NonNull
    public final TextView inputCodeVerify;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Two-way path for the code box: each text change copies the box's text into data.code, and
     * does nothing while data or data.code is null, so text typed before setData stays only in the
     * view.
     */
    private InverseBindingListener inputCodeEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.code.get()
            //         is data.code.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputCodeEdit);
            // localize variables for thread safety
            // data
            InputVerificationData data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.code
            android.databinding.ObservableField<java.lang.String> dataCode = null;
            // data.code != null;
            boolean dataCode1JavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataCode = (data.code);
                dataCode1JavaLangObjectNull = (dataCode) != (null);
                if (dataCode1JavaLangObjectNull) {


                    dataCode.set((callbackArg_0));
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor then narrows it to the full-refresh bit 0x20
     * through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LayoutVerifyCodeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observable slots, matching the local field ids 0 to 4 handled in onFieldChange.
        super(bindingComponent, root, 5);
        // Six views: the five tagged ones plus the line registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.inputCodeEdit = (EditText) bindings[2];
        this.inputCodeEdit.setTag(null);
        this.inputCodeLine = (View) bindings[5];
        this.inputCodePhone = (TextView) bindings[1];
        this.inputCodePhone.setTag(null);
        this.inputCodeResend = (TextView) bindings[3];
        this.inputCodeResend.setTag(null);
        this.inputCodeVerify = (TextView) bindings[4];
        this.inputCodeVerify.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass also installs the text watcher, which is only
        // attached under bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed because 0x20 lies inside each group mask that
                // executeBindings checks, so every view refreshes.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has taken and cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 29 is handled; any other id leaves the binding untouched and returns
        // false so the caller can tell it was not applied.
        if (29 == variableId) {
            setData((InputVerificationData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable InputVerificationData Data) {
        // Registers the data object in slot 2 so its own change notices reach onChangeData;
        // passing null drops that listener.
        updateRegistration(2, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 is in all three group masks, so a new data object refreshes every view, and
            // the per-field listeners move to the new object's fields during that pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public InputVerificationData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration calls: 0 code, 1 areaCode, 2 data, 3
        // phone, 4 countDown; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDataCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataAreaCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeData((InputVerificationData) object, fieldId);
            case 3 :
                return onChangeDataPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataCountDown((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataCode(android.databinding.ObservableField<java.lang.String> DataCode, int fieldId) {
        // Only field id 0, the whole-value notice an ObservableField sends, counts; any other id
        // returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAreaCode(android.databinding.ObservableField<java.lang.String> DataAreaCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(InputVerificationData Data, int fieldId) {
        // The data object is watched like its fields; a whole-object notice sets bit 0x4 and so
        // rebinds every view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPhone(android.databinding.ObservableField<java.lang.String> DataPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCountDown(android.databinding.ObservableInt DataCountDown, int fieldId) {
        if (fieldId == 0) {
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
        // Copying and clearing under the lock means a change arriving during the pass sets fresh
        // bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataCodeGet = null;
        java.lang.String inputCodeResendAndroidStringSendAgain = null;
        boolean dataCountDownGetInt0 = false;
        java.lang.String dataPhoneGet = null;
        int dataCountDownGet = 0;
        java.lang.String dataAreaCodeGet = null;
        android.databinding.ObservableField<java.lang.String> dataPhone = null;
        android.databinding.ObservableField<java.lang.String> dataAreaCode = null;
        com.galvatra.mliao.data.InputVerificationData data = mData;
        java.lang.String dataAreaCodeGetDataPhoneGet = null;
        java.lang.String inputCodeResendText = null;
        int dataCodeGetLength = 0;
        boolean dataCodeGetLengthMethod4 = false;
        boolean dataCountDownFinished = false;
        android.databinding.ObservableField<java.lang.String> dataCode = null;
        android.databinding.ObservableInt dataCountDown = null;

        // 0x3f covers every input bit; the branch bits 0x40/0x80 are only added further down.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x25 is code, data or full refresh.
            if ((dirtyFlags & 0x25L) != 0) {
                if (data != null) {
                    // read data.code
                    dataCode = data.code;
                }
                // Re-registering on each pass moves the listener to the current data.code, or
                // clears slot 0 when it is null.
                updateRegistration(0, dataCode);
                if (dataCode != null) {
                    // read data.code.get()
                    dataCodeGet = dataCode.get();
                }
                // A null code keeps length 0, so the verify button stays disabled; "123" gives 3
                // and stays disabled, "1234" enables it, and five characters disable it again.
                if (dataCodeGet != null) {
                    // read data.code.get().length()
                    dataCodeGetLength = dataCodeGet.length();
                }
                // the code is complete once it has four characters
                dataCodeGetLengthMethod4 = (dataCodeGetLength) == (4);
            }
            // 0x2e is areaCode, data, phone or full refresh.
            if ((dirtyFlags & 0x2eL) != 0) {
                if (data != null) {
                    // read data.areaCode
                    dataAreaCode = data.areaCode;
                    // read data.phone
                    dataPhone = data.phone;
                }
                updateRegistration(1, dataAreaCode);
                updateRegistration(3, dataPhone);
                if (dataAreaCode != null) {
                    // data.areaCode.get()
                    dataAreaCodeGet = dataAreaCode.get();
                }
                if (dataPhone != null) {
                    // data.phone.get()
                    dataPhoneGet = dataPhone.get();
                }
                // data.areaCode.get() + " " + data.phone.get()
                dataAreaCodeGetDataPhoneGet = (dataAreaCodeGet) + (" ") + (dataPhoneGet);
            }
            // 0x34 is data, countDown or full refresh; with no data the count stays 0 and counts
            // as finished.
            if ((dirtyFlags & 0x34L) != 0) {
                if (data != null) {
                    // read data.countDown
                    dataCountDown = data.countDown;
                }
                updateRegistration(4, dataCountDown);
                if (dataCountDown != null) {
                    // read data.countDown.get()
                    dataCountDownGet = dataCountDown.get();
                }
                // data.countDown.get() > 0
                dataCountDownGetInt0 = (dataCountDownGet) > (0);
                // data.countDown.get() <= 0
                dataCountDownFinished = (dataCountDownGet) <= (0);
                // Records which branch was taken so the label with seconds is only built when the
                // count is positive.
                if((dirtyFlags & 0x34L) != 0) {
                    if(dataCountDownGetInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        // For a count of 30 this joins send_again, left_brackets, 30 and right_brackets with no
        // spaces between.
        if ((dirtyFlags & 0x80L) != 0) {
                // resend label with the remaining seconds in brackets
                inputCodeResendAndroidStringSendAgain = inputCodeResend.getResources().getString(R.string.send_again) + inputCodeResend.getResources().getString(R.string.left_brackets) + dataCountDownGet + inputCodeResend.getResources().getString(R.string.right_brackets);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // At 0 or below the label switches to send_auth_code instead.
                inputCodeResendText = dataCountDownGetInt0 ? inputCodeResendAndroidStringSendAgain : inputCodeResend.getResources().getString(R.string.send_auth_code);
        }
    if ((dirtyFlags & 0x25L) != 0) {

            // Pushes data.code into the box; together with the inverse listener this keeps box and
            // field in step in both directions.
            TextViewBindingAdapter.setText(this.inputCodeEdit, dataCodeGet);
            this.inputCodeVerify.setEnabled(dataCodeGetLengthMethod4);
    }
    if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on a full refresh, that is the first pass and later invalidateAll
            // calls; with the before, on and after callbacks null, only the inverse listener is
            // notified of edits.
            TextViewBindingAdapter.setTextWatcher(this.inputCodeEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputCodeEditandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x34L) != 0) {

            // Resend is clickable only once the countdown is finished, the opposite case from the
            // label's seconds branch.
            this.inputCodeResend.setEnabled(dataCountDownFinished);
            TextViewBindingAdapter.setText(this.inputCodeResend, inputCodeResendText);
    }
    if ((dirtyFlags & 0x2eL) != 0) {

            TextViewBindingAdapter.setText(this.inputCodePhone, dataAreaCodeGetDataPhoneGet);
    }
    }
    @NonNull
    public static LayoutVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutVerifyCodeBinding)android.databinding.DataBindingUtil.<LayoutVerifyCodeBinding>inflate(inflater, R.layout.layout_verify_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then maps the views by tag through bind.
        return bind(inflater.inflate(R.layout.layout_verify_code, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutVerifyCodeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutVerifyCodeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from layout_verify_code by checking the root tag; a wrong tag
        // throws instead of binding the wrong views.
        if (!"layout/layout_verify_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutVerifyCodeBinding(bindingComponent, view);
    }
}
