/*
 * Checks a code sent for account retrieval by passing the "find" type with the phone and code,
 * then publishes loading, success or failure through one LiveData. Success carries state 0 and no
 * payload; failure carries state -1 and the error text.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.http.HttpUtils;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.http.callback.BaseCallBack;
import com.galvatra.mliao.util.LoadingDataUtils;

import retrofit2.Call;

public class VerifyRetrieveRep extends BaseRepository {

    private MutableLiveData<LoadingData> mResult = new MutableLiveData<>();

    /**
     * Holds only the most recent request; cancelRequest cancels it after the base class's own
     * cleanup.
     */
    private Call mCall;

    public LiveData<LoadingData> getVerifyResult() {
        return mResult;
    }

    public void verifyCode(String phone, String code) {
        mResult.setValue(LoadingDataUtils.getLoading());
        mCall = RetrofitConfig.httpReq().verifyFindCode(HttpUtils.createVerifyCode("find", phone, code));
        mCall.enqueue(new BaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // No response body is stored on success, so observers act on the state alone.
                LoadingData data = new LoadingData();
                data.setState((byte) 0);
                mResult.setValue(data);
            }

            @Override
            public void onFail(String err) {
                LoadingData data = new LoadingData();
                data.setState((byte) -1);
                data.setErr(err);
                mResult.setValue(data);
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
