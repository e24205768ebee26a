/*
 * Declares the moments calls on the zone host (RetrofitConfig.momentReq()). Lookups are GETs with
 * query parameters and actions are POSTs with a Gson JSON body. Every reply is a ResponseBean:
 * typed where the caller reads a payload, raw where only the status counts.
 */
package com.galvatra.mliao.http.service;

import com.galvatra.mliao.bean.ClearMomentNoticeBean;
import com.galvatra.mliao.bean.CommitCommentBean;
import com.galvatra.mliao.bean.PublishMomentBean;
import com.galvatra.mliao.bean.ResponseBean;
import com.galvatra.mliao.bean.ThumbMomentBean;
import com.galvatra.mliao.model.CommentModel;
import com.galvatra.mliao.model.MomentBackgroundModel;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.MomentNoticeContentModel;
import com.galvatra.mliao.model.ThumbModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Moments ("friend zone") service. Lists page by time: flag 0 asks for the newest, flag 1 for the
 * entries older than time. Likes and comments carry their do_type (thumb / del_thumb, comment /
 * del_comment) in the body.
 */
public interface MomentApi {
    /**
     * For example, passing the time of the oldest entry already shown with flag 1 gives the next
     * older page. Retrofit leaves out a query parameter whose value is null, so a null targetId is
     * not sent.
     */
    @GET("moment/list")
    Call<ResponseBean<List<MomentModel>>> loadMoments(@Query("time") long time, @Query("flag") int flag,
                                                      @Query("user_id") String userId,
                                                      @Query("target_id") String targetId);

    @GET("moment/detail")
    Call<ResponseBean<MomentModel>> getMoment(@Query("id") String id);

    @POST("moment/publish")
    Call<ResponseBean<MomentModel>> publishMoment(@Body PublishMomentBean bean);

    /**
     * Deleting reuses PublishMomentBean as its body and reads only the status.
     */
    @POST("moment/delete")
    Call<ResponseBean> deleteMoment(@Body PublishMomentBean bean);

    /**
     * thumb and cancelThumb share one path and one bean type; only the do_type in the body tells
     * them apart, and only a like's answer is parsed as a ThumbModel.
     */
    @POST("moment/thumb")
    Call<ResponseBean<ThumbModel>> thumb(@Body ThumbMomentBean bean);

    @POST("moment/thumb")
    Call<ResponseBean> cancelThumb(@Body ThumbMomentBean bean);

    @POST("moment/comment")
    Call<ResponseBean<CommentModel>> commitComment(@Body CommitCommentBean bean);

    /**
     * The background is read by GET and changed by POST on the same path.
     */
    @GET("moment/background")
    Call<ResponseBean<MomentBackgroundModel>> getBackground(@Query("user_id") String userId);

    @POST("moment/background")
    Call<ResponseBean> changeBackground(@Body MomentBackgroundModel model);

    /**
     * Notices page by the same time and flag scheme as loadMoments, but without a target.
     */
    @GET("moment/notice")
    Call<ResponseBean<List<MomentNoticeContentModel>>> loadMomentNotice(@Query("time") long time,
                                                                       @Query("flag") int flag,
                                                                       @Query("user_id") String userId);

    @POST("moment/notice/clear")
    Call<ResponseBean> clearMomentNotice(@Body ClearMomentNoticeBean bean);
}
