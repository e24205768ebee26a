/*
 * Verifies a phone registration code with the server and reports the outcome through LiveData.
 * verifyCode first publishes a loading state and then enqueues the request. The callback replaces
 * that state with 0 and the login token on success, or with -1 and the error code on failure. The
 * pending call is kept so that cancelRequest can stop it.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.http.HttpUtils;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.http.callback.BaseCallBack;
import com.galvatra.mliao.util.LoadingDataUtils;

import retrofit2.Call;

public class VerifyRegisterCodeRep extends BaseRepository {

    /**
     * Observers read this through getResult; LiveData.setValue must run on the main thread, so
     * verifyCode must be called from it.
     */
    private MutableLiveData<LoadingData<LoginTokenBean>> mResult = new MutableLiveData<>();
    /**
     * Each verifyCode call overwrites this, so cancelRequest stops only the latest request.
     */
    private Call mCall;

    public LiveData<LoadingData<LoginTokenBean>> getResult() {
        return mResult;
    }

    public void verifyCode(String phone, String code) {
        mResult.setValue(LoadingDataUtils.<LoginTokenBean>getLoading());
        mCall = RetrofitConfig.httpReq().verifyRegisterCode(HttpUtils.createRegisterPhone(phone, code));
        mCall.enqueue(new BaseCallBack<LoginTokenBean>() {

            @Override
            public void onFail(String errCode) {
                LoadingData<LoginTokenBean> data = new LoadingData<>();
                data.setState((byte) -1);
                data.setErr(errCode);
                mResult.setValue(data);

            }

            @Override
            public void onSuccess(LoginTokenBean loginTokenBean) {
                LoadingData<LoginTokenBean> data = new LoadingData<>();
                data.setState((byte) 0);
                data.setData(loginTokenBean);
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
