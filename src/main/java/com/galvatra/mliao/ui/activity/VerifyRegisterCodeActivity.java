/*
 * Verifies an SMS registration code. The area code, phone and code go to VerifyRegisterPhoneVm,
 * and a successful result hands the returned jid and auto-login token to it before the main screen
 * opens.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.vm.VerifyRegisterPhoneVm;

/**
 * 验证码注册手机验证界面
 */
@LayoutId(R.layout.activity_verify_register_code)
public class VerifyRegisterCodeActivity extends VerifyCodeActivity {

    /**
     * Used for verification, beside the base class's own view model, which handles resending.
     */
    private VerifyRegisterPhoneVm mRegisterVm;

    public static Intent getStartIntent(Context context, String areaCode, String phone, int countDown){
        return VerifyCodeActivity.getStartIntent(context, areaCode, phone, countDown,  VerifyRegisterCodeActivity.class);
    }

    @Override
    public String getVerifyButtonName() {
        return getString(R.string.action_register);
    }

    @Override
    public String getVerifyCodeType() {
        return "register";
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The countdown is left as super.init set it: 60 on a fresh launch unless the intent gave
        // another value.
        super.init(savedInstanceState);
        mRegisterVm = ViewModelProviders.of(this).get(VerifyRegisterPhoneVm.class);
        mRegisterVm.getVerifyCodeResult().observe(this, new LoadingActivity.LoadingObserver<LoginTokenBean>() {
            @Override
            public void onFinish(LoginTokenBean data) {
                // Login details are handled before MainActivity starts, in the same order as on
                // the login screen.
                mRegisterVm.handleLoginInfo(data.getJid(), data.getAuto_login_token());
                MainActivity.start(VerifyRegisterCodeActivity.this);
            }
        });
        setViewClickListener(R.id.input_code_verify);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if(R.id.input_code_verify == view.getId()){
            // The area code and phone are sent here as separate arguments.
            mRegisterVm.verifyCode(mData.areaCode.get(), mData.phone.get(), mData.code.get());
        }
    }
}
