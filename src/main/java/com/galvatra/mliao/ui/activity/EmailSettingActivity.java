/*
 * Binds an email address to the account using a code sent to that address. The get-code button
 * validates the address and asks EmailVerificationVm to send a code, and a successful send starts
 * a countdown from 60 in the bound EmailVerificationData. Confirm passes the typed address and
 * code to the view model unchanged, and an EmailSettingSuccessEvent closes the screen.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.EmailCaptchaBean;
import com.galvatra.mliao.data.EmailVerificationData;
import com.galvatra.mliao.event.EmailSettingSuccessEvent;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.RegexUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.EmailVerificationVm;

import retrofit2.Call;

/**
 * Des: 邮箱绑定
 */
@LayoutId(R.layout.activity_email_setting)
public class EmailSettingActivity extends LoadingActivity implements View.OnClickListener{
    private static final String TAG = "EmailSettingActivity";

    private TextView tv_get_captcha;
    private TextView confirm;
    private EditText et_email;
    private EditText et_email_verification_code;
    private Call mCall;
    private EmailCaptchaBean emailCaptchaBean;
    protected EmailVerificationData mData;
    private EmailVerificationVm mVm;

    @Override
    public void init() {
        tv_get_captcha = (TextView) findViewById(R.id.tv_get_captcha);
        tv_get_captcha.setOnClickListener(this);

        et_email = (EditText) findViewById(R.id.et_email);
        et_email_verification_code = (EditText) findViewById(R.id.et_email_verification_code);

        confirm = (TextView) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);

        // ViewModelProviders keeps the same view model across configuration changes, and the
        // countdown is reset to 0 each time init runs.
        mVm = ViewModelProviders.of(this).get(EmailVerificationVm.class);
        mData = mVm.getInputCodeData();
        mData.countDown.set(0);
        mBinding.setVariable(BR.data, mData);

        // On a successful send, the button turns green again, the countdown is set to 60 and a
        // toast confirms it. The gray background set before the request marks the button as
        // waiting in the meantime.
        mVm.getSendCodeResult().observe(this, new LoadingObserver() {
            @Override
            public void onFinish(Object data) {
                dismissLoading();
                tv_get_captcha.setBackgroundResource(R.drawable.bg_green_button);
                mData.countDown.set(60);
                ToastUtils.toast(LanguageUtils.getString(R.string.verifyCodeActivity_send_succ));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // No local checks are made here; checking the address and code is left to the view
                // model.
                mVm.verifyCode(et_email.getText().toString(),et_email_verification_code.getText().toString());
                break;
            case R.id.tv_get_captcha:
                if (TextUtils.isEmpty(et_email.getText().toString())){
                    ToastUtils.toast(getString(R.string.af_hint_input_email_address));
                } else {
                    // Empty input and a malformed address get different toasts, and only an
                    // address that passes RegexUtils.isEmail reaches resend().
                    boolean isEmail = RegexUtils.isEmail(et_email.getText().toString());
                    if (!isEmail){
                        ToastUtils.toast(getString(R.string.af_hint_wrong_email_format));
                    } else {
                        tv_get_captcha.setBackgroundResource(R.drawable.bg_gray_button);
                        mVm.resend(et_email.getText().toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(EmailSettingSuccessEvent response) {
        finish();
    }
}
