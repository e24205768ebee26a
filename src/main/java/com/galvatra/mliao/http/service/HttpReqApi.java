package com.galvatra.mliao.http.service;

import com.galvatra.mliao.bean.BaseResponseBean;
import com.galvatra.mliao.bean.LoginTokenBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Account requests over HTTP: SMS codes, their verification, and registration by user name. The
 * bodies are the JSON made by HttpUtils; a verification that logs the user in answers with the
 * login token.
 */
public interface HttpReqApi {
    @POST("sms/send_code")
    Call<BaseResponseBean<Object>> sendVerifyCode(@Body RequestBody body);

    @POST("sms/verify_register_code")
    Call<BaseResponseBean<LoginTokenBean>> verifyRegisterCode(@Body RequestBody body);

    @POST("sms/verify_login_code")
    Call<BaseResponseBean<LoginTokenBean>> verifyLoginCode(@Body RequestBody body);

    @POST("sms/verify_find_code")
    Call<BaseResponseBean<Object>> verifyFindCode(@Body RequestBody body);

    @POST("sms/verify_bind_code")
    Call<BaseResponseBean<Object>> verifyBindCode(@Body RequestBody body);

    @POST("register/user_name")
    Call<BaseResponseBean<LoginTokenBean>> registerUserName(@Body RequestBody body);
}
