/*
 * Uploads the file attached to a stored message as a time-limited file. On success it marks the
 * message uploaded, stores its download URL and passes the message id to XmppManager to send. The
 * constructor loads the message by id together with the upload token. onPreExecute registers the
 * task in the static UP_LIST under the message id so getUpFileTask can find it, and onPostExecute
 * or onCancelled removes it. doInBackground uploads under a random name that keeps the original
 * extension and builds fileUrl from the response headers. onPostExecute reads that field, so it
 * only holds a value after a successful upload.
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
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.io.File;
import java.io.IOException;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class UpFileTask extends AsyncTask<Void, Long, String> {
    private static final String TAG = UpFileTask.class.getSimpleName();

    private static final String CONTENT_TYPE = "application/octet-stream";
    /**
     * Registry of running uploads keyed by message id, filled in onPreExecute and cleared in
     * onCancelled or onPostExecute.
     */
    private static final LongSparseArray<UpFileTask> UP_LIST = new LongSparseArray<>();
    private MessageModel mMsg;
    private String mPath;
    private String mToken;
    private String mJid;
    private String mFileName;
    private String fileUrl;
    private Call<ResponseBody> mCall;
    private UpFileStateListener mListener;

    /**
     * Forwards each progress value reported by the request body straight to the listener.
     */
    private FileRequestBody.ProgressListener mProgressListener = progress -> {
        if (UpFileTask.this.mListener != null) {
            UpFileTask.this.mListener.onProgress(progress);
        }
    };

    /**
     * Returns null when no upload is registered for that message id.
     */
    public static UpFileTask getUpFileTask(long msgId) {
        return UP_LIST.get(msgId);
    }

    public UpFileTask(long msgId) {
        // When no message has this id, path, JID and file name stay null, and doInBackground
        // returns null because the path is empty.
        this.mMsg = MessageSql.queryFromId(msgId);
        if (this.mMsg != null) {
            this.mPath = this.mMsg.getSavePath();
            this.mJid = this.mMsg.getUserJid();
            this.mFileName = this.mMsg.getFileName();
        }
        // The token is read once, at construction.
        this.mToken = UpFileSql.query().getUpFileToken();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UP_LIST.append(this.mMsg.getId(), this);
    }

    @Override
    protected String doInBackground(Void... params) {
        if (!TextUtils.isEmpty(this.mToken) && !TextUtils.isEmpty(this.mPath)) {
            File file = new File(this.mPath);
            if (!file.exists()) {
                return null;
            } else {
                // 上传名为随机名加原文件扩展名
                int dotIndex = this.mFileName.lastIndexOf(".");
                String upFileName
                        = PathUtils.createName() + (dotIndex >= 0 ? this.mFileName.substring(dotIndex) : "");
                FileRequestBody body = new FileRequestBody(CONTENT_TYPE, file, this.mMsg.getAesKey());
                body.setListener(this.mProgressListener);
                this.mCall
                        = RetrofitConfig.timeLimitFileService().upFile(CONTENT_TYPE,
                        upFileName, body, this.mToken, JidFactory.deleteService(this.mJid));
                try {
                    String uuid;
                    String timestamp;
                    Response<ResponseBody> result = this.mCall.execute();
                    // Only HTTP 204 counts as success. The uuid and expire-time headers then build
                    // a URL such as host + "x.pdf?uuid=u1&timestamp=t1", with the timestamp last
                    // as ResendFileTask expects when it parses it.
                    if (result.code() != 204) {
                        return null;
                    } else {
                        Headers headers = result.headers();
                        uuid = headers.get("uuid");
                        timestamp = headers.get("expire-time");
                        fileUrl = HostManager.getInstance().getNewFileHost()
                                + upFileName
                                + "?uuid=" + uuid
                                + "&timestamp=" + timestamp;
                        return upFileName;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Removed here as well as in onPostExecute, because after a cancel AsyncTask calls only
        // onCancelled.
        UP_LIST.remove(this.mMsg.getId());
        if (this.mCall != null && !this.mCall.isCanceled()) {
            this.mCall.cancel();
        }
        if (this.mListener != null) {
            this.mListener.onCancel();
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        if (this.mListener != null) {
            this.mListener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String upResult) {
        super.onPostExecute(upResult);
        BLog.i(TAG, "文件上传结果：" + upResult);
        UP_LIST.remove(this.mMsg.getId());
        // upResult is the upload name, which is non-empty only after a 204 response. fileUrl was
        // set in that same branch.
        if (!TextUtils.isEmpty(upResult)) {
            if (this.mMsg != null) {
                this.mMsg.setIsUp(true);
                this.mMsg.setFileUrl(fileUrl);
                this.mMsg.update();
                // The message is updated with the URL and the upload flag before sendMsg is given
                // its id.
                XmppManager.getInstance().sendMsg(mMsg.getId());
            }
            if (this.mListener != null) {
                this.mListener.onSuccess();
            }
        } else if (this.mListener != null) {
            this.mListener.onFail();
        }
    }

    public void setUpFileStateListener(UpFileStateListener listener) {
        this.mListener = listener;
    }

    public interface UpFileStateListener {
        void onCancel();

        void onFail();

        void onSuccess();

        void onProgress(long send);
    }
}
