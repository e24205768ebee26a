package com.galvatra.mliao.api;

import android.arch.lifecycle.LiveData;

import com.galvatra.mliao.vo.HostBean;

import retrofit2.http.GET;

/**
 * Host-list (DNS configuration) service as AppModule builds it, with the LiveData call adapter.
 */
public interface HostService {
    /**
     * The app's current host list.
     */
    @GET("host_list")
    LiveData<ApiResponse<HostReturn<HostBean>>> fetchHostList();
}
