/*
 * Data-binding view model for one moment in a feed. It copies a MomentModel into display fields
 * and keeps only the thumbs and comments that come from the current user or from friends. It sends
 * thumb, unthumb, comment, comment-delete and moment-delete requests through Retrofit. Each
 * request shows loading on the MomentView; on success it updates the in-memory lists, the local
 * SQL tables where relevant and the bound properties, then asks the view to refresh, and on
 * failure it shows a hint. Instances sort newest first by creation time.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.CommitCommentBean;
import com.galvatra.mliao.bean.PublishMomentBean;
import com.galvatra.mliao.bean.ResponseBean;
import com.galvatra.mliao.bean.ThumbMomentBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.CommentModel;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.ThumbModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.MomentSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.view.MomentView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentVm extends BaseVm implements Comparable<MomentVm> {
    private static final String TAG = MomentVm.class.getSimpleName();

    /**
     * Holds the filtered thumbs plus any added by thumb(). It is the only source initThumb builds
     * from and the list cancelThumb searches for the current user's thumb.
     */
    private ArrayList<ThumbModel> mThumbList = new ArrayList<>();
    /**
     * One builder instance is reused: initThumb clears and refills it, and getThumbContent hands
     * this same object to the binding.
     */
    private SpannableStringBuilder mThumb = new SpannableStringBuilder();

    private Drawable mDefaultHead;
    private String mHead, mNickName, mContent, mDate, mUserId;
    private long mCreateTime;
    /**
     * Public observable list the layout binds to; it holds only comments that passed the filter in
     * initMoment, plus comments added by commitComment.
     */
    public final ObservableArrayList<MomentCommentVm> comments = new ObservableArrayList<>();
    private List<ImgModel> mAlbums = new ArrayList<>();
    protected MomentModel mBean;

    /**
     * Time of the last accepted thumb click, used by clickThumb to drop clicks less than 1000 ms
     * apart.
     */
    private long mLastThumbTime;

    private boolean isThumb;
    private MomentView mView;
    /**
     * Each request kind keeps at most one call: a new request cancels the pending one, and the
     * callbacks set the field back to null when they finish.
     */
    private Call<ResponseBean> mCancelThumbCall;
    private Call<ResponseBean<CommentModel>> mCommentCall;
    private Call<ResponseBean<ThumbModel>> mThumbCall;
    private Call<ResponseBean<CommentModel>> mDeleteCommentCall;
    /**
     * Separate 1000 ms throttle for clicks on names in the thumb line, shared by all name spans.
     */
    private long lastClickThumbUserTime;
    /**
     * True when the current user published this moment, so the view can offer deletion.
     */
    private boolean isDelete;

    public MomentVm(MomentModel bean, MomentView view) {
        // The current jid passed through JidFactory.deleteService; this form is sent as user_id in
        // requests and compared with thumb user ids in initMoment and cancelThumb.
        mUserId = JidFactory.deleteService(Variables.getInstance().getJid());
        mView = view;
        initMoment(bean);
    }

    protected void initMoment(MomentModel bean) {
        // A null bean leaves every field as it was, including a previous mBean.
        if (bean != null) {
            mBean = bean;
            mCreateTime = bean.getCreate_time();
            mContent = bean.getContent();
            // The creation time is divided by 1000 and cast to int before formatting, so TimeUtils
            // receives whole seconds.
            mDate = TimeUtils.getChatTime((int) (mCreateTime / 1000));
            // The album, thumb and comment lists are cleared first, so calling initMoment again
            // replaces the data instead of adding to it.
            mAlbums.clear();
            if (bean.getUrl() != null) {
                mAlbums.addAll(bean.getUrl());
            }
            String publishJid = JidFactory.createJidNoResource(bean.getUser_id());
            String userJid = Variables.getInstance().getJid();
            // The current jid may carry a resource, so it is matched with or without one to decide
            // that the current user published this moment and may delete it.
            isDelete = isCurrentJid(publishJid);
            // Head, nickname and default head come from the local user table; if the publisher is
            // not stored there, these fields keep their earlier values.
            UserModel user = UserSql.queryUser(publishJid);
            if (user != null) {
                mHead = user.getHead();
                mNickName = user.getNickName();
                mDefaultHead = UserInfoUtils.getHeadDrawable(BaseApp.getInstance(), user);
            }
            mThumbList.clear();
            List<ThumbModel> thumbModels = bean.getThumblist();
            if (thumbModels != null && thumbModels.size() > 0) {
                // only thumbs from the current user or friends are shown
                List<ThumbModel> filterThumbs = new ArrayList<>();
                for (ThumbModel model : thumbModels) {
                    String friendJid = model.getUser_id();
                    // Thumb user ids may arrive without the "@mc" suffix. It is added so the
                    // check against the current jid and the friend lookup compare the
                    // same form.
                    if (!friendJid.contains("@mc")) {
                        friendJid += "@mc";
                    }
                    // Friendship is looked up with the full current jid as owner and the suffixed
                    // thumb jid as friend.
                    if (isCurrentJid(friendJid) ||
                            FriendSql.isFriend(Variables.getInstance().getJid(), friendJid)) {
                        filterThumbs.add(model);
                    }
                }
                mThumbList.addAll(filterThumbs);
            }
            int thumbCount;
            if (mThumbList == null) {
                thumbCount = 0;
            } else {
                thumbCount = mThumbList.size();
            }
            // isThumb is only ever set to true here, when any kept thumb's raw user id equals the
            // current jid after deleteService. It is not reset when no match is found.
            for (int i = 0; i < thumbCount; i++) {
                if (!isThumb && mThumbList.get(i).getUser_id().equals(JidFactory.deleteService(userJid))) {
                    setThumb(true);
                }
            }
            // Rebuilds the thumb text now that mThumbList and isThumb are set.
            initThumb();

            comments.clear();
            // This local list shadows the comments field, which is why the add below is written as
            // this.comments.
            List<CommentModel> comments = bean.getCommentlist();
            int commentCount = comments == null ? 0 : comments.size();
            for (int i = 0; i < commentCount; i++) {
                String friendJid = comments.get(i).getUser_id();
                if (!TextUtils.isEmpty(friendJid) && !friendJid.contains("@mc")) {
                    friendJid += "@mc";
                }
                String reply_user_id = comments.get(i).getReply_user_id();
                if (!TextUtils.isEmpty(reply_user_id) && !reply_user_id.contains("@mc")) {
                    reply_user_id += "@mc";
                }
                // A comment is kept when the current user wrote it. It is also kept when a friend
                // wrote it and the reply target is empty, is a friend, or is the current user. For
                // example, a friend replying to a stranger is hidden.
                if (isCurrentJid(friendJid) ||
                        (FriendSql.isFriend(Variables.getInstance().getJid(), friendJid) &&
                                (FriendSql.isFriend(Variables.getInstance().getJid(), reply_user_id) ||
                                        TextUtils.isEmpty(reply_user_id) ||
                                        isCurrentJid(reply_user_id)))) {
                    this.comments.add(new MomentCommentVm(comments.get(i), mView));
                }
            }
        }
    }

    public void clickThumb() {
        // Throttle: a click within 1000 ms of the last accepted one is ignored. Otherwise the
        // current isThumb state decides between removing and adding the thumb.
        if (System.currentTimeMillis() - mLastThumbTime >= 1000) {
            mLastThumbTime = System.currentTimeMillis();
            if (isThumb()) {
                cancelThumb();
            } else {
                thumb();
            }
        }
    }

    private void thumb() {
        ThumbMomentBean bean = new ThumbMomentBean();
        bean.setDo_type("thumb");
        // getId returns an empty string when there is no bean, so the request is still built in
        // that case.
        bean.setPub_id(getId());
        bean.setUser_id(mUserId);
        mView.showLoading();
        // A pending thumb request is cancelled so that only the latest one can update the list.
        if (mThumbCall != null && !mThumbCall.isCanceled()) {
            mThumbCall.cancel();
        }
        mThumbCall = RetrofitConfig.momentReq().thumb(bean);
        mThumbCall.enqueue(new Callback<ResponseBean<ThumbModel>>() {
            @Override
            public void onResponse(Call<ResponseBean<ThumbModel>> call, Response<ResponseBean<ThumbModel>> response) {
                mView.dismissLoading();
                ResponseBean<ThumbModel> responseBean = response.body();
                BLog.i(TAG, "点赞：" + responseBean);
                // Success also needs a non-null result, because that ThumbModel is appended to
                // mThumbList and shown.
                if (responseBean != null && "1000".equals(responseBean.getResponse_code()) && responseBean.getResult() != null) {
                    // The notice goes to the moment's publisher, whose bare jid is built from the
                    // bean's user id.
                    XmppManager.getInstance().pushNotice(JidFactory.createJidNoResource(getUserId()));
                    mThumbList.add(responseBean.getResult());
                    setThumb(true);
                    initThumb();
                    mView.refreshThumb();
                } else {
                    mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_like_fail));
                }
                mThumbCall = null;
            }

            @Override
            public void onFailure(Call<ResponseBean<ThumbModel>> call, Throwable t) {
                mView.dismissLoading();
                mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_timeout));
                mThumbCall = null;
            }
        });
    }


    private void cancelThumb() {
        // Finds the first thumb whose user id equals mUserId. If there is none, no request is sent
        // and no loading is shown.
        int size = mThumbList.size();
        for (int i = 0; i < size; i++) {
            if (!mUserId.equals(mThumbList.get(i).getUser_id())) {
                continue;
            }
            final ThumbModel thumbModel = mThumbList.get(i);
            if (thumbModel != null) {
                ThumbMomentBean bean = new ThumbMomentBean();
                bean.setDo_type("del_thumb");
                bean.setId(thumbModel.getId());
                mView.showLoading();
                if (mCancelThumbCall != null && !mCancelThumbCall.isCanceled()) {
                    mCancelThumbCall.cancel();
                }
                // The request carries only the thumb's own id, taken from the entry found above.
                mCancelThumbCall = RetrofitConfig.momentReq().cancelThumb(bean);
                mCancelThumbCall.enqueue(new Callback<ResponseBean>() {
                    @Override
                    public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                        mView.dismissLoading();
                        ResponseBean bean = response.body();
                        if (bean != null && "1000".equals(bean.getResponse_code())) {
                            // On success the thumb is removed from memory and from the local
                            // table, the flag is cleared, and the text is rebuilt, so the UI
                            // matches the server.
                            mThumbList.remove(thumbModel);
                            MomentSql.deleteThumb(thumbModel.getId());
                            setThumb(false);
                            initThumb();
                            mView.refreshThumb();
                        } else {
                            mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_unlike_fail));
                        }
                        mCancelThumbCall = null;
                    }

                    @Override
                    public void onFailure(Call<ResponseBean> call, Throwable t) {
                        mView.dismissLoading();
                        mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_timeout));
                        mCancelThumbCall = null;
                    }
                });
            }
            // Stops after the first matching thumb, so at most one cancel request is sent per
            // click.
            break;
        }
    }

    private void initThumb() {
        mThumb.clear();
        int thumbCount = mThumbList.size();
        // With no thumbs the cleared builder is still announced, so the bound view empties its
        // thumb line.
        if (thumbCount == 0) {
            notifyPropertyChanged(BR.thumbContent);
        } else {
            // At most the first 10 thumbs become names, each followed by the "、" separator.
            for (int i = 0; i < thumbCount && i < 10; i++) {
                // A thumb whose user is missing from the local table adds no name, but it still
                // counts in thumbCount for the total shown below.
                UserModel user = UserSql.queryUser(JidFactory.createJidNoResource(mThumbList.get(i).getUser_id()));
                if (user != null) {
                    // The jid is captured as a final local so each span opens its own user's page.
                    final String jid = user.getJid();
                    SpannableString name = new SpannableString(user.getNickName());
                    name.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#36a9ce"));
                        }

                        @Override
                        public void onClick(View widget) {
                            long time = System.currentTimeMillis();
                            if (time - lastClickThumbUserTime >= 1000) {
                                lastClickThumbUserTime = time;
                                mView.toUserActivity(jid);
                            }
                        }
                    }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mThumb.append(name);
                    mThumb.append("、");
                }
            }
            // If none of the thumb users were found locally, the builder stays empty and only the
            // change is announced.
            if (mThumb.length() == 0) {
                notifyPropertyChanged(BR.thumbContent);
            } else {
                // drop the trailing separator
                mThumb.delete(mThumb.length() - 1, mThumb.length());
                // When there are 10 or more thumbs, a grey hint with the full count is appended.
                // For example, 12 thumbs give 10 names, then the start string, "12" and the end
                // string.
                if (thumbCount >= 10) {
                    SpannableString hint = new SpannableString(LanguageUtils.getString(R.string.momentsActivity_vm_thumb_start) + thumbCount +
                            LanguageUtils.getString(R.string.momentsActivity_vm_thumb_end));
                    hint.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#999999"));
                        }

                        @Override
                        public void onClick(View widget) {
                        }
                    }, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mThumb.append(hint);
                }
                notifyPropertyChanged(BR.thumbContent);
            }
        }
    }

    @Bindable
    public SpannableStringBuilder getThumbContent() {
        return mThumb;
    }

    /**
     * Returns the enqueued call so the caller can keep or cancel it. Unlike the other requests,
     * this one is not stored in a field.
     */
    public Call deleteMoment() {
        mView.showLoading();
        Call<ResponseBean> call = RetrofitConfig.momentReq().deleteMoment(new PublishMomentBean(mUserId, getId()));
        call.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                mView.dismissLoading();
                ResponseBean bean = response.body();
                if (bean != null && "1000".equals(bean.getResponse_code())) {
                    // On success the moment is removed from the local table before the view is
                    // told to drop it by id.
                    MomentSql.deleteMoment(getId());
                    mView.deleteMoment(getId());
                    mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_del_suc));
                } else {
                    mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_del_fail));
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                mView.dismissLoading();
                mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_timeout));
            }
        });
        return call;
    }

    public void askDeleteMoment() {
        mView.askDeleteMoment(getId());
    }

    /**
     * replyUserId is empty for a plain comment and holds the target's id for a reply; it also
     * decides who gets the push notice.
     */
    public void commitComment(final String content, final String replyUserId) {
        CommitCommentBean bean = new CommitCommentBean();
        bean.setDo_type("comment");
        bean.setContent(content);
        bean.setReply_user_id(replyUserId);
        bean.setUser_id(mUserId);
        bean.setPub_id(getId());
        mView.showLoading();
        if (mCommentCall != null && !mCommentCall.isCanceled()) {
            mCommentCall.cancel();
        }
        mCommentCall = RetrofitConfig.momentReq().commitComment(bean);
        mCommentCall.enqueue(new Callback<ResponseBean<CommentModel>>() {
            @Override
            public void onResponse(Call<ResponseBean<CommentModel>> call, Response<ResponseBean<CommentModel>> response) {
                mView.dismissLoading();
                ResponseBean<CommentModel> bean = response.body();
                BLog.i(TAG, "评论：" + bean);
                if (bean != null && "1000".equals(bean.getResponse_code())) {
                    // A plain comment notifies the moment's publisher, and a reply notifies the
                    // replied-to user.
                    if (TextUtils.isEmpty(replyUserId)) {
                        XmppManager.getInstance().pushNotice(JidFactory.createJidNoResource(getUserId()));
                    } else {
                        XmppManager.getInstance().pushNotice(JidFactory.createJidNoResource(replyUserId));
                    }
                    // The server's returned comment is appended without the friend filter used in
                    // initMoment.
                    comments.add(new MomentCommentVm(bean.getResult(), mView));
                    mView.refreshComment();
                } else {
                    mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_comment_fail));
                }
                mCommentCall = null;
            }

            @Override
            public void onFailure(Call<ResponseBean<CommentModel>> call, Throwable t) {
                mView.dismissLoading();
                mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_timeout));
                mCommentCall = null;
            }
        });
    }

    public void deleteComment(final String commentId) {
        CommitCommentBean bean = new CommitCommentBean();
        bean.setDo_type("del_comment");
        bean.setId(commentId);
        bean.setUser_id(mUserId);
        mView.showLoading();
        if (mDeleteCommentCall != null && !mDeleteCommentCall.isCanceled()) {
            mDeleteCommentCall.cancel();
        }
        // Deletion uses the same commitComment endpoint; only the "del_comment" do_type and the
        // comment id tell it apart.
        mDeleteCommentCall = RetrofitConfig.momentReq().commitComment(bean);
        mDeleteCommentCall.enqueue(new Callback<ResponseBean<CommentModel>>() {
            @Override
            public void onResponse(Call<ResponseBean<CommentModel>> call, Response<ResponseBean<CommentModel>> response) {
                mView.dismissLoading();
                ResponseBean<CommentModel> bean = response.body();
                BLog.i(TAG, "删除评论评论：" + bean);
                if (bean != null && "1000".equals(bean.getResponse_code())) {
                    // The comment is removed from the bound list first, then from the local table,
                    // then the view refreshes.
                    removeComment(commentId);
                    MomentSql.deleteComment(commentId);
                    mView.refreshComment();
                } else {
                    mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_del_comment_fail));
                }
                mDeleteCommentCall = null;
            }

            @Override
            public void onFailure(Call<ResponseBean<CommentModel>> call, Throwable t) {
                mView.dismissLoading();
                mView.onHint(LanguageUtils.getString(R.string.momentsActivity_vm_timeout));
                mDeleteCommentCall = null;
            }
        });
    }

    /**
     * An empty id removes nothing. Otherwise only the first comment with that id is removed, and
     * the loop stops at once, so the shifted indexes are never read.
     */
    private void removeComment(String commentId) {
        if (!TextUtils.isEmpty(commentId)) {
            int count = comments.size();
            for (int j = 0; j < count; j++) {
                if (commentId.equals(comments.get(j).getId())) {
                    comments.remove(j);
                    break;
                }
            }
        }
    }

    public String getHead() {
        return mHead;
    }

    public Drawable getDefaultHead() {
        return mDefaultHead;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getContent() {
        return mContent;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public List<ImgModel> getAlbums() {
        return mAlbums;
    }

    public MomentModel getMomentBean() {
        return mBean;
    }

    public boolean isDelete() {
        return isDelete;
    }

    @Bindable
    public boolean isThumb() {
        return isThumb;
    }

    public void setThumb(boolean isThumb) {
        this.isThumb = isThumb;
        notifyPropertyChanged(BR.thumb);
    }

    public String getId() {
        // Empty string rather than null when no bean was given, so requests and equals checks
        // never see null from here.
        return mBean == null ? "" : mBean.getId();
    }

    public String getUserId() {
        return mBean == null ? "" : mBean.getUser_id();
    }

    /**
     * Matches the current jid exactly or with a resource after "/". For example, a current jid
     * "u@mc/res" matches "u@mc", because it starts with "u@mc/".
     */
    private static boolean isCurrentJid(String jid) {
        String userJid = Variables.getInstance().getJid();
        return userJid.equals(jid) || userJid.startsWith(jid + "/");
    }

    @Override
    public int compareTo(@NonNull MomentVm o) {
        // Sorts in descending order of creation time: if this has 200 and o has 100, the result is
        // -1, so this comes first.
        return o.mCreateTime > mCreateTime ? 1 : (o.mCreateTime < mCreateTime ? -1 : 0);
    }
}
