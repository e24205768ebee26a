/*
 * Base screen for entering an SMS code. It keeps the area code, phone, typed code and countdown in
 * the InputVerificationData of an activity-scoped InputVerificationVm, fills them from the launch
 * intent or from saved state, binds them to the layout and handles resending. Subclasses supply
 * the verify button label and the code type sent on resend, register their own verify click and
 * call super.onViewClick so that resend keeps working.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.InputVerificationData;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.InputVerificationVm;

public abstract class VerifyCodeActivity extends LoadingActivity{

    /**
     * Keys shared by the launch intent and the saved state bundle.
     */
    private static final String AREA_CODE = "areaCode";
    private static final String PHONE = "phone";
    private static final String INPUT_CODE = "inputCode";
    private static final String COUNT_DOWN = "countDown";
    private InputVerificationVm mVm;

    protected InputVerificationData mData;

    /**
     * The typed code is not put in the intent; it is only carried across recreation through the
     * saved state.
     */
    protected static Intent getStartIntent(Context context, String areaCode, String phone, int countDown, Class<?> cls){
        Intent intent =  new Intent(context, cls);
        intent.putExtra(AREA_CODE, areaCode);
        intent.putExtra(PHONE, phone);
        intent.putExtra(COUNT_DOWN, countDown);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(AREA_CODE, mData.areaCode.get());
        outState.putString(PHONE, mData.phone.get());
        outState.putString(INPUT_CODE, mData.code.get());
        outState.putInt(COUNT_DOWN, mData.countDown.get());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mVm = ViewModelProviders.of(this).get(InputVerificationVm.class);
        mData = mVm.getInputCodeData();
        // Saved state wins over the intent. A missing countdown is restored as 0, while a fresh
        // launch without one starts at 60.
        if(savedInstanceState != null) {
            mData.code.set(savedInstanceState.getString(INPUT_CODE));
            mData.phone.set(savedInstanceState.getString(PHONE));
            mData.areaCode.set(savedInstanceState.getString(AREA_CODE));
            mData.countDown.set(savedInstanceState.getInt(COUNT_DOWN, 0));
        } else {
            Intent intent = getIntent();
            mData.phone.set(intent.getStringExtra(PHONE));
            mData.areaCode.set(intent.getStringExtra(AREA_CODE));
            mData.countDown.set(intent.getIntExtra(COUNT_DOWN, 60));
        }
        // 绑定输入数据到布局变量
        mBinding.setVariable(BR.data, mData);
        // After a resend succeeds, the loading dialog closes and the countdown restarts at 60.
        mVm.getSendCodeResult().observe(this, new LoadingObserver() {
            @Override
            public void onFinish(Object data) {
                dismissLoading();
                mData.countDown.set(60);
                ToastUtils.toast(LanguageUtils.getString(R.string.verifyCodeActivity_send_succ));
            }
        });
        setViewClickListener(R.id.input_code_resend);

        // The label comes from the subclass, so each subclass names its own verify action.
        TextView verify = findViewById(R.id.input_code_verify);
        verify.setText(getVerifyButtonName());
    }

    /**
     * 获取到验证号码的按钮名称
     * @return  按钮名称
     */
    public abstract String getVerifyButtonName();

    /**
     * 获取到验证号码的类型
     * @return  类型
     */
    public abstract String getVerifyCodeType();

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.input_code_resend:
                // The type from getVerifyCodeType tells the view model which flow the new code is
                // for.
                mVm.resend(getVerifyCodeType());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean backDialog() {
        // Cancels the pending request before the default back handling.
        mVm.cancel();
        return super.backDialog();
    }
}
