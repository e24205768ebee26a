package com.galvatra.mliao.api;

import android.arch.lifecycle.LiveData;

import com.galvatra.mliao.vo.OfficialAccountsList;
import com.galvatra.mliao.vo.OfficialAccountsRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Official-account (CRM) service as AppModule and CrmRepository build it, with the LiveData call
 * adapter.
 */
public interface CrmService {
    /**
     * The official accounts the request's token gives access to (order, MM and subscribed
     * services).
     */
    @POST("official_account")
    LiveData<ApiResponse<CrmReturn<OfficialAccountsList>>> fetchOfficialAccount(@Body OfficialAccountsRequest request);
}
