/*
 * Publishes a moment. After rejecting an empty image list, it starts a background task that saves
 * each picked image, uploads its thumbnail and then its original with the stored upload token, and
 * posts the text with the uploaded images to the moment service. A null task result, for any
 * reason, becomes a send-failed message on the view. A moment returned by the server is announced
 * over XMPP and handed to the view. cancelRequest stops the upload loop and cancels any publish
 * call in flight.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableField;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.PublishMomentBean;
import com.galvatra.mliao.bean.ResponseBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.UpFileModel;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.util.ImageSaveUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.view.PublishMomentView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Publishes a moment with its images.
 */

public class PublishMomentVm extends BaseVm {

    /**
     * Bound to the text input; it is read on the background thread when the publish request is
     * built.
     */
    public final ObservableField<String> content = new ObservableField<>("");
    private PublishMomentView mView;
    /**
     * Only the most recent task is kept, so cancelRequest reaches only the last publish started.
     */
    private PublishTask mTask;

    public PublishMomentVm(PublishMomentView view) {
        mView = view;
    }

    public void publishMoment(ArrayList<String> albums) {
        if (albums == null || albums.isEmpty()) {
            mView.onPublishFail(LanguageUtils.getString(R.string.publishMomentVm_layout_title));
        } else {
            mTask = new PublishTask(albums);
            // Runs on the thread pool, so publishing does not wait behind work on the serial
            // executor.
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void cancelRequest() {
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    private class PublishTask extends AsyncTask<Void, Void, MomentModel> {
        private Call<ResponseBean<MomentModel>> mCall;
        private ArrayList<String> albums;

        public PublishTask(ArrayList<String> albums) {
            this.albums = albums;
        }

        @Override
        protected MomentModel doInBackground(Void... params) {
            String user = JidFactory.deleteService(Variables.getInstance().getJid());
            int count = albums.size();
            ArrayList<ImgModel> upLoadList = new ArrayList<>();
            UpFileModel upFileModel = UpFileSql.query();
            // With no stored upload record there is no token, so the task returns null and the
            // view reports failure.
            if (upFileModel == null) {
                return null;
            }
            String token = upFileModel.getUpFileToken();
            try {
                // An image is kept only when both uploads return a non-empty result; for example,
                // with three images where one thumbnail upload returns empty, two images are
                // published.
                for (int i = 0; i < count && !isCancelled(); i++) {
                    ImgModel bean = ImageSaveUtils.saveImage(albums.get(i));
                    String thumbnail = HttpManager.upImgFile(token, user, PathUtils.getFileName(bean.getThumbnail()),
                            new File(bean.getThumbnail()));
                    if (!TextUtils.isEmpty(thumbnail)) {
                        bean.setThumbnail(thumbnail);
                        String original = HttpManager.upImgFile(token, user, PathUtils.getFileName(bean.getOriginal()),
                                new File(bean.getOriginal()));
                        if (!TextUtils.isEmpty(original)) {
                            bean.setOriginal(original);
                            upLoadList.add(bean);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (upLoadList.isEmpty()) {
                return null;
            } else if (isCancelled()) {
                return null;
            }
            PublishMomentBean publishBean = new PublishMomentBean(
                    JidFactory.deleteService(Variables.getInstance().getJid()),
                    content.get(), upLoadList);
            try {
                // Kept in a field so onCancelled can cancel this blocking request.
                mCall = RetrofitConfig.momentReq().publishMoment(publishBean);
                Response<ResponseBean<MomentModel>> response = mCall.execute();
                ResponseBean<MomentModel> bean = response.body();
                // Success needs a body with response code "1000"; any other code, a missing body
                // or an IOException gives null.
                if (bean != null && "1000".equals(bean.getResponse_code())) {
                    return bean.getResult();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // mCall is still null if the task was cancelled before the publish request was made.
            // Because the task was cancelled, onPostExecute does not run, and the view receives
            // neither callback.
            if (mCall != null && !mCall.isCanceled()) {
                mCall.cancel();
            }
        }

        @Override
        protected void onPostExecute(MomentModel result) {
            super.onPostExecute(result);
            if (result == null) {
                mView.onPublishFail(LanguageUtils.getString(R.string.send_failed));
            } else {
                XmppManager.getInstance().pushMoment();
                mView.onPublishSuccess(result);
            }
        }

    }
}
