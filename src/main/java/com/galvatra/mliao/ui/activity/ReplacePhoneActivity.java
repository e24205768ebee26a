/*
 * Lets the user replace the bound phone number by verifying a new one with an SMS code. The old
 * number comes from the start intent, or from the saved state after the activity is recreated, and
 * is put into the shared BindPhoneVm data that the layout binds to. Three buttons send a code,
 * confirm the binding, or open CountryActivity to pick an area code. Two LoadingObservers react to
 * the view model's results: a sent code starts a 60-unit countdown, and a successful verification
 * stores the new number globally, returns RESULT_OK and closes the screen.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.BindPhoneVm;

@LayoutId(R.layout.activity_replace_phone)
public class ReplacePhoneActivity extends LoadingActivity {

    /**
     * One key serves both the intent extra and the saved-state bundle, so init can read the old
     * phone the same way from either source.
     */
    private static final String PHONE = "phone";
    /**
     * Request code for the area-code picker; onActivityResult only accepts results that carry this
     * code.
     */
    private static final int REQ_AREA = 1000;
    private BindPhoneVm mVm;
    private String mOldPhone;

    /**
     * The intent carries the current phone under PHONE; a caller that starts it for a result gets
     * RESULT_OK once the new number is verified.
     */
    public static Intent getStartIntent(Context context, String phone){
        Intent i = new Intent(context, ReplacePhoneActivity.class);
        i.putExtra(PHONE, phone);
        return i;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // After recreation the saved bundle wins over the intent, because onSaveInstanceState
        // wrote the same key.
        if(savedInstanceState != null){
            mOldPhone = savedInstanceState.getString(PHONE);
        }else{
            mOldPhone = getIntent().getStringExtra(PHONE);
        }
        // ViewModelProviders scopes the view model to this activity, so the same BindPhoneVm and
        // its entered data come back after a configuration change.
        mVm = ViewModelProviders.of(this).get(BindPhoneVm.class);
        mBinding.setVariable(BR.data, mVm.getData());
        mVm.getData().oldPhone.set(mOldPhone);

        setViewClickListener(R.id.replace_phone_confirm);
        setViewClickListener(R.id.replace_phone_code_send);
        setViewClickListener(R.id.replace_phone_area_code);

        mVm.getSendCodeResult().observe(this, new LoadingObserver(){
            @Override
            public void onFinish(Object data) {
                super.onFinish(data);
                // Starts the resend countdown at 60 only after the server confirms the code was
                // sent.
                mVm.getData().countDown.set(60);
                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_sms_send_suc));
            }
        });

        mVm.getVerifyResult().observe(this, new LoadingObserver(){
            @Override
            public void onFinish(Object data) {
                super.onFinish(data);
                // The stored global number is the area code and phone combined by
                // TextTransferUtil, so later reads of the tel see the new binding.
                Variables.getInstance().setTel(TextTransferUtil.transAreaCode(mVm.getData().areaCode.get(),mVm.getData().phone.get()));
                setResult(RESULT_OK);
                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_bind_phone_suc));
                finish();
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.replace_phone_confirm:
                mVm.bindPhone();
                break;
            case R.id.replace_phone_code_send:
                mVm.sendCode();
                break;
            case R.id.replace_phone_area_code:
                startActivityForResult(new Intent(this, CountryActivity.class), REQ_AREA);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, another request, or a missing intent is ignored, so the current area
        // code stays as it is.
        if(resultCode == RESULT_OK && requestCode == REQ_AREA && data != null){
            mVm.getData().areaCode.set(data.getStringExtra("areaCode"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the old phone has to be saved here, because the entered values live in the view
        // model, which survives recreation.
        outState.putString(PHONE, mOldPhone);
    }
}
