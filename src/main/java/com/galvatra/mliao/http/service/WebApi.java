package com.galvatra.mliao.http.service;

import com.galvatra.mliao.bean.UpMsgBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Web backend: takes the conversation list the server asked for (bx:history).
 */
public interface WebApi {
    @POST("history/up_msg")
    Call<ResponseBody> upMsg(@Body UpMsgBean bean, @Header("Content-Type") String contentType);
}
