/*
 * Drives a moments feed screen by loading cached moments, fetching pages from the server and
 * passing each change to the MomentListView. When the privacy checks apply, it hides moments,
 * comments and thumbs from privacy friends, and it keeps only moments from the current user or
 * their friends. refreshMoments and loadMoments share one Retrofit callback, which tells them
 * apart by comparing the call with mRefreshCall. Comment and delete actions go to the matching
 * MomentVm, and each new request is stored in mCall so cancelRequest can stop the latest one.
 */
package com.galvatra.mliao.vm;

import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ResponseBean;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.http.callback.HttpCallBack;
import com.galvatra.mliao.model.CommentModel;
import com.galvatra.mliao.model.MomentBackgroundModel;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.MomentNoticeModel;
import com.galvatra.mliao.model.ThumbModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.MomentNoticeSql;
import com.galvatra.mliao.model.sql.MomentSql;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.MomentListView;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.PushResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentListVm extends BaseVm{
    private static final String TAG = MomentListVm.class.getSimpleName();
    private MomentListView mView;

    /**
     * Records which kind of request was started last. A refresh replaces the list; a load appends
     * to it.
     */
    private static final int REQ_STATE_REFRESH = 0,
            REQ_STATE_LOAD = 1;
    private int mReqState;
    /**
     * Holds only the most recently started request, because each new request overwrites it, so
     * cancelRequest can stop that one alone.
     */
    private Call mCall;
    /**
     * The most recently started refresh call, so its response can be told apart from a load.
     */
    private Call mRefreshCall;

    /**
     * Both ids have the service part removed by JidFactory and are sent with every moments
     * request.
     */
    protected String mTargetId = null;
    protected String mUserId;

    public MomentListVm(MomentListView view, String userJid) {
        this(view, userJid, null);
    }

    public MomentListVm(MomentListView view, String userJid, String targetJid) {
        mView = view;
        // The two-argument constructor passes null for targetJid.
        mTargetId = JidFactory.deleteService(targetJid);
        mUserId = JidFactory.deleteService(userJid);
    }

    /**
     * Backs the feed: addData and addMoment fill it, removeMoment shrinks it, and only a refresh
     * response clears it.
     */
    public final ArrayList<MomentVm> moments = new ArrayList<>();

    /**
     * Shared by refreshMoments and loadMoments. It tells a refresh response apart by the call it
     * belongs to.
     */
    private Callback<ResponseBean<List<MomentModel>>> mCallBack = new Callback<ResponseBean<List<MomentModel>>>() {
        @Override
        public void onResponse(Call<ResponseBean<List<MomentModel>>> call, Response<ResponseBean<List<MomentModel>>> response) {
            // A null body gets the same failure message as response code 1010.
            ResponseBean<List<MomentModel>> bean = response.body();
            BLog.i(TAG, "朋友圈result：" + bean);
            if (bean != null) {
                // The clear runs for any non-null body of a refresh, before the response code is
                // read, so the list and the cache are emptied whatever the code is.
                if (call == mRefreshCall) {
                    moments.clear();
                    deleteDbMoment();
                }
                switch (bean.getResponse_code()) {
                    case "1000":
                         // The unfiltered page is cached, so initData filters it again when it
                         // reads the cache back.
                         MomentSql.saveMoment(bean.getResult());
                        List<MomentModel> results = filterPrivacyFriend(bean.getResult());
                        addData(results);
                        mView.refreshMoment();
                        break;
                    // 1001 adds nothing but still redraws; after a refresh this shows the emptied
                    // list.
                    case "1001":
                        mView.refreshMoment();
                        break;
                    case "1010":
                        mView.loadFail(LanguageUtils.getString(R.string.momentsActivity_vm_get_data_fail));
                        break;
                }
            } else {
                mView.loadFail(LanguageUtils.getString(R.string.momentsActivity_vm_get_data_fail));
            }
        }

        @Override
        public void onFailure(Call<ResponseBean<List<MomentModel>>> call, Throwable t) {
            t.printStackTrace();
            // A cancelled call, such as one stopped by cancelRequest, ends without an error
            // message.
            if (call.isCanceled()) {
                return;
            }
            mView.loadFail(LanguageUtils.getString(R.string.momentsActivity_vm_timeout));
        }
    };
    /**
     * Returns a new list, empty when the input is null or empty, that leaves out moments posted by
     * privacy friends. For the moments it keeps, it rewrites the comment and thumb lists in place
     * to drop entries by privacy friends. The check runs only when the user has privacy-space
     * rights and either camouflage mode is on; otherwise every moment, comment and thumb is kept.
     */
    private List<MomentModel> filterPrivacyFriend(List<MomentModel> moments) {
        List<MomentModel> filterMoments = null;
        if (moments != null && moments.size() != 0) {
            filterMoments = new ArrayList<>();
            List<MomentModel> result = moments;
            for (MomentModel momentModel : result) {
                //屏蔽好友的动态显示
                    if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                            (AdvanceFunctionManager.getInstance().isCamouflageMode() ||
                                    AdvanceFunctionManager.getInstance().isHighCamouflageMode())) {
                        String user_id = momentModel.getUser_id();
                        // The suffix is added when it is missing, so the id passed to
                        // isPrivacyFriend always carries it.
                        if (!user_id.contains("@mc")) {
                            user_id += "@mc";
                        }
                        boolean isPrivacyFriend = AdvanceFunctionManager.getInstance().
                                isPrivacyFriend(Variables.getInstance().getJid(), user_id);
                        if (isPrivacyFriend)
                            continue;
                    }


                List<CommentModel> filterComents = new ArrayList<>();
                List<CommentModel> comments = momentModel.getCommentlist();
                if (comments != null && comments.size() > 0) {
                    for (CommentModel commentModel : comments) {
                            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                                    (AdvanceFunctionManager.getInstance().isCamouflageMode() ||
                                            AdvanceFunctionManager.getInstance().isHighCamouflageMode())) {
                                String userId = commentModel.getUser_id();
                                if (!userId.contains("@mc")) {
                                    userId += "@mc";
                                }
                                boolean privacyFriend = AdvanceFunctionManager.getInstance().
                                        isPrivacyFriend(Variables.getInstance().getJid(), userId);
                                if (privacyFriend)
                                    continue;
                            }
                        filterComents.add(commentModel);
                    }
                    // The comment list is replaced only when it had entries; a null or empty list
                    // is left as it was.
                    momentModel.setCommentlist(filterComents);
                }
                List<ThumbModel> filterThumbs = new ArrayList<>();
                List<ThumbModel> thumbModels = momentModel.getThumblist();
                if (thumbModels != null && thumbModels.size() > 0) {
                    for (ThumbModel thumbModel : thumbModels) {
                            if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                                    (AdvanceFunctionManager.getInstance().isCamouflageMode() ||
                                            AdvanceFunctionManager.getInstance().isHighCamouflageMode())) {
                                String userId = thumbModel.getUser_id();
                                if (!userId.contains("@mc")) {
                                    userId += "@mc";
                                }
                                boolean privacyFriend = AdvanceFunctionManager.getInstance().
                                        isPrivacyFriend(Variables.getInstance().getJid(), userId);
                                if (privacyFriend)
                                    continue;
                            }
                        filterThumbs.add(thumbModel);
                    }
                }
                // Unlike comments, the thumb list is always replaced, so a null thumb list becomes
                // an empty one.
                momentModel.setThumblist(filterThumbs);
                filterMoments.add(momentModel);
            }
        } else {
            filterMoments = new ArrayList<>();
        }
        return filterMoments;
    }

    /**
     * Shows cached moments before any network reply. A later refreshMoments response clears this
     * list before adding the server data.
     */
    public void initData() {
        List<MomentModel> originalMoments = queryDbMoment();
        List<MomentModel> moments = filterPrivacyFriend(originalMoments);
        addData(moments);
        mView.refreshMoment();
    }

    /**
     * Protected so a subclass can change the cache behaviour; the refresh path in the shared
     * callback calls it.
     */
    protected void deleteDbMoment() {
        MomentSql.deleteMoments();
    }

    protected List<MomentModel> queryDbMoment() {
        return MomentSql.queryMoments(20);
    }

    /**
     * Skips null data and drops moments from anyone who is neither the current user nor a friend.
     * For example, a user_id of "u1" gets the suffix and is kept only if it equals the user's jid
     * without the resource, or if FriendSql lists it as a friend.
     */
    protected void addData(List<MomentModel> data) {
        int size = data == null ? 0 : data.size();
        for (int i = 0; i < size; i++) {
            String friendJid = data.get(i).getUser_id();
            if (!friendJid.contains("@mc")) {
                friendJid += "@mc";
            }
            // only the user's own moments and those of friends are shown
            if (friendJid.equals(JidFactory.deleteResource(Variables.getInstance().getJid())) || FriendSql.isFriend(Variables.getInstance().getJid(), friendJid)){
                moments.add(new MomentVm(data.get(i), mView));
            }
        }
        // The whole list is re-sorted by MomentVm's ordering after each batch, so appended pages
        // mix with existing items instead of staying in arrival order.
        Collections.sort(moments);
    }

    public void refreshMoments() {
        mReqState = REQ_STATE_REFRESH;
        // A refresh requests from time 0 with flag 0; loadMoments sends the last item's create
        // time with flag 1.
        Call<ResponseBean<List<MomentModel>>> call = RetrofitConfig.momentReq().loadMoments(0L, 0, mUserId, mTargetId);
        // Recorded before enqueue so the shared callback can recognise this call's response.
        mRefreshCall = call;
        call.enqueue(mCallBack);
        mCall = call;
    }

    /**
     * Applies the same privacy rule as filterPrivacyFriend, but uses each notice's target jid as
     * stored, without adding the suffix. It always returns a non-null list.
     */
    private List<MomentNoticeModel> filterMonentNotices(List<MomentNoticeModel> notices) {
        List<MomentNoticeModel> filterNotices = null;
        if (notices != null && notices.size() != 0) {
            filterNotices = new ArrayList<>();
            List<MomentNoticeModel> result = notices;
            for (MomentNoticeModel momentNoticeModel : result) {
                String targetJid = momentNoticeModel.getTargetJid();
                if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                        (AdvanceFunctionManager.getInstance().isCamouflageMode() ||
                                AdvanceFunctionManager.getInstance().isHighCamouflageMode())) {
                    boolean privacyFriend = AdvanceFunctionManager.getInstance().
                            isPrivacyFriend(Variables.getInstance().getJid(), targetJid);
                    if (privacyFriend)
                        continue;
                }
                filterNotices.add(momentNoticeModel);
            }
        } else {
            filterNotices = new ArrayList<>();
        }
        return filterNotices;
    }

    public void refreshMomentNotice() {
        // For example, three unread notices, one of them from a privacy friend, lead to showNotice
        // with the user of the first remaining notice and a count of 2. If every notice is
        // filtered out, the notice bar is hidden.
        List<MomentNoticeModel> originalList = MomentNoticeSql.queryUnRead(Variables.getInstance().getJid());
        List<MomentNoticeModel> list = filterMonentNotices(originalList);
        if (list.isEmpty()) {
            mView.hideNotice();
        } else {
            UserModel user = UserSql.queryUser(list.get(0).getTargetJid());
            mView.showNotice(user, list.size());
        }
    }

    public void loadMoments() {
        long time = 0L;
        if (moments.size() != 0) {
            // Pages from the last item in the sorted list; with five moments the request uses the
            // create time of moments.get(4). An empty list starts from 0 like a refresh, but the
            // response still appends, because this call is not mRefreshCall.
            time = moments.get(moments.size() - 1).getCreateTime();
        } else {
            time = 0;
        }
        mReqState = REQ_STATE_LOAD;
        Call<ResponseBean<List<MomentModel>>> call = RetrofitConfig.momentReq().loadMoments(time, 1, mUserId, mTargetId);
        call.enqueue(mCallBack);
        mCall = call;
    }
    public void deleteMoment(String id) {
        MomentVm vm = getMomentVm(id);
        if (vm != null) {
            // The delete request comes from MomentVm and is kept in mCall so cancelRequest can
            // stop it; removing the entry from the list is left to removeMoment.
            mCall = vm.deleteMoment();
        }
    }

    public void removeMoment(String id) {
        MomentVm vm = getMomentVm(id);
        if (vm != null) {
            moments.remove(vm);
            mView.refreshMoment();
        }
    }

    public void receiveNotice(PushResponse response) {
        // Pushes sent from the current user's own jid are ignored. Only the "notice" query type
        // acts: it saves an unread notice and refreshes the notice bar.
        if (response == null || Variables.getInstance().getJid().equals(response.getUserJid()))
            return;
        switch (response.getQueryType()) {
            case "notice":
                MomentNoticeSql.save(Variables.getInstance().getJid(), response.getUserJid());
                refreshMomentNotice();
                break;
        }
    }

    public String getUserNickName(String userId) {
        // Returns an empty string when no matching user is stored.
        UserModel user = UserSql.queryUser(JidFactory.createJidNoResource(userId));
        return user == null ? "" : user.getNickName();
    }

    public void commitComment(String content, String momentId, String replyUserId) {
        MomentVm vm = getMomentVm(momentId);
        if (vm != null) {
            vm.commitComment(content, replyUserId);
        }
    }

    public void deleteComment(String momentId, String commentId) {
        MomentVm vm = getMomentVm(momentId);
        if (vm != null) {
            vm.deleteComment(commentId);
        }
    }

    private MomentVm getMomentVm(String id) {
        int size = moments.size();
        for (int i = 0; i < size; i++) {
            // A null or empty id never matches; when ids repeat, the first match in list order
            // wins.
            if (!TextUtils.isEmpty(id) && id.equals(moments.get(i).getId())) {
                return moments.get(i);
            }
        }
        return null;
    }

    public void addMoment(MomentModel bean) {
        // Inserted at the top without the friend filter or a re-sort, so the next sort in addData
        // may move it.
        moments.add(0, new MomentVm(bean, mView));
        mView.refreshMoment();
    }

    public String getUserId() {
        return mUserId;
    }
    public void upBackground(String absolutePath) {
        mView.showLoading();
        final String name = PathUtils.createName();
        try {
            // Works in two steps: the image is uploaded under a generated name, then
            // changeBackground sends the file host plus that name to the server. The loading
            // indicator is dismissed on upload failure, on an IOException, or by
            // changeBackground's callbacks.
            HttpManager.upImgFile(UpFileSql.query().getUpFileToken(), mUserId, name, absolutePath, new HttpCallBack<String>() {
                @Override
                public void success(String bean) {
                    changeBackground(HostManager.getInstance().getFileHost() + name);
                }

                @Override
                public void fail(String error) {
                    mView.dismissLoading();
                    ToastUtils.toast(LanguageUtils.getString(R.string.momentsActivity_vm_change_background_fial));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mView.dismissLoading();
            ToastUtils.toast(LanguageUtils.getString(R.string.momentsActivity_vm_change_background_fial));
        }
    }

    private void changeBackground(String url) {
        final MomentBackgroundModel model = new MomentBackgroundModel();
        model.setUser_id(mUserId);
        model.setBg(url);
        Call<ResponseBean> call = RetrofitConfig.momentReq().changeBackground(model);
        call.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                mView.dismissLoading();
                ResponseBean bean = response.body();
                if (bean != null && "1000".equals(bean.getResponse_code())) {
                    // The model is saved locally only after the server answers with code 1000, so
                    // the cached read in getBackground shows it next time.
                    model.save();
                    mView.refreshBackground(model.getBg());
                    ToastUtils.toast(LanguageUtils.getString(R.string.momentsActivity_vm_change_background_suc));
                } else {
                    ToastUtils.toast(LanguageUtils.getString(R.string.momentsActivity_vm_change_background_fial));
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                mView.dismissLoading();
                ToastUtils.toast(LanguageUtils.getString(R.string.momentsActivity_vm_change_background_fial));
            }
        });
        mCall = call;
    }

    public void getBackground() {
        getBackground(mUserId);
    }

    protected void getBackground(String id) {
        // Shows the cached background at once, then replaces it if the server returns one; a
        // failed request leaves the cached background in place.
        MomentBackgroundModel model = MomentSql.queryBg(id);
        if (model != null) {
            mView.refreshBackground(model.getBg());
        }
       Call<ResponseBean<MomentBackgroundModel>> call = RetrofitConfig.momentReq().getBackground(id);
        call.enqueue(new Callback<ResponseBean<MomentBackgroundModel>>() {
            @Override
            public void onResponse(Call<ResponseBean<MomentBackgroundModel>> call, Response<ResponseBean<MomentBackgroundModel>> response) {
                ResponseBean<MomentBackgroundModel> bean = response.body();
                if (bean != null && "1000".equals(bean.getResponse_code())) {
                    MomentBackgroundModel model = bean.getResult();
                    if (model != null) {
                        model.save();
                        mView.refreshBackground(model.getBg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBean<MomentBackgroundModel>> call, Throwable t) {}
        });
        mCall = call;
    }

    /**
     * Cancels only the request held in mCall; earlier requests that are still running are not
     * stopped.
     */
    public void cancelRequest() {
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }
}
