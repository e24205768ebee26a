/*
 * Lets the user set a new password for a phone number, either after logging in or from the
 * logged-out flow. Callers build the launch Intent with getStartIntent, which carries the area
 * code, phone and a flag for what happens after success. These values come from the Intent on
 * first launch, or from the saved bundle after recreation. The two entered passwords are checked
 * for a match before SetPasswordVm is asked to set the password. Its result LiveData then either
 * opens the phone/password login screen or returns RESULT_OK and finishes.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.SetPasswordVm;

/**
 * 设置密码
 */
@LayoutId(R.layout.activity_set_password)
public class SetPasswordActivity extends LoadingActivity {
    /**
     * Values for the afterSuccess extra: 0 returns RESULT_OK to the caller and finishes, 1 opens
     * the login screen. A missing extra falls back to 0.
     */
    public static final byte AFTER_SUCCESS_TO_FINISH = 0;
    public static final byte AFTER_SUCCESS_TO_LOGIN = 1;
    private static final String AREA_CODE = "areaCode";
    private static final String PHONE = "phone";
    private static final String AFTER_SUCCESS = "afterSuccess";
    private byte mAfterSuccess;
    private String mAreaCode;
    private String mPhone;
    private SetPasswordVm mVm;

    /**
     * The only supported way to launch this screen, because init rejects a first launch without a
     * non-empty area code and phone.
     */
    public static Intent getStartIntent(Context context, @NonNull String areaCode, @NonNull String phone, byte afterSuccess) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra(AREA_CODE, areaCode);
        intent.putExtra(PHONE, phone);
        intent.putExtra(AFTER_SUCCESS, afterSuccess);
        return intent;
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.set_psw_confirm:
                // Compares the two bound password fields from the data object set on the binding.
                // On a mismatch only a toast is shown and no request is made.
                if (mVm.getSetPasswordData().psw.get().equals(mVm.getSetPasswordData().pswAgain.get())) {
                    // The action string sent depends on the flow: AFTER_SUCCESS_TO_LOGIN sends
                    // "offline_set_pasword_with_phone", and any other value sends
                    // "online_set_pasword_with_phone".
                    mVm.setPassword(mAreaCode, mPhone, mAfterSuccess == AFTER_SUCCESS_TO_LOGIN ? "offline_set_pasword_with_phone" : "online_set_pasword_with_phone");
                } else {
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_input_two_dif));
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // After recreation the values come from onSaveInstanceState, and the Intent check below is
        // skipped.
        if (savedInstanceState != null) {
            mAreaCode = savedInstanceState.getString(AREA_CODE);
            mPhone = savedInstanceState.getString(PHONE);
            mAfterSuccess = savedInstanceState.getByte(AFTER_SUCCESS);
        } else {
            Intent intent = getIntent();
            mAreaCode = intent.getStringExtra(AREA_CODE);
            mPhone = intent.getStringExtra(PHONE);
            mAfterSuccess = intent.getByteExtra(AFTER_SUCCESS, AFTER_SUCCESS_TO_FINISH);
            if (TextUtils.isEmpty(mAreaCode) || TextUtils.isEmpty(mPhone)) {
                throw new NullPointerException("手机号或者区号为null，请用getStartIntent 方法获取intent");
            }
        }
        // ViewModelProviders keeps the same SetPasswordVm across configuration changes, so a
        // request in flight still reports to the re-registered observer.
        mVm = ViewModelProviders.of(this).get(SetPasswordVm.class);
        // binding variable id of the password data
        mBinding.setVariable(BR.data, mVm.getSetPasswordData());
        mVm.getSetPasswordResult().observe(this, new LoadingObserver() {
            @Override
            public void onFinish(Object o) {
                super.onFinish(o);
                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_set_suc));
                // For the login flow the same area code and phone are passed on, and this screen
                // is not finished.
                if (mAfterSuccess == AFTER_SUCCESS_TO_LOGIN) {
                    startActivity(LoginPhonePswActivity.getStartIntent(SetPasswordActivity.this, mAreaCode, mPhone));
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        setViewClickListener(R.id.set_psw_confirm);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(AREA_CODE, mAreaCode);
        outState.putString(PHONE, mPhone);
        outState.putByte(AFTER_SUCCESS, mAfterSuccess);
    }
}
