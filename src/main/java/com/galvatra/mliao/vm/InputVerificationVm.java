/*
 * Lifecycle ViewModel for the verification-code input screen. It owns the input data, a repository
 * that sends the code again, and a timer that lowers countDown by one each second until it reaches
 * zero. Send results reach observers through the repository's LiveData.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.data.InputVerificationData;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.repository.SendVerificationCodeRep;

import java.util.Timer;
import java.util.TimerTask;

public class InputVerificationVm extends ViewModel {
    private InputVerificationData mInputCodeData;
    private SendVerificationCodeRep mSendCodeRep;
    private Timer mCountDown;

    public InputVerificationVm() {
        mInputCodeData = new InputVerificationData();
        mSendCodeRep = new SendVerificationCodeRep();
        mCountDown = new Timer();
        // Fires immediately and then every 1000 ms on the Timer's own thread. Starting from 60,
        // the value reaches 0 after about 60 ticks and then stays there until something sets it
        // again.
        mCountDown.schedule(new TimerTask() {
            @Override
            public void run() {
                int count = mInputCodeData.countDown.get();
                if (count > 0) {
                    mInputCodeData.countDown.set(--count);
                }
            }
        }, 0, 1000);
    }

    public LiveData<LoadingData> getSendCodeResult() {
        return mSendCodeRep.getSendCodeResult();
    }

    public InputVerificationData getInputCodeData() {
        return mInputCodeData;
    }

    public void resend(String type) {
        // The area code and phone are read from the input data at call time, so they must be
        // filled in before resending.
        mSendCodeRep.resend(type, mInputCodeData.areaCode.get(), mInputCodeData.phone.get());
    }

    public void cancel() {
        mSendCodeRep.cancelRequest();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mCountDown != null) {
            // Stops the timer thread when the ViewModel is discarded; without this call it would
            // keep ticking after the screen is gone.
            mCountDown.cancel();
        }
    }
}
