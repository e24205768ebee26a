package com.galvatra.mliao.http.service;

import com.galvatra.mliao.agora.floatWindow.AgoraUpdate;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Report of one audio or video call.
 */
public interface AgoraApi {
    @POST("agora/call_report")
    Call<ResponseBody> upAgora(@Body AgoraUpdate update);
}
