/*
 * Backs the moment notice list. On construction it marks stored notices read, loads the cached
 * notice contents for the current user and drops those whose replying user is a privacy friend.
 * refreshNotice and loadMore share one callback that uses mReqState to decide whether a successful
 * page replaces or extends the list. deleteNotice and clearList ask the server to clear notices,
 * and they change the list, the cache and the MomentNoticeView only after code 1000. Each request
 * is kept in mCall for cancelRequest.
 */
package com.galvatra.mliao.vm;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ClearMomentNoticeBean;
import com.galvatra.mliao.bean.ResponseBean;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.MomentNoticeContentModel;
import com.galvatra.mliao.model.sql.MomentNoticeSql;
import com.galvatra.mliao.model.sql.MomentSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.view.MomentNoticeView;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentNoticeVm extends BaseVm{
    private static final String TAG = MomentNoticeVm.class.getSimpleName();
    private static final int REQ_STATE_REFRESH = 0,
            REQ_STATE_LOAD = 1;
    private MomentNoticeView mView;
    /**
     * Read by the shared callback when a reply arrives, so if a refresh and a load overlap, both
     * replies use whichever state was set last.
     */
    private int mReqState;
    private String userId;
    private Call mCall;

    public MomentNoticeVm(MomentNoticeView view) {
        mView = view;
        userId = JidFactory.deleteService(Variables.getInstance().getJid());
        MomentNoticeSql.readAll(Variables.getInstance().getJid());
        List<MomentNoticeContentModel> originalContentModels = MomentSql.queryNotice(userId);
        List<MomentNoticeContentModel> models = filterPrivacyFriend(originalContentModels);
        addData(models);
    }
    /**
     * Keeps every content unless the user has privacy-space rights and a camouflage mode is on. In
     * that case it drops contents whose reply user, with the suffix added when missing, is a
     * privacy friend. It always returns a new non-null list.
     */
    private List<MomentNoticeContentModel> filterPrivacyFriend(List<MomentNoticeContentModel> moments) {
        List<MomentNoticeContentModel> filterMoments = null;
        if (moments != null && moments.size() != 0) {
            filterMoments = new ArrayList<>();
            List<MomentNoticeContentModel> result = moments;
            for (MomentNoticeContentModel contentModel : result) {
                //屏蔽好友的动态显示
                    if ((AdvanceFunctionManager.getInstance().isCamouflageMode() ||
                            AdvanceFunctionManager.getInstance().isHighCamouflageMode()) &&
                            AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                        String user_id = contentModel.getReply_user_id();
                        if (!user_id.contains("@mc")) {
                            user_id += "@mc";
                        }
                        boolean isPrivacyFriend = AdvanceFunctionManager.getInstance().
                                isPrivacyFriend(Variables.getInstance().getJid(), user_id);
                        if (isPrivacyFriend)
                            continue;
                    }


                filterMoments.add(contentModel);
            }
        } else {
            filterMoments = new ArrayList<>();
        }
        return filterMoments;
    }

    /**
     * Filled in arrival order by addData, cleared only by a successful refresh or clearList, and
     * shrunk by deleteNotice.
     */
    public final ArrayList<ItemMomentNoticeVm> notices = new ArrayList<>();

    private Callback<ResponseBean<List<MomentNoticeContentModel>>> mCallBack =
            new Callback<ResponseBean<List<MomentNoticeContentModel>>>() {
                @Override
                public void onResponse(Call<ResponseBean<List<MomentNoticeContentModel>>> call, Response<ResponseBean<List<MomentNoticeContentModel>>> response) {
                    ResponseBean<List<MomentNoticeContentModel>> responseBean = response.body();
                    if (responseBean != null) {
                        if ("1000".equals(responseBean.getResponse_code())) {
                            // Only a successful refresh clears the list and the cache; a load
                            // appends to both.
                            if (mReqState == REQ_STATE_REFRESH) {
                                notices.clear();
                                MomentSql.deleteMomentNotice();
                            }
                            List<MomentNoticeContentModel> originalContentModels = responseBean.getResult();
                            List<MomentNoticeContentModel> models = filterPrivacyFriend(originalContentModels);
                            addData(models);
                            // The cache stores the unfiltered result, and the constructor filters
                            // it again when it reads it back.
                            MomentSql.saveMomentNotice(responseBean.getResult());
                        } else if ("1001".equals(responseBean.getResponse_code())) {
                            // Code 1001 clears the cache but keeps the in-memory list, which is
                            // then redrawn unchanged.
                            MomentSql.deleteMomentNotice();
                        } else {
                            BLog.i(TAG, LanguageUtils.getString(R.string.momentNoticeActivity_clean_error));
                        }
                        // Runs for every non-null body; a null body gets neither a redraw nor an
                        // error.
                        mView.refreshNotice();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBean<List<MomentNoticeContentModel>>> call, Throwable t) {
                    mView.loadFail(LanguageUtils.getString(R.string.momentNoticeActivity_network_error));
                }
            };

    public void refreshNotice() {
        mReqState = REQ_STATE_REFRESH;
        Call<ResponseBean<List<MomentNoticeContentModel>>> call = RetrofitConfig.momentReq().
                loadMomentNotice(0L, 0, userId);
        call.enqueue(mCallBack);
        mCall = call;
    }

    public void loadMore() {
        long time;
        if (notices.isEmpty()) {
            time = 0L;
        } else {
            // Pages from the first list item's create time, so with notices loaded the request
            // uses notices.get(0).getCreateTime() and flag 1, while refreshNotice sends 0 and flag
            // 0.
            time = notices.get(0).getCreateTime();
        }
        mReqState = REQ_STATE_LOAD;
        Call<ResponseBean<List<MomentNoticeContentModel>>> call = RetrofitConfig.momentReq().
                loadMomentNotice(time, 1, userId);
        call.enqueue(mCallBack);
        mCall = call;
    }

    private void addData(List<MomentNoticeContentModel> models) {
        int size = models == null ? 0:models.size();
        for (int i = 0; i < size; i++) {
            notices.add(new ItemMomentNoticeVm(models.get(i)));
        }
    }

    public MomentModel getMoments(int position) {
       return notices.get(position).getMoments();
    }

    public void deleteNotice(final int position) {
        // ArrayList.get throws if position is out of range. The item is captured here, so the
        // reply removes that object even if the list changed in the meantime.
        final ItemMomentNoticeVm vm = notices.get(position);
        Call<ResponseBean> call = RetrofitConfig.momentReq().
                clearMomentNotice(new ClearMomentNoticeBean(JidFactory.deleteService
                        (Variables.getInstance().getJid()), vm.getId()));
        call.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean bean = response.body();
                if (bean != null && "1000".equals(bean.getResponse_code())) {
                    // Removes the notice from memory and from the cache only after the server
                    // confirms with code 1000.
                    notices.remove(vm);
                    MomentSql.deleteNoticeFromId(vm.getId());
                    mView.refreshNotice();
                } else {
                    mView.hint(LanguageUtils.getString(R.string.momentNoticeActivity_clean_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                mView.hint(LanguageUtils.getString(R.string.momentNoticeActivity_network_error));
            }
        });
        mCall = call;
    }

    public void clearList() {
        // Built with only the user id, unlike deleteNotice, which also passes the notice id.
        Call<ResponseBean> call = RetrofitConfig.momentReq().
                clearMomentNotice(new ClearMomentNoticeBean(JidFactory.deleteService
                        (Variables.getInstance().getJid())));
        call.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean bean = response.body();
                if (bean != null && "1000".equals(bean.getResponse_code())) {
                    // On success both the list and the cached notices are emptied before the
                    // redraw.
                    notices.clear();
                    MomentSql.deleteMomentNotice();
                    mView.refreshNotice();
                } else {
                    mView.hint(LanguageUtils.getString(R.string.momentNoticeActivity_clean_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                mView.hint(LanguageUtils.getString(R.string.momentNoticeActivity_network_error));
            }
        });
        mCall = call;
    }

    /**
     * Only the latest request in mCall is cancelled; the shared callback's onFailure does not
     * check for cancellation, so it still reports a network error.
     */
    public void cancelRequest() {
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }
}
