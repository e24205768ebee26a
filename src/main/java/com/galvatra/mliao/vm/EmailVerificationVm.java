/*
 * Holds the state of an email verification screen: resend, verify and cancel calls go to a
 * repository whose send result is exposed as LiveData, while a countdown value in the shared data
 * object ticks once per second. The timer starts in the constructor and is cancelled in onCleared,
 * so it ticks for the ViewModel's whole lifetime.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.data.EmailVerificationData;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.repository.EmailVerificationCodeRep;

import java.util.Timer;
import java.util.TimerTask;

public class EmailVerificationVm extends ViewModel {
    private EmailVerificationCodeRep mEmailCodeRep;
    private EmailVerificationData mEmailCodeData = new EmailVerificationData();
    private Activity activity;
    private Timer mCountDown = new Timer();


    public EmailVerificationVm() {
        mEmailCodeRep = new EmailVerificationCodeRep();
        // Runs on the Timer's own background thread with no initial delay; the value stops at 0
        // and never goes negative, so a count of 60 reaches 0 after about 60 ticks and stays there
        // until something sets it again.
        mCountDown.schedule(new TimerTask() {
            @Override
            public void run() {
                int time = mEmailCodeData.countDown.get();
                if (time > 0) {
                    mEmailCodeData.countDown.set(--time);
                }
            }
        }, 0, 1000);

    }

    public LiveData<LoadingData> getSendCodeResult() {
        return mEmailCodeRep.getSendCodeResult();
    }

    public EmailVerificationData getInputCodeData() {
        return mEmailCodeData;
    }

    public void resend(String email) {
        mEmailCodeRep.resend(email);
    }

    public void verifyCode(String email, String code) {
        mEmailCodeRep.verifyCode(email, code);
    }


    public void cancel() {
        mEmailCodeRep.cancelRequest();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }
}
