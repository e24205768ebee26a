/*
 * Checks a login verification code over HTTP with the "login" action. It publishes loading, then
 * either the returned LoginTokenBean wrapped as finished or the error code. Error "1007" also
 * posts a VerifyCodeEvent on the default EventBus.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.event.VerifyCodeEvent;
import com.galvatra.mliao.http.HttpUtils;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.http.callback.BaseCallBack;
import com.galvatra.mliao.util.LoadingDataUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

public class VerifyLoginCodeRep extends BaseRepository {

    private MutableLiveData<LoadingData<LoginTokenBean>> mResult = new MutableLiveData<>();
    private Call mCall;

    public LiveData<LoadingData<LoginTokenBean>> getVerifyResult() {
        return mResult;
    }

    public void verifyCode(String phone, String verifyCode) {
        mResult.setValue(LoadingDataUtils.getLoading());
        // The request is kept in mCall so cancelRequest can stop it; a second call replaces the
        // reference.
        mCall = RetrofitConfig.httpReq().verifyLoginCode(HttpUtils.createVerifyCode("login",
                phone, verifyCode));
        mCall.enqueue(new BaseCallBack<LoginTokenBean>() {
            @Override
            public void onFail(String errCode) {
                if ("1007".equals(errCode)) {
                    // The event is posted before the error result is published.
                    EventBus.getDefault().post(new VerifyCodeEvent());
                }
                mResult.setValue(LoadingDataUtils.getErr(errCode));
            }

            @Override
            public void onSuccess(LoginTokenBean data) {
                // The token bean is carried as the data of the finished value.
                mResult.setValue(LoadingDataUtils.getFinish(data));
            }
        });
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
        // Only the most recent request is cancelled.
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
