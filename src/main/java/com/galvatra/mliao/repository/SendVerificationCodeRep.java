/*
 * Requests an SMS verification code over Retrofit and reports the outcome through one LiveData of
 * LoadingData. sendCode and resend build the same request, and each first cancels any request
 * still held in mCall. They differ in reporting: sendCode treats error code "1012" as finished,
 * while resend reports every error and signals success with a LoadingData whose state is 0.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.http.HttpUtils;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.http.callback.BaseCallBack;
import com.galvatra.mliao.util.LoadingDataUtils;
import com.galvatra.mliao.util.TextTransferUtil;

import retrofit2.Call;

public class SendVerificationCodeRep extends BaseRepository {

    private MutableLiveData<LoadingData> mResult = new MutableLiveData<>();
    private Call mCall;

    public LiveData<LoadingData> getSendCodeResult() {
        return mResult;
    }

    public void sendCode(String type, String areaCode, String phone) {
        // Loading is published before the request so observers can show progress at once.
        mResult.setValue(LoadingDataUtils.getLoading());
        // Only one request is kept; the earlier one is cancelled before it is replaced.
        if (mCall != null) {
            mCall.cancel();
        }
        // TextTransferUtil merges the area code and phone into one number before the request body
        // is built.
        mCall = RetrofitConfig.httpReq().sendVerifyCode(HttpUtils.createSendCode(type,
                TextTransferUtil.transAreaCode(areaCode, phone)));
        mCall.enqueue(new BaseCallBack<Object>() {
            @Override
            public void onFail(String errCode) {
                // Error code "1012" is reported as finished, the same as success.
                if ("1012".equals(errCode)) {
                    mResult.setValue(LoadingDataUtils.getFinish());
                } else {
                    mResult.setValue(LoadingDataUtils.getErr(errCode));
                }
            }

            @Override
            public void onSuccess(Object data) {
                mResult.setValue(LoadingDataUtils.getFinish());
            }
        });
    }

    public void resend(String type, String areaCode, String phone) {
        mResult.setValue(LoadingDataUtils.getLoading());
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = RetrofitConfig.httpReq().sendVerifyCode(HttpUtils.createSendCode(type,
                TextTransferUtil.transAreaCode(areaCode, phone)));
        mCall.enqueue(new BaseCallBack<Object>() {
            @Override
            public void onFail(String errCode) {
                mResult.setValue(LoadingDataUtils.getErr(errCode));
            }

            @Override
            public void onSuccess(Object data) {
                // Success is a plain LoadingData with state 0 rather than the getFinish() value
                // used by sendCode.
                LoadingData<Byte> loadingData = new LoadingData<>();
                loadingData.setState((byte) 0);
                mResult.setValue(loadingData);
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Also cancels the pending code request, if one was ever started.
        super.cancelRequest();
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
