package com.galvatra.mliao.http.service;

import com.galvatra.mliao.vo.OfficialAccountsRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Official-account (CRM) service read as raw JSON (NewsRepository parses the CrmReturn itself).
 */
public interface CrmApi {
    @POST("official_account")
    Call<ResponseBody> fetchOfficialAccount(@Body OfficialAccountsRequest request);
}
