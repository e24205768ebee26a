/*
 * Checks a new account name on the device, sends the registration request through Retrofit, and
 * reports each step through one LiveData. A failed check gives error "801" or "802" and sends
 * nothing. Otherwise a loading state is set, and the request callback ends with either the
 * returned error code or a finish state that carries the `LoginTokenBean`. `cancelRequest` stops
 * the most recent request.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.http.HttpUtils;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.http.callback.BaseCallBack;
import com.galvatra.mliao.util.LoadingDataUtils;

import retrofit2.Call;

/**
 * @Package com.galvatra.mliao.repository
 * @ClassName: RegisterUserRep
 * @Description: 注册
 */
public class RegisterUserRep extends BaseRepository {

    private Call mCall;
    private MutableLiveData<LoadingData<LoginTokenBean>> mResult = new MutableLiveData<>();

    public MutableLiveData<LoadingData<LoginTokenBean>> getRegisterResult() {
        return mResult;
    }

    public void register(String account, String pwd) {
        // A null, empty or shorter-than-3 account gives "801". For example, "ab" is rejected and
        // "ab1" passes this check.
        if (TextUtils.isEmpty(account) || account.length() < 3) {
            mResult.setValue(LoadingDataUtils.getErr("801")); /*传的参数有问题*/
            return;
        }

        boolean allNum = true;
        // Only the ASCII characters '0' to '9' count as digits. "12345" is rejected with "802",
        // and "1234a" moves on. The password is not checked here.
        for (char b : account.toCharArray()) {
            if (b < '0' || b > '9') {//存在字符
                allNum = false;
                break;
            }
        }
        if (allNum) {
            mResult.setValue(LoadingDataUtils.getErr("802")); /*注册不能是全数字*/
            return;
        }

        mResult.setValue(LoadingDataUtils.getLoading());
        // `mCall` keeps only the latest request, so `cancelRequest` stops that one and not any
        // earlier request.
        mCall = RetrofitConfig.httpReq().registerUserName(HttpUtils.createRegisterUser(account, pwd));
        mCall.enqueue(new BaseCallBack<LoginTokenBean>() {
            @Override
            public void onFail(String code) {
                mResult.setValue(LoadingDataUtils.getErr(code));
            }

            @Override
            public void onSuccess(LoginTokenBean loginTokenBean) {
                mResult.setValue(LoadingDataUtils.getFinish(loginTokenBean));
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (mCall != null) mCall.cancel();
    }

}
