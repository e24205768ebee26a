package com.galvatra.mliao.http;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.BaseHttpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps BaseHttpResponse of the intrusion-guard service. Status "200" leads to onSuccess with the
 * data, any other status to onFail with that status. A response without a body fails with its
 * HTTP code, a transport problem with "900" (as BaseCallBack does); a cancelled call reports
 * nothing.
 */
public abstract class BaseHttpCallBack<T> implements Callback<BaseHttpResponse<T>> {
    private static final String TAG = BaseHttpCallBack.class.getSimpleName();
    private static final String STATUS_SUCCESS = "200";

    @Override
    public void onResponse(Call<BaseHttpResponse<T>> call, Response<BaseHttpResponse<T>> response) {
        BaseHttpResponse<T> body = response.body();
        if (body == null) {
            BLog.i(TAG, "no body, url:" + call.request().url() + ", code:" + response.code());
            onFail(String.valueOf(response.code()));
        } else if (STATUS_SUCCESS.equals(body.getStatus())) {
            onSuccess(body.getData());
        } else {
            onFail(body.getStatus());
        }
    }

    @Override
    public void onFailure(Call<BaseHttpResponse<T>> call, Throwable t) {
        if (!call.isCanceled()) {
            t.printStackTrace();
            onFail("900");
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(String errCode);
}
