/*
 * Serves as the shared base for phone-number steps: init gets a fragment-scoped SendVerifyCodeVm,
 * binds its InputPhoneData as inputData, and wires the area and next-step buttons. Next step sends
 * a code of the type the subclass returns, and when the send result finishes, the subclass's
 * sendCodeSuccess runs. Area choices come back from CountryActivity and are written into the same
 * input data.
 */
package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.InputPhoneData;
import com.galvatra.mliao.ui.activity.CountryActivity;
import com.galvatra.mliao.vm.SendVerifyCodeVm;

public abstract class SendVerifyCodeFragment extends LoadingFragment {
    private static final int REQ_AREA = 1000;

    /**
     * This is the object bound to the layout, so subclasses read the area code and phone the user
     * typed from it.
     */
    protected InputPhoneData mInputData;
    protected SendVerifyCodeVm sendVerifyCodeVm;

    public abstract void sendCodeSuccess();

    @Nullable
    public abstract String getVerifyCodeType();

    public void nextStep() {
        sendVerifyCodeVm.sendCode(getVerifyCodeType());
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            // Both the area label and the area-code view open the country picker.
            case R.id.input_phone_area:
            case R.id.input_phone_area_code:
                chooseAreaCode();
                break;
            case R.id.input_phone_next_step:
                nextStep();
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        sendVerifyCodeVm = ViewModelProviders.of(this).get(SendVerifyCodeVm.class);
        mInputData = sendVerifyCodeVm.getInputPhoneData();
        mBinding.setVariable(BR.inputData, mInputData);
        setViewClickListener(R.id.input_phone_area);
        setViewClickListener(R.id.input_phone_area_code);
        setViewClickListener(R.id.input_phone_next_step);
        sendVerifyCodeVm.getSendCodeResult().observe(this, new LoadingObserver() {
            @Override
            public void onFinish(Object data) {
                // The base onFinish runs before the subclass callback.
                super.onFinish(data);
                sendCodeSuccess();
            }
        });
    }

    @Override
    public boolean backDialog() {
        sendVerifyCodeVm.cancel();
        return super.backDialog();
    }

    private void chooseAreaCode() {
        Intent intent = new Intent(getActivity(), CountryActivity.class);
        startActivityForResult(intent, REQ_AREA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the area request that carries data updates the area; a cancel
        // keeps the current one.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_AREA && data != null) {
            mInputData.setArea(data.getStringExtra("area"), data.getStringExtra("areaCode"));
        }
    }
}
