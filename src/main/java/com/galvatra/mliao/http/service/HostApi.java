package com.galvatra.mliao.http.service;

import com.galvatra.mliao.api.HostReturn;
import com.galvatra.mliao.vo.HostBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Host-list (DNS configuration) service, called directly (HostManager, XmppService).
 */
public interface HostApi {
    @GET("host_list")
    Call<HostReturn<HostBean>> fetchHostList();
}
