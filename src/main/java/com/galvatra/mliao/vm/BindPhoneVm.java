/*
 * Handles phone binding. sendCode asks SendVerificationCodeRep for a "bind" code, and bindPhone
 * sends the joined area code and phone with the typed code through VerifyBindCodeRep. Both results
 * come back as LiveData. A Timer started in the constructor lowers countDown by one each second
 * until it reaches zero, and onCleared cancels it.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.data.BindPhoneData;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.repository.SendVerificationCodeRep;
import com.galvatra.mliao.repository.VerifyBindCodeRep;
import com.galvatra.mliao.util.TextTransferUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneVm extends ViewModel {

    private BindPhoneData mData = new BindPhoneData();
    private SendVerificationCodeRep mSendRep = new SendVerificationCodeRep();
    private VerifyBindCodeRep mBindRep = new VerifyBindCodeRep();
    private Timer mCountDown = new Timer();

    public BindPhoneVm() {

        mCountDown.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, not the main thread. Setting countDown to any
                // positive value restarts the countdown, because the timer never stops on its own.
                int time = mData.countDown.get();
                if (time > 0){
                    mData.countDown.set(--time);
                }
            }
        }, 0, 1000);
    }

    public BindPhoneData getData() {
        return mData;
    }

    public LiveData<LoadingData> getVerifyResult() {
        return mBindRep.getVerifyResult();
    }

    public LiveData<LoadingData> getSendCodeResult() {
        return mSendRep.getSendCodeResult();
    }

    public void sendCode() {
        mSendRep.resend("bind", mData.areaCode.get(), mData.phone.get());
    }

    public void bindPhone() {
        mBindRep.bindPhone(TextTransferUtil.transAreaCode(mData.areaCode.get(), mData.phone.get()), mData.code.get());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }
}
