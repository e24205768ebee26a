/*
 * Declares the intrusion-guard calls on the web host (RetrofitConfig.httpIntrusionReq()). Every
 * method is a POST whose request bean Gson turns into the JSON body, reads included. Each reply is
 * a BaseHttpResponse whose payload type varies by call: a String for the plain actions, a list of
 * IntrusionModel for the records, and EmailCaptchaBean or EmailRemindResponse for the e-mail
 * calls. A method only builds the Call; the caller runs it.
 */
package com.galvatra.mliao.http.service;

import com.galvatra.mliao.bean.BaseHttpRequest;
import com.galvatra.mliao.bean.BaseHttpResponse;
import com.galvatra.mliao.bean.EmailCaptchaBean;
import com.galvatra.mliao.bean.EmailCaptchaRequest;
import com.galvatra.mliao.bean.EmailRemindRequest;
import com.galvatra.mliao.bean.EmailRemindResponse;
import com.galvatra.mliao.bean.FailRecordsRequest;
import com.galvatra.mliao.bean.UploadFailRecordsRequest;
import com.galvatra.mliao.bean.VerifyEmailCaptchaRequest;
import com.galvatra.mliao.model.IntrusionModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Intrusion-guard service: failed-unlock records and the e-mail alert setting.
 */
public interface IntrusionApi {
    @POST("intrusion/upload_record")
    Call<BaseHttpResponse<String>> uploadFailureRecord(@Body UploadFailRecordsRequest request);

    /**
     * Reading the records is a POST as well, so its filter goes in the FailRecordsRequest body.
     */
    @POST("intrusion/records")
    Call<BaseHttpResponse<List<IntrusionModel>>> getFailureRecord(@Body FailRecordsRequest request);

    /**
     * Clearing and reading the remind state need only the base BaseHttpRequest fields.
     */
    @POST("intrusion/clear_records")
    Call<BaseHttpResponse<String>> clearFailureRecord(@Body BaseHttpRequest request);

    @POST("intrusion/email_captcha")
    Call<BaseHttpResponse<EmailCaptchaBean>> getEmailCaptcha(@Body EmailCaptchaRequest request);

    @POST("intrusion/verify_email_captcha")
    Call<BaseHttpResponse<String>> verifyEmailCaptcha(@Body VerifyEmailCaptchaRequest request);

    @POST("intrusion/email_remind_state")
    Call<BaseHttpResponse<EmailRemindResponse>> getEmailRemindState(@Body BaseHttpRequest request);

    /**
     * Changing the state answers with a String payload, so callers who need the new state read it
     * again with getEmailRemindState.
     */
    @POST("intrusion/change_email_remind_state")
    Call<BaseHttpResponse<String>> changeEmailRemindState(@Body EmailRemindRequest request);
}
