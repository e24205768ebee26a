/*
 * Retrofit callback for a log upload that deletes the local log file once the server answers with
 * a body, and otherwise only logs, which keeps the file on disk.
 */
package com.galvatra.mliao.http.callback;

import com.galvatra.bxlib.log.BLog;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description : 上传日志callback
 */

public class UploadLogCallBack implements Callback<ResponseBody> {
    private static final String TAG = "UploadLogCallBack";
    private File mLogFile;

    public UploadLogCallBack(File file) {
        mLogFile = file;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Retrofit gives a non-null body only for a successful status; error statuses leave it
        // null and the file untouched.
        if (response.body() != null) {
            BLog.i(TAG, "log 上传成功");
            mLogFile.delete();
        } else {
            BLog.i(TAG, "log 上传失败");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        BLog.e(TAG, t.toString());
    }
}
