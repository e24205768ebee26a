/*
 * Retrofit callback for a file upload that counts only HTTP 204 as success and then passes the URL
 * of the upload request to an optional HttpCallBack.
 */
package com.galvatra.mliao.http.callback;

import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description : 文件上传callback
 */
public class UpFileCallBack implements Callback<ResponseBody> {
    public static final String TAG = "UpFileCallBack";
    private HttpCallBack<String> mCallBack;

    public UpFileCallBack(HttpCallBack<String> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int state = response.code();
        // Any other status, including 200, counts as a failure with a null error, so the caller
        // cannot tell status codes apart.
        if (state == 204) {
            Log.i(TAG, "文件上传成功");
            if (mCallBack != null) {
                mCallBack.success(call.request().url().url().toString());
            }
        } else {
            if (mCallBack != null) {
                mCallBack.fail(null);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.w(TAG, "onFailure 文件上传失败 应该是网络问题");
        if (mCallBack != null) {
            // Here the error is the throwable's message, which can be null.
            mCallBack.fail(t.getMessage());
        }
        t.printStackTrace();
    }
}
