/*
 * Extends the moment view model for a detail screen that fetches the moment again when it is
 * created. The constructor queues a Retrofit request for the moment's id and keeps the call, so
 * that cancelRequest can stop it later. A successful reply reinitialises the moment and asks the
 * view to redraw its images and comments.
 */
package com.galvatra.mliao.vm;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ResponseBean;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.MomentDetailsView;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentDetailVm extends MomentVm {

    private static final String TAG = MomentDetailVm.class.getSimpleName();
    private MomentDetailsView mView;
    private Call mCall;

    public MomentDetailVm(MomentModel bean, MomentDetailsView view) {
        super(bean, view);
        mView = view;
        if (bean != null) {
            Call<ResponseBean<MomentModel>> call = RetrofitConfig.momentReq().getMoment(bean.getId());
            call.enqueue(new Callback<ResponseBean<MomentModel>>() {
                @Override
                public void onResponse(Call<ResponseBean<MomentModel>> call,
                                       Response<ResponseBean<MomentModel>> response) {
                    ResponseBean<MomentModel> body = response.body();
                    // Success needs a non-null body whose response code equals the string "1000";
                    // anything else shows a network-error toast.
                    if (body != null && "1000".equals(body.getResponse_code())) {
                        initMoment(body.getResult());
                        mView.refreshImg();
                        mView.refreshComment();
                    } else {
                        ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_network_error));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBean<MomentModel>> call, Throwable t) {

                }
            });
            mCall = call;
        }
    }

    public void cancelRequest() {
        // Does nothing when no request was made, which happens when the constructor got a null
        // moment, or when the call is already cancelled.
        if (mCall != null) {
            if (!mCall.isCanceled()) {
                mCall.cancel();
            }
        }
    }

    /**
     * Replying reuses commitComment and passes the user being answered.
     */
    public void replyComment(String content, String toUserId) {
        commitComment(content, toUserId);
    }

    /**
     * Looks the user up in the local table by bare JID and returns an empty string when there is
     * no match.
     */
    public String getUserNickName(String userId) {
        String jid = JidFactory.createJidNoResource(userId);
        UserModel user = UserSql.queryUser(jid);
        if (user != null) {
            return user.getNickName();
        }
        return "";
    }
}
