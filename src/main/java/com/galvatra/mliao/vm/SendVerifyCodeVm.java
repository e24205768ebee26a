/*
 * Backs sending a phone verification code. InputPhoneData holds the area code and phone number,
 * and sendCode passes them with the caller's type to SendVerificationCodeRep. Results come back on
 * the repository's LiveData, while cancel and onCleared forward to the repository.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.data.InputPhoneData;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.repository.SendVerificationCodeRep;

public class SendVerifyCodeVm extends ViewModel {

    private InputPhoneData mInputData;

    private SendVerificationCodeRep mSendRep;

    public SendVerifyCodeVm() {
        mInputData = new InputPhoneData();
        mSendRep = new SendVerificationCodeRep();
    }

    public InputPhoneData getInputPhoneData() {
        return mInputData;
    }

    public LiveData<LoadingData> getSendCodeResult() {
        return mSendRep.getSendCodeResult();
    }

    public void sendCode(String type) {
        // Reads the area code and phone number at call time, so both must be filled before
        // sending.
        mSendRep.sendCode(type, mInputData.getAreaCode(), mInputData.phone.get());
    }

    public void cancel() {
        mSendRep.cancelRequest();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mSendRep.onCleared();
    }
}
