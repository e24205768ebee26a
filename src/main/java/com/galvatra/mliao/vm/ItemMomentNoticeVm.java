/*
 * Turns one moments notification into a row. At construction it looks up the replying user locally
 * for head, nickname and default avatar, takes the comment text, and keeps the first image of the
 * published moment. A null notice leaves all of those fields null, and getters that read the
 * notice fall back to "", 0 or null.
 */
package com.galvatra.mliao.vm;

import android.graphics.drawable.Drawable;

import com.galvatra.mliao.model.CommentModel;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.MomentNoticeContentModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.xmpp.factory.JidFactory;

/**
 * 朋友动态消息VM
 */
public class ItemMomentNoticeVm extends BaseVm {
    private String mHead;
    private String mNickName;
    private Drawable mDefaultHead;
    private String mContent;
    private MomentNoticeContentModel mBean;
    private ImgModel mMomentImg;

    public ItemMomentNoticeVm(MomentNoticeContentModel notice) {
        mBean = notice;
        if (mBean != null) {
            // The reply user id is turned into a jid without a resource before the local lookup.
            // If no user is found, head, nickname and default head stay null.
            UserModel user = UserSql.queryUser(JidFactory.createJidNoResource(notice.getReply_user_id()));
            if (user != null) {
                mHead = user.getHead();
                mNickName = user.getNickName();
                mDefaultHead = UserInfoUtils.getHeadDrawable(BaseApp.getInstance(),user);
            }
            CommentModel comment = mBean.getComment();
            if (comment != null) {
                mContent = comment.getContent();
            }
            MomentModel moments = mBean.getPublish();
            if (moments != null && moments.getUrl() != null && !moments.getUrl().isEmpty()) {
                // Only the first image is kept. A moment with a null or empty image list leaves
                // this null.
                mMomentImg = moments.getUrl().get(0);
            }
        }
    }

    public boolean isThumb() {
        return mBean != null && 2 == mBean.getOperation_type();
    }

    public String getHead() {
        return mHead;
    }

    public Drawable getDefaultHead(){
        return mDefaultHead;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getContent() {
        return mContent;
    }

    public String getReplyUserId() {
        return mBean == null ? "" : mBean.getReply_user_id();
    }

    public String getId() {
        return mBean==null?"":mBean.getId();
    }

    public long getCreateTime() {
        return mBean == null ? 0 : mBean.getCreate_time();
    }

    public String getDate() {
        // Create time is divided by 1000 and cast to int before formatting, so a stored value of
        // 1500 millisecond units reaches getChatTime as 1.
        return mBean == null ? "" : TimeUtils.getChatTime((int) (mBean.getCreate_time() / 1000));
    }

    public ImgModel getMomentImg() {
        return mMomentImg;
    }

    public MomentModel getMoments() {
        return mBean==null?null:mBean.getPublish();
    }

    public boolean isDeleteComment(){
        // A null notice also counts as a deleted comment here, so a row without data is treated
        // the same way.
        return mBean==null || mBean.getOperation_type()==5;
    }
}
