/*
 * Declares the group announcement calls on the web host (RetrofitConfig.groupNotice()); each
 * method only builds an unstarted Call, and every reply is parsed as a GroupBulletinListBean.
 */
package com.galvatra.mliao.http.service;

import com.galvatra.mliao.bean.GroupBulletinBean;
import com.galvatra.mliao.bean.GroupBulletinListBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Group announcement service.
 */
public interface GroupNoticeApi {
    /**
     * Reading uses GET, so the group id travels in the query string, not a body.
     */
    @GET("group_notice/list")
    Call<GroupBulletinListBean> getGroupNotice(@Query("group_id") String groupId);

    @GET("group_notice/info")
    Call<GroupBulletinListBean> getGroupNoticeInfo(@Query("id") String id);

    /**
     * Send, edit and delete all post a GroupBulletinBean, which Gson turns into the JSON body.
     */
    @POST("group_notice/send")
    Call<GroupBulletinListBean> sendGroupNotice(@Body GroupBulletinBean bean);

    @POST("group_notice/edit")
    Call<GroupBulletinListBean> editGroupNotice(@Body GroupBulletinBean bean);

    @POST("group_notice/delete")
    Call<GroupBulletinListBean> deleteGroupNotice(@Body GroupBulletinBean bean);
}
