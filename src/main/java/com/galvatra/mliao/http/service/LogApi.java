package com.galvatra.mliao.http.service;

import com.galvatra.mliao.bean.BaseResponseBean;
import com.galvatra.mliao.bean.UpdateFileBean;
import com.galvatra.mliao.bean.UpdateFileRequestBean;
import com.galvatra.mliao.bean.UploadLogBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Log service: registers uploaded log files, and renews an expired time-limited file link.
 */
public interface LogApi {
    @POST("file/update")
    Call<BaseResponseBean<UpdateFileBean>> updateFile(@Body UpdateFileRequestBean bean);

    @POST("log/upload")
    Call<ResponseBody> uploadLog(@Body UploadLogBean bean);
}
