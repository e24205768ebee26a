/*
 * Verifies an SMS code sent with the type "find". Once VerifyRetrieveCodeVm reports success, it
 * opens SetPasswordActivity with the same area code and phone.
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
import com.galvatra.mliao.vm.VerifyRetrieveCodeVm;

@LayoutId(R.layout.activity_verify_retrieve_code)
public class VerifyRetrieveCodeActivity extends VerifyCodeActivity {

    private VerifyRetrieveCodeVm mVm;

    public static Intent getStartIntent(Context context, String areaCode, String phone, int countDown){
        return VerifyCodeActivity.getStartIntent(context, areaCode, phone, countDown, VerifyRetrieveCodeActivity.class);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mVm = ViewModelProviders.of(this).get(VerifyRetrieveCodeVm.class);
        // A raw LoadingObserver, so the result arrives as an Object and is not read.
        mVm.getVerifyResult().observe(this, new LoadingActivity.LoadingObserver(){
            @Override
            public void onFinish(Object data) {
                // The base observer's onFinish runs first, then the password screen opens; finish
                // is not called, so this screen stays in the back stack.
                super.onFinish(data);
                startActivity(SetPasswordActivity.getStartIntent(VerifyRetrieveCodeActivity.this,
                        mData.areaCode.get(),
                        mData.phone.get(), (byte) 1));
            }
        });
        setViewClickListener(R.id.input_code_verify);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if(R.id.input_code_verify == view.getId()){
            // Sends the typed code with the area code and phone as separate values, as the
            // register screen does.
            mVm.verifyCode(mData.areaCode.get(), mData.phone.get(), mData.code.get());
        }
    }

    @Override
    public String getVerifyButtonName() {
        return getString(R.string.confirm);
    }

    @Override
    public String getVerifyCodeType() {
        return "find";
    }
}
