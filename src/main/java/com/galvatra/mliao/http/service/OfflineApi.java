package com.galvatra.mliao.http.service;

import com.galvatra.mliao.bean.OfflineNewMessageBean;
import com.galvatra.mliao.http.OfflineBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Offline messages kept by the IM web host since the given timestamp.
 */
public interface OfflineApi {
    @POST("offline/fetch_v3")
    Call<OfflineNewMessageBean> fetchOfflineMessage_v3(@Body OfflineBean bean);
}
