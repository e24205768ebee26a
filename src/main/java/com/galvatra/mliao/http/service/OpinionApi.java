/*
 * Declares the feedback POST on the report host; the bean goes as JSON, the reply stays raw.
 */
package com.galvatra.mliao.http.service;

import com.galvatra.mliao.bean.UpOpinionBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * User feedback.
 */
public interface OpinionApi {
    @POST("opinion")
    Call<ResponseBody> upOpinion(@Body UpOpinionBean bean);
}
