package com.galvatra.mliao.http;

import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.UpOpinionBean;
import com.galvatra.mliao.bean.UpgradeBean;
import com.galvatra.mliao.bean.UploadLogBean;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.http.body.FileRequestBody;
import com.galvatra.mliao.http.callback.DownFileCallBack;
import com.galvatra.mliao.http.callback.HttpCallBack;
import com.galvatra.mliao.http.callback.UpFileCallBack;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads and downloads on the file stores, and the small one-off requests (log registration,
 * feedback, version check).
 * <p>
 * Uploads go by name: a file stored as "x.jpg" is reached at the store's host + "x.jpg". The
 * persistent store (HostManager.getFileHost) keeps avatars, moment images, voice intros, intrusion
 * photos and logs; the time-limited store (getNewFileHost) keeps chat media, whose url also
 * carries the uuid and expire time the store answers with. Both answer a stored file with 204.
 */
public class HttpManager {
    private static final String TAG = HttpManager.class.getSimpleName();
    private static final String CONTENT_TYPE_IMG = "image/jpeg";
    private static final String CONTENT_TYPE_AUDIO = "audio/amr";
    private static final int CODE_STORED = 204;

    private HttpManager() {
    }

    /**
     * Uploads a chat file to the time-limited store and returns its url,
     * host + fileName + "?uuid=...&timestamp=...".
     *
     * @throws IOException when the file cannot be sent or the store refuses it
     */
    public static String upImgTimeLimitFile(String token, String jid, String contentType, String fileName,
                                            String aesKey, File file) throws IOException {
        checkFile(file);
        Response<ResponseBody> response = RetrofitConfig.timeLimitFileService()
                .upFile(contentType, fileName, new FileRequestBody(contentType, file, aesKey), token,
                        JidFactory.deleteService(jid))
                .execute();
        if (response.code() != CODE_STORED) {
            throw new IOException("upload of " + fileName + " refused: " + response.code());
        }
        String uuid = response.headers().get("uuid");
        String timestamp = response.headers().get("expire-time");
        return HostManager.getInstance().getNewFileHost() + fileName + "?uuid=" + uuid + "&timestamp=" + timestamp;
    }

    /**
     * Uploads an image to the persistent store and returns its url.
     *
     * @throws IOException when the file cannot be sent or the store refuses it
     */
    public static String upImgFile(String token, String jid, String fileName, File file) throws IOException {
        return upFileSync(token, jid, fileName, CONTENT_TYPE_IMG, file);
    }

    /**
     * Uploads an image to the persistent store in the background; the callback gets the url the
     * file was sent to, or a failure.
     *
     * @throws FileNotFoundException when there is no such file
     */
    public static void upImgFile(String token, String jid, String fileName, String path,
                                 HttpCallBack<String> callBack) throws IOException {
        upFileAsync(token, jid, fileName, CONTENT_TYPE_IMG, path, callBack);
    }

    /**
     * Uploads a voice clip (AMR) to the persistent store in the background.
     *
     * @throws FileNotFoundException when there is no such file
     */
    public static void upAudioFile(String token, String jid, String fileName, String path,
                                   HttpCallBack<String> callBack) throws IOException {
        upFileAsync(token, jid, fileName, CONTENT_TYPE_AUDIO, path, callBack);
    }

    /**
     * Uploads an intrusion photo to the persistent store and returns its url.
     *
     * @throws IOException when the file cannot be sent or the store refuses it
     */
    public static String uploadImage(String token, String jid, String fileName, File file) throws IOException {
        return upFileSync(token, jid, fileName, CONTENT_TYPE_IMG, file);
    }

    /**
     * Uploads a file (a log) to the persistent store in the background, encrypted when aesKey is
     * set. A missing file is reported through the callback.
     */
    public static void newUpFile(String fileName, String path, String contentType, HttpCallBack<String> callBack,
                                 String token, String aesKey) {
        File file = new File(path);
        if (!file.exists()) {
            if (callBack != null) {
                callBack.fail("no file: " + path);
            }
            return;
        }
        RetrofitConfig.fileService()
                .upFile(contentType, fileName, new FileRequestBody(contentType, file, aesKey), token, null)
                .enqueue(new UpFileCallBack(callBack));
    }

    /**
     * Downloads url to path in the background; the callback (may be null) hears the outcome and a
     * FileResponse is broadcast under the file's name.
     */
    public static void newDownFile(String url, String path, HttpCallBack callBack) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            BLog.w(TAG, "nothing to download: " + url);
            if (callBack != null) {
                callBack.fail(null);
            }
            return;
        }
        RetrofitConfig.fileService().newDownFile(url)
                .enqueue(new DownFileCallBack(PathUtils.urlNameSubstring(url), path, callBack));
    }

    /**
     * Registers an uploaded log file with the log service.
     */
    public static void uploadLog(UploadLogBean bean, Callback<ResponseBody> callback) {
        RetrofitConfig.logService().uploadLog(bean).enqueue(callback);
    }

    /**
     * Sends the user's feedback.
     */
    public static void upOpinion(UpOpinionBean bean, Callback<ResponseBody> callback) {
        RetrofitConfig.opinionService().upOpinion(bean).enqueue(callback);
    }

    /**
     * Asks whether a newer version than bean's exists.
     */
    public static void upgrade(UpgradeBean bean, Callback<UpgradeBean> callback) {
        RetrofitConfig.upgradeService().upgrade(bean).enqueue(callback);
    }

    private static String upFileSync(String token, String jid, String fileName, String contentType, File file)
            throws IOException {
        checkFile(file);
        Response<ResponseBody> response = RetrofitConfig.fileService()
                .upFile(contentType, fileName, new FileRequestBody(contentType, file, null), token,
                        JidFactory.deleteService(jid))
                .execute();
        if (response.code() != CODE_STORED) {
            throw new IOException("upload of " + fileName + " refused: " + response.code());
        }
        return HostManager.getInstance().getFileHost() + fileName;
    }

    private static void upFileAsync(String token, String jid, String fileName, String contentType, String path,
                                    HttpCallBack<String> callBack) throws IOException {
        File file = new File(path);
        checkFile(file);
        RetrofitConfig.fileService()
                .upFile(contentType, fileName, new FileRequestBody(contentType, file, null), token,
                        JidFactory.deleteService(jid))
                .enqueue(new UpFileCallBack(callBack));
    }

    private static void checkFile(File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException("no file: " + file);
        }
    }
}
