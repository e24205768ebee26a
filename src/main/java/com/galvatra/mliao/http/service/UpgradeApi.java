package com.galvatra.mliao.http.service;

import com.galvatra.mliao.bean.UpgradeBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Version check: the installed version goes up, the upgrade decision comes back.
 */
public interface UpgradeApi {
    @POST("version/check")
    Call<UpgradeBean> upgrade(@Body UpgradeBean bean);
}
