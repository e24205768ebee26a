package com.galvatra.mliao.http.callback;

import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.BaseResponseBean;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps BaseResponseBean. Status "0" leads to onSuccess with the data, and other statuses to
 * onFail with the server error code ("901" when it gives none). Transport problems are reported as "900".
 */
public abstract class BaseCallBack<T> implements Callback<BaseResponseBean<T>> {
    private static final String TAG = BaseCallBack.class.getSimpleName();

    /**
     * 处理请求返回的数据
     */
    @Override
    public void onResponse(Call<BaseResponseBean<T>> call, Response<BaseResponseBean<T>> response) {
        BaseResponseBean<T> bodyBean = response.body();
        if (bodyBean != null) {
            //status为0代表网络请求成功
            if ("0".equals(bodyBean.getStatus())) {
                onSuccess(bodyBean.getData());
            } else if (!TextUtils.isEmpty(bodyBean.getError_code())) {
                onFail(bodyBean.getError_code());
            } else {
                // A non-zero status with no error code fails as an answer that could not be read.
                BLog.i(TAG, "error code is null,url:" + call.request().url());
                onFail("901");
            }
        } else {
            //没有响应体时记录错误信息并回调失败
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    String code = String.valueOf(response.code());
                    BLog.i(TAG, "url:" + call.request().url() + ",err:" + errorBody.string() + ",err code:" + code);
                    // HTTP 500 calls onFail("500") and returns, so the caller is
                    // told once.
                    switch (code) {
                        case "500":
                            onFail(code);
                            return;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached for every response without a body, except an HTTP 500 already reported above.
            onFail("900");
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(Call<BaseResponseBean<T>> call, Throwable t) {
        // Cancelled calls report nothing.
        if (!call.isCanceled()) {
            t.printStackTrace();
            //网络请求不是被取消的，回调失败
            onFail("900");
        }
    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(T bodyBean);

    /**
     * 请求失败
     * 失败错误码：bodyBean.getError_code()，或http错误码
     */
    public abstract void onFail(String errorCode);
}
