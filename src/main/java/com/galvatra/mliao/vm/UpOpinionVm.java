/*
 * Sends the text in content as a feedback entry for the signed-in user and reports the outcome to
 * the view. The input is checked before any request is made. Every failure reaches the view
 * through submitFail, each kind with its own message.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.UpOpinionBean;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.view.UpOpinionView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpOpinionVm extends BaseVm {
    public final int maxLength = 200;
    public final ObservableField<String> content = new ObservableField<>();
    private UpOpinionView mView;
    private Activity mActivity;

    public UpOpinionVm(UpOpinionView view, Activity activity) {
        mView = view;
        mActivity = activity;
    }

    /**
     * 上传意见反馈
     */
    public void submit() {
        // Null and empty text both fail here without sending a request.
        if (TextUtils.isEmpty(content.get())) {
            mView.submitFail(mActivity.getString(R.string.please_enter_the_content));
            return;
        }
        // The sender's details come from the local user row for the current JID, and without that
        // row nothing is sent.
        UserModel userModel = UserSql.queryUser(Variables.getInstance().getJid());
        if (userModel == null) {
            mView.submitFail(mActivity.getString(R.string.submission_failed));
            return;
        }
        // The avatar field is the file host prefix joined directly to the stored head path.
        UpOpinionBean bean = new UpOpinionBean(userModel.getJid(), userModel.getNickName(), HostManager.getInstance().getFileHost() + userModel.getHead(), content.get());
        HttpManager.upOpinion(bean, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit counts only HTTP 2xx as successful; other codes give the
                // submission-failed message. onFailure covers requests that got no response and
                // shows the network message.
                if (response.isSuccessful()) {
                    mView.submitSuccess();
                } else {
                    mView.submitFail(mActivity.getString(R.string.submission_failed));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.submitFail(mActivity.getString(R.string.network_no));
            }
        });
    }
}
