/*
 * Uploads a chat message's image file and then its video file to the file server, one after the
 * other, on a background thread. The message's AES key is passed to each request body. Each
 * running task is registered by message id from onPreExecute until onPostExecute or onCancelled,
 * so other code can look it up and attach a listener. A non-empty result means both uploads
 * returned 204; the two URLs built from the response headers are then written to the message model
 * and saved.
 */
package com.galvatra.mliao.task;

import android.os.AsyncTask;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.http.body.FileRequestBody;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.io.File;
import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class UpVideoTask extends AsyncTask<Void, Long, String> {
    private static final String TAG = UpVideoTask.class.getSimpleName();
    private static final String CONTENT_TYPE = "application/octet-stream";
    /**
     * Registry of running uploads, keyed by message id, used by getUpVideoTask. Entries are added
     * and removed only in main-thread callbacks.
     */
    private static final LongSparseArray<UpVideoTask> UP_LIST = new LongSparseArray<>();
    private MessageModel model;
    private UpVideoStateListener mListener;
    private Call<ResponseBody> mCall;
    private String mToken;
    private String imgUrl;
    private String videoUrl;

    /**
     * Returns null when no upload for that message id is currently registered.
     */
    public static UpVideoTask getUpVideoTask(long msgId) {
        return UP_LIST.get(msgId);
    }

    public UpVideoTask(MessageModel model) {
        this.model = model;
        // The token is read once, here. If it is empty, doInBackground returns null before any
        // network call, which reports a failure.
        mToken = UpFileSql.query().getUpFileToken();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UP_LIST.append(model.getId(), this);
    }

    @Override
    protected String doInBackground(Void... params) {
        if (TextUtils.isEmpty(mToken)) {
            return null;
        }
        File imageFile = new File(model.getSavePath());
        File videoFile = new File(model.getVideoSavePath());
        if (!imageFile.exists() || !videoFile.exists()) {
            return null;
        }
        // Keeps only the original extension on a freshly generated name. For example, "clip.jpg"
        // becomes the new name plus ".jpg".
        final String fileName = PathUtils.createName() + model.getFileName().substring(model.getFileName().lastIndexOf("."));
        final String videoFileName = PathUtils.createName() + model.getVideoName().substring(model.getVideoName().lastIndexOf("."));

        // The image part is always sent as image/jpeg, whatever its extension.
        RequestBody requestFile = new FileRequestBody("image/jpeg", imageFile, model.getAesKey());

        Call<ResponseBody> call = RetrofitConfig.timeLimitFileService()
                .upFile("image/jpeg", fileName, requestFile, mToken, JidFactory.deleteService(model.getUserJid()));

        try {
            // A synchronous call, run on the worker thread. The video upload only starts after the
            // image upload has returned 204.
            Response<ResponseBody> imgResponse = call.execute();
            BLog.e(TAG, "文件上传返回code：" + imgResponse.code());
            // Only 204 counts as success. The uuid and expire-time headers become the URL query:
            // host + fileName + "?uuid=<uuid>&timestamp=<expire-time>".
            if (imgResponse.code() == 204) {
                String uuid = imgResponse.headers().get("uuid");
                String timestamp = imgResponse.headers().get("expire-time");
                imgUrl = HostManager.getInstance().getNewFileHost() + fileName + "?uuid=" + uuid + "&timestamp=" + timestamp;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // The video call is kept in a field so onCancelled can abort it while it is in flight.
        mCall = RetrofitConfig.timeLimitFileService()
                .upFile(CONTENT_TYPE, videoFileName, new FileRequestBody(CONTENT_TYPE, videoFile, model.getAesKey()), mToken, JidFactory.deleteService(model.getUserJid()));

        try {
            Response<ResponseBody> videoResponse = mCall.execute();
            BLog.e(TAG, "文件上传返回code：" + videoResponse.code());
            if (videoResponse.code() == 204) {
                String uuid = videoResponse.headers().get("uuid");
                String timestamp = videoResponse.headers().get("expire-time");
                videoUrl = HostManager.getInstance().getNewFileHost() + videoFileName + "?uuid=" + uuid + "&timestamp=" + timestamp;
                // onPostExecute only checks that this value is non-empty. It reads the actual URLs
                // from imgUrl and videoUrl.
                return videoUrl;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Removing the entry means getUpVideoTask no longer returns this task once it is
        // cancelled.
        UP_LIST.remove(model.getId());
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
        if (mListener != null) mListener.onCancel();
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        if (mListener != null) {
        }
    }

    @Override
    protected void onPostExecute(String upResult) {
        super.onPostExecute(upResult);
        BLog.i(TAG, "文件上传结果：" + upResult);
        // The entry is removed before the model is updated, whether the upload succeeded or
        // failed.
        UP_LIST.remove(model.getId());
        if (!TextUtils.isEmpty(upResult)) {
            if (model != null) {
                model.setIsUp(true);
                // The single uploaded image URL serves as both the thumbnail URL and the original
                // URL.
                model.setThumbUrl(imgUrl);
                model.setOriginalUrl(imgUrl);
                model.setVideoUrl(videoUrl);
                model.update();
            }
            if (mListener != null) {
                mListener.onSuccess();
            }
        } else {
            if (mListener != null) mListener.onFail();
        }
    }

    public void setUpFileStateListener(UpVideoStateListener listener) {
        mListener = listener;
    }

    public interface UpVideoStateListener {
        void onProgress(long progress);

        void onSuccess();

        void onFail();

        void onCancel();
    }
}
