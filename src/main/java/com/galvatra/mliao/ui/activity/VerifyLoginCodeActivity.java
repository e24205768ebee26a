/*
 * Verifies an SMS login code. The typed code, with the area code and phone, is sent to
 * VerifyLoginCodeVm, and on success the returned jid and auto-login token are saved before the
 * main screen opens. Resends use the type "login", and the other-way link closes this screen.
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
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.vm.VerifyLoginCodeVm;

/**
 * 验证码登录的验证界面
 */
@LayoutId(R.layout.activity_verify_login_code)
public class VerifyLoginCodeActivity extends VerifyCodeActivity {

    /**
     * Separate from the base class's private view model, which handles resending and the input
     * data.
     */
    private VerifyLoginCodeVm mVm;

    public static Intent getStartIntent(Context context, String areaCode, String phone, int countDown){
        return VerifyCodeActivity.getStartIntent(context, areaCode, phone, countDown, VerifyLoginCodeActivity.class);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mVm = ViewModelProviders.of(this).get(VerifyLoginCodeVm.class);
        // Overrides whatever super.init set, so this screen starts with a countdown of 0, even
        // after recreation.
        mData.countDown.set(0);
        setViewClickListener(R.id.login_phone_code_other_way);
        setViewClickListener(R.id.input_code_verify);
        mVm.getVerifyResult().observe(this, new LoadingActivity.LoadingObserver<LoginTokenBean>() {
            @Override
            public void onFinish(LoginTokenBean data) {
                // Login details are stored before MainActivity starts.
                mVm.saveLoginInfo(data.getJid(), data.getAuto_login_token());
                MainActivity.start(VerifyLoginCodeActivity.this);
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.login_phone_code_other_way:
                finish();
                break;
            case R.id.input_code_verify:
                // The area code and phone go through TextTransferUtil.transAreaCode into one
                // argument, and the code is passed as typed.
                mVm.verifyCode(TextTransferUtil.transAreaCode(mData.areaCode.get(), mData.phone.get()),
                        mData.code.get());
                break;
            default:
                break;
        }
    }

    @Override
    public String getVerifyButtonName() {
        return getString(R.string.confirm);
    }

    @Override
    public String getVerifyCodeType() {
        return "login";
    }
}
