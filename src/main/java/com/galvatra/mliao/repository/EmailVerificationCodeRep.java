/*
 * Runs the email captcha flow: sendCode or resend asks the server for a code, and a success stores
 * the reply holding its uuid. verifyCode then sends that uuid with the user's code. So one of the
 * first two must succeed before verification can start. Every step reports on the one mResult
 * LiveData and shows a toast. mCall holds the latest request so a new request, or cancelRequest,
 * can cancel it. A successful verification also posts EmailSettingSuccessEvent on the default
 * EventBus.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.EmailCaptchaBean;
import com.galvatra.mliao.bean.EmailCaptchaRequest;
import com.galvatra.mliao.bean.VerifyEmailCaptchaRequest;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.event.EmailSettingSuccessEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.BaseHttpCallBack;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LoadingDataUtils;
import com.galvatra.mliao.util.ToastUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

public class EmailVerificationCodeRep extends BaseRepository {

  /**
   * Shared by send, resend and verify, so observers see one state stream and cannot tell which
   * step produced a value.
   */
  private MutableLiveData<LoadingData> mResult = new MutableLiveData<>();
  /**
   * Only the most recent request is kept; earlier ones are replaced.
   */
  private Call mCall;

  public LiveData<LoadingData> getSendCodeResult() {
    return mResult;
  }

  public void sendCode(String email) {
    // setValue is LiveData's main-thread setter, so this method must be called on the main thread.
    mResult.setValue(LoadingDataUtils.getLoading());
    // Cancels any request still in flight so that only the new one reports to mResult.
    if (mCall != null) {
      mCall.cancel();
    }

    EmailCaptchaRequest emailCaptchaRequest = new EmailCaptchaRequest(Variables.getInstance().getJid(), email);
    mCall = RetrofitConfig.httpIntrusionReq().getEmailCaptcha(emailCaptchaRequest);
    mCall.enqueue(new BaseHttpCallBack<EmailCaptchaBean>() {
      @Override
      public void onFail(String errCode) {
        // Error code "1012" is posted as finished, not as an error, though the failure toast still
        // shows.
        if ("1012".equals(errCode)) {
          mResult.setValue(LoadingDataUtils.getFinish());
        } else {
          mResult.setValue(LoadingDataUtils.getErr(errCode));
        }
        ToastUtils.toast(BaseApp.getInstance().getString(R.string.momentsActivity_vm_get_data_fail));
      }

      @Override
      public void onSuccess(EmailCaptchaBean data) {
        mResult.setValue(LoadingDataUtils.getFinish());
        ToastUtils.toast(BaseApp.getInstance().getString(R.string.tip_gain_success));
        // Kept for verifyCode, which sends this reply's uuid.
        captchaBean = data;
      }
    });
  }

  /**
   * Stays null until a send or resend succeeds; verifyCode refuses to run while it is null.
   */
  private EmailCaptchaBean captchaBean;

  public void resend(String email) {
    mResult.setValue(LoadingDataUtils.getLoading());
    if (mCall != null) {
      mCall.cancel();
    }

    EmailCaptchaRequest emailCaptchaRequest = new EmailCaptchaRequest(Variables.getInstance().getJid(), email);
    mCall = RetrofitConfig.httpIntrusionReq().getEmailCaptcha(emailCaptchaRequest);
    mCall.enqueue(new BaseHttpCallBack<EmailCaptchaBean>() {
      @Override
      public void onFail(String errCode) {
        // Unlike sendCode, every failure here is posted as an error, "1012" included.
        mResult.setValue(LoadingDataUtils.getErr(errCode));
        ToastUtils.toast(BaseApp.getInstance().getString(R.string.momentsActivity_vm_get_data_fail));
      }

      @Override
      public void onSuccess(EmailCaptchaBean data) {
        // Success posts a LoadingData built directly with state byte 0, not the value from
        // getFinish.
        LoadingData<Byte> loadingData = new LoadingData<>();
        loadingData.setState((byte) 0);
        mResult.setValue(loadingData);
        ToastUtils.toast(BaseApp.getInstance().getString(R.string.tip_gain_success));
        captchaBean = data;
      }
    });

  }

  public void verifyCode(String email, String code) {
    // Returns before touching mResult, so observers keep their previous state.
    if (captchaBean == null) {
      ToastUtils.toast(BaseApp.getInstance().getString(R.string.tip_please_gain_code));
      return;
    }

    mResult.setValue(LoadingDataUtils.getLoading());

    VerifyEmailCaptchaRequest verifyEmailCaptchaRequest = new VerifyEmailCaptchaRequest();
    verifyEmailCaptchaRequest.setJid(Variables.getInstance().getJid());
    verifyEmailCaptchaRequest.setEmail(email);
    verifyEmailCaptchaRequest.setUuid(captchaBean.getUuid());
    verifyEmailCaptchaRequest.setCaptcha(code);


    // Stored in mCall so that cancelRequest can cancel the verification too.
    mCall = RetrofitConfig.httpIntrusionReq().verifyEmailCaptcha(verifyEmailCaptchaRequest);
    mCall.enqueue(new BaseHttpCallBack<String>() {
      @Override
      public void onFail(String errCode) {
        mResult.setValue(LoadingDataUtils.getErr(errCode));
        ToastUtils.toast(BaseApp.getInstance().getString(R.string.tip_verify_fail));
      }

      @Override
      public void onSuccess(String data) {
        mResult.setValue(LoadingDataUtils.getFinish(data));
        ToastUtils.toast(BaseApp.getInstance().getString(R.string.create_gesture_confirm_correct));
        // Notifies other EventBus subscribers that the email was verified.
        EventBus.getDefault().post(new EmailSettingSuccessEvent());
      }
    });

  }

  @Override
  public void cancelRequest() {
    super.cancelRequest();
    if (mCall != null) {
      mCall.cancel();
    }
  }

}
