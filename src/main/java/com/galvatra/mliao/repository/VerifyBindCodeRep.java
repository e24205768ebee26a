/*
 * Binds a phone number in two steps. First the code is checked over HTTP with the "bind" action;
 * on success XmppManager.isBind binds the phone over XMPP. The result then arrives as a
 * RegisterRes event and is published as finish or as error "1003".
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.http.HttpUtils;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.http.callback.BaseCallBack;
import com.galvatra.mliao.util.LoadingDataUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.RegisterRes;

import retrofit2.Call;

public class VerifyBindCodeRep extends XmppRepository {

    private MutableLiveData<LoadingData> mResult = new MutableLiveData<>();
    private Call mCall;

    public LiveData<LoadingData> getVerifyResult() {
        return mResult;
    }

    public void bindPhone(final String phone, String verifyCode) {
        mResult.setValue(LoadingDataUtils.getLoading());
        // mCall keeps the request so cancelRequest can stop it.
        mCall = RetrofitConfig.httpReq().verifyBindCode(HttpUtils.createVerifyCode("bind",
                phone, verifyCode));
        mCall.enqueue(new BaseCallBack<Object>() {
            @Override
            public void onFail(String errCode) {
                mResult.setValue(LoadingDataUtils.getErr(errCode));
            }

            @Override
            public void onSuccess(Object data) {
                // HTTP success publishes nothing; the result waits for the RegisterRes event.
                XmppManager.getInstance().isBind(phone);
            }
        });
    }

    /**
     * No uuid is compared here, so each RegisterRes this object receives updates the result.
     */
    public void onEventMainThread(RegisterRes response) {
        if (response.isState()) {
            mResult.setValue(LoadingDataUtils.getFinish());
        } else {
            // Any failed response is reported with the fixed code "1003" rather than a code from
            // the response.
            mResult.setValue(LoadingDataUtils.getErr("1003"));
        }
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
