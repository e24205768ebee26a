/*
 * Drives phone login by either password or verification code. Results from both repositories are
 * merged into one LiveData, so the screen observes a single login result whatever the mode. The
 * codeLogin flag in the shared data object picks which repository login calls. sendCode starts a
 * one-second countdown timer once per instance and requests a code. saveLoginInfo stores the
 * returned token and starts an XMPP login with it, and onCleared cancels the timer.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.data.LoginPhonePswData;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.repository.LoginRep;
import com.galvatra.mliao.repository.SendVerificationCodeRep;
import com.galvatra.mliao.repository.VerifyLoginCodeRep;
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.xmpp.XmppManager;

import java.util.Timer;
import java.util.TimerTask;

public class LoginPhonePswVm extends ViewModel {

    private LoginPhonePswData mData = new LoginPhonePswData();
    private LoginRep mLoginRep = new LoginRep();
    private VerifyLoginCodeRep mVerifyLoginRep = new VerifyLoginCodeRep();
    private SendVerificationCodeRep mSendCodeRep = new SendVerificationCodeRep();
    private Timer mCountDown;

    private MediatorLiveData<LoadingData<LoginTokenBean>> mLoginResult = new MediatorLiveData<>();

    public LoginPhonePswVm() {
        // Each source's values are forwarded unchanged, so an observer of getLoginResult receives
        // both password-login and code-login results.
        mLoginResult.addSource(mLoginRep.getLoginResult(), (data) -> mLoginResult.setValue(data));
        mLoginResult.addSource(mVerifyLoginRep.getVerifyResult(), (data) -> mLoginResult.setValue(data));
    }

    public LoginPhonePswData getPswData() {
        return mData;
    }

    public LiveData<LoadingData<LoginTokenBean>> getLoginResult() {
        return mLoginResult;
    }

    public LiveData<LoadingData> getSendCodeResult() {
        return mSendCodeRep.getSendCodeResult();
    }

    /**
     * Both modes build the account from area code and number through TextTransferUtil. Only the
     * credential differs: the code field in code mode, the password field otherwise.
     */
    public void login(String mobileCode, String account) {
        if (mData.codeLogin.get()) {
            mVerifyLoginRep.verifyCode(TextTransferUtil.transAreaCode(mobileCode, account), mData.code.get());
        } else {
            mLoginRep.login(TextTransferUtil.transAreaCode(mobileCode, account), mData.psw.get());
        }
    }

    /**
     * A null result does nothing. Otherwise the jid and token are saved before the XMPP login
     * starts with the same token.
     */
    public void saveLoginInfo(LoginTokenBean data) {
        if (data != null) {
            LoginInfoSql.save(data.getJid(), data.getAuto_login_token());
            XmppManager.getInstance().loginFromToken(data.getAuto_login_token());
        }
    }

    /**
     * The timer is created only on the first call and keeps running afterwards. Starting
     * immediately and every 1000 ms, it lowers countDown by one until it reaches 0 (for example
     * 60, 59, … 0) and then leaves it there. A code is requested on every call, even while the
     * countdown is running.
     */
    public void sendCode(String mobileCode, String account) {
        if (mCountDown == null) {
            mCountDown = new Timer();
            mCountDown.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not the main thread.
                    int time = mData.countDown.get();
                    if (time > 0) {
                        mData.countDown.set(--time);
                    }
                }
            }, 0, 1000);
        }

        mSendCodeRep.resend("login", mobileCode, account);
    }

    /**
     * Cancelling the timer stops the countdown ticks once the model is destroyed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        mLoginRep.onCleared();
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }
}
