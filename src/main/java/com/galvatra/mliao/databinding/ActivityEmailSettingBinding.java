/*
 * Binds an EmailVerificationData to an email settings screen: data.email fills etEmail, data.code
 * fills etEmailVerificationCode and is kept in step with what the user types, and data.countDown
 * drives the label and enabled state of tvGetCaptcha. Each observable has its own dirty bit: 0x1
 * for code, 0x2 when data is replaced, 0x4 for email, 0x8 for countDown, and 0x10 for a full
 * rebind. setData, onFieldChange and invalidateAll set these bits, and executeBindings takes and
 * clears them under the lock and re-reads only the fields whose masks match. Instances come from
 * inflate and bind, which require the root view tagged for this layout.
 */
package com.galvatra.mliao.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.EmailVerificationData;
import com.galvatra.mliao.widget.TitleLayout;

/**
 * Unlike the edit-text binding it has no click callbacks; confirm and the other id-only views are
 * exposed for the screen code to wire.
 */
public class ActivityEmailSettingBinding extends ViewDataBinding  {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id rather than by tag, placed at indices 4 to 8 after the tagged views 0
        // to 3.
        sViewsWithIds.put(R.id.password_login_title, 4);
        sViewsWithIds.put(R.id.psw_line, 5);
        sViewsWithIds.put(R.id.tv_password_again_pre, 6);
        sViewsWithIds.put(R.id.confirm_psw_line, 7);
        sViewsWithIds.put(R.id.confirm, 8);
    }
    // views
    @NonNull
    public final TextView confirm;
    @NonNull
    public final View confirmPswLine;
    @NonNull
    public final android.widget.EditText etEmail;
    @NonNull
    public final android.widget.EditText etEmailVerificationCode;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final TitleLayout passwordLoginTitle;
    @NonNull
    public final View pswLine;
    @NonNull
    public final android.widget.TextView tvGetCaptcha;
    @NonNull
    public final TextView tvPasswordAgainPre;
    // variables
    @Nullable
    private EmailVerificationData mData;
    // Inverse Binding Event Handlers

    private InverseBindingListener etEmailVerificationCodeandroidTextAttrChanged = new InverseBindingListener() {
        // Fired by the watcher on etEmailVerificationCode, so only the code field is two-way;
        // etEmail is filled from data but edits to it are not written back here.
        @Override
        public void onChange() {
            // Inverse of data.code.get()
            //         is data.code.set(caller.getTextString())
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.code
            android.databinding.ObservableField<java.lang.String> dataCode = null;
            // data
            EmailVerificationData data = mData;
            // caller data.code
            java.lang.String dataCodeGetTextStringCallerData = null;



            // If data or data.code is null the typed code is dropped.
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataCode = data.code;

                if (dataCode != null) {




                    dataCodeGetTextStringCallerData = android.databinding.adapters.TextViewBindingAdapter.getTextString(etEmailVerificationCode);

                    // The set notifies slot 0, raising bit 0x1 and scheduling a rebind that pushes
                    // the text back into the field.
                    dataCode.set(dataCodeGetTextStringCallerData);
                }
            }
        }
    };

    public ActivityEmailSettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed slots: 0 for data.code, 1 for data, 2 for data.email and 3 for
        // data.countDown.
        super(bindingComponent, root, 4);
        // Nine views: 0 to 3 from layout tags and 4 to 8 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.confirm = (TextView) bindings[8];
        this.confirmPswLine = (View) bindings[7];
        this.etEmail = (android.widget.EditText) bindings[1];
        this.etEmail.setTag(null);
        this.etEmailVerificationCode = (android.widget.EditText) bindings[2];
        this.etEmailVerificationCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordLoginTitle = (TitleLayout) bindings[4];
        this.pswLine = (View) bindings[5];
        this.tvGetCaptcha = (android.widget.TextView) bindings[3];
        this.tvGetCaptcha.setTag(null);
        this.tvPasswordAgainPre = (TextView) bindings[6];
        setRootTag(root);
        // Placed after every field assignment so the first bind sees a complete set of views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the all-ones start value to 0x10; that bit is part of every mask, so it
                // forces a full bind and is the only bit that installs the text watcher.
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
        // Only variable id 29 is accepted; any other id returns false with no effect.
        if (29 == variableId) {
            setData((EmailVerificationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable EmailVerificationData Data) {
        // Slot 1 watches the data object itself; passing null stops watching it, and the inner
        // fields are re-registered on the next bind.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public EmailVerificationData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to one observable and one dirty bit; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDataCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeData((EmailVerificationData) object, fieldId);
            case 2 :
                return onChangeDataEmail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataCountDown((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataCode(android.databinding.ObservableField<java.lang.String> DataCode, int fieldId) {
        // For each observable only field id 0 marks its bit and returns true; any other field id
        // is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(EmailVerificationData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataEmail(android.databinding.ObservableField<java.lang.String> DataEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCountDown(android.databinding.ObservableInt DataCountDown, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps a change made during binding
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTextTextViewTextDataCountDownIntegerStringSecondSym = null;
        int dataCountDownInt0 = 0;
        boolean dataCountDownInt0INTEGER0 = false;
        com.galvatra.mliao.data.EmailVerificationData data = mData;
        boolean dataCountDownInt0BOOLEANFalseBOOLEANTrue = false;
        android.databinding.ObservableField<java.lang.String> dataEmail = null;
        java.lang.String androidTextTextViewTextDataCountDownIntegerInt0InttvGetCaptchaGetResourcesTextSecondSymDatatvGetCaptchaGetResourcesTextAfVerificationCode = null;
        java.lang.String dataEmailGet = null;
        android.databinding.ObservableField<java.lang.String> dataCode = null;
        android.databinding.ObservableInt dataCountDown = null;
        java.lang.String dataCodeGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x13 is code, data or full rebind: the code is re-read only when it or its owner
            // changed.
            if ((dirtyFlags & 0x13L) != 0) {
                    if (data != null) {
                        // read data.code
                        dataCode = data.code;
                    }

                    // Re-registering each pass follows a replaced data.code; a null field removes
                    // the watch in slot 0.
                    updateRegistration(0, dataCode);


                if (dataCode != null) {
                    // read data.code.get()
                    dataCodeGet = dataCode.get();
                }
            }
            // 0x16 is data, email or full rebind, so email changes do not touch the code or
            // countdown views.
            if ((dirtyFlags & 0x16L) != 0) {
                    if (data != null) {
                        // read data.email
                        dataEmail = data.email;
                    }

                    updateRegistration(2, dataEmail);


                if (dataEmail != null) {
                    // read data.email.get()
                    dataEmailGet = dataEmail.get();
                }
            }
            // 0x1a is data, countDown or full rebind; a null countDown leaves the value at 0,
            // which counts as finished.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (data != null) {
                        // read data.countDown
                        dataCountDown = data.countDown;
                    }

                    updateRegistration(3, dataCountDown);


                if (dataCountDown != null) {
                    // read data.countDown.get()
                    dataCountDownInt0 = dataCountDown.get();
                }


                    // read data.countDown.get() > 0
                    dataCountDownInt0INTEGER0 = (dataCountDownInt0) > (0);
                    // read data.countDown.get() <= 0
                    dataCountDownInt0BOOLEANFalseBOOLEANTrue = (dataCountDownInt0) <= (0);

                if((dirtyFlags & 0x1aL) != 0) {
                    if(dataCountDownInt0INTEGER0) {
                            // Bit 0x40 is set only when countdown is above zero, so the seconds
                            // label below is built only then.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }
        // For countDown 45 this yields 45 followed by the second_sym resource string.
        if ((dirtyFlags & 0x40L) != 0) {

                // read data.countDown.get() + @string/second_sym
                androidTextTextViewTextDataCountDownIntegerStringSecondSym = dataCountDownInt0 + tvGetCaptcha.getResources().getString(R.string.second_sym);
        }
        // At 0 or below, the label falls back to the af_verification_code resource string.
        if ((dirtyFlags & 0x1aL) != 0) {

                // read data.countDown.get() > 0 ? data.countDown.get() + @string/second_sym : @string/af_verification_code
                androidTextTextViewTextDataCountDownIntegerInt0InttvGetCaptchaGetResourcesTextSecondSymDatatvGetCaptchaGetResourcesTextAfVerificationCode = ((dataCountDownInt0INTEGER0) ? (androidTextTextViewTextDataCountDownIntegerStringSecondSym) : (tvGetCaptcha.getResources().getString(R.string.af_verification_code)));
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Runs for a code change, a new data object or a full rebind.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etEmailVerificationCode, dataCodeGet);
        }

        if ((dirtyFlags & 0x16L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, dataEmailGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Installed only on a full rebind, so the watcher is attached once per invalidateAll.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmailVerificationCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailVerificationCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // With countDown 45 the view is disabled and shows the seconds label; at 0 it is
            // enabled and shows the verification-code string.
            this.tvGetCaptcha.setEnabled(dataCountDownInt0BOOLEANFalseBOOLEANTrue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetCaptcha, androidTextTextViewTextDataCountDownIntegerInt0InttvGetCaptchaGetResourcesTextSecondSymDatatvGetCaptchaGetResourcesTextAfVerificationCode);
        }
    }
    @NonNull
    public static ActivityEmailSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience overloads fill in the default binding component and delegate to the full
        // inflate.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEmailSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityEmailSettingBinding>inflate(inflater, R.layout.activity_email_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEmailSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEmailSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates through bind.
        return bind(inflater.inflate(R.layout.activity_email_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEmailSettingBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEmailSettingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws a RuntimeException instead of binding mismatched
        // views.
        if (!"layout/activity_email_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEmailSettingBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
