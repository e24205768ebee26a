/*
 * Uploads one file through a progress-reporting request body and reports the outcome through
 * UpFileStateListener. The upload token is passed as the first execute argument. The file goes
 * through FileRequestBody with the given content type and AES key, and only response code 204
 * counts as success. A cancel stops the HTTP call from onCancelled or from the next progress
 * callback. Both completion paths end in onClear, which removes the file path from
 * HttpUpFileManager.
 */
package com.galvatra.mliao.task;

import android.os.AsyncTask;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.http.HttpUpFileManager;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.http.body.FileRequestBody;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;

public class UpFileProgressTask extends AsyncTask<String, Long, Boolean> {

    private static final String TAG = UpFileProgressTask.class.getSimpleName();
    private String mFilePath;
    private String mFileName;
    private String mContentType, mAesKey, mJid;
    private UpFileStateListener mListener;
    /**
     * Assigned in doInBackground and read by the progress lambda and onCancelled. It stays null
     * until the call is built.
     */
    private Call mCall;

    public UpFileProgressTask(String filePath, String fileName, String contentType,
                              String aesKey, String jid) {
        this.mFilePath = filePath;
        this.mFileName = fileName;
        this.mContentType = contentType;
        this.mAesKey = aesKey;
        this.mJid = jid;
    }

    public void setListener(UpFileStateListener listener) {
        this.mListener = listener;
    }

    @Override
    protected Boolean doInBackground(String... token) {
        // With no token the result is false, and onPostExecute reports onFail.
        if (token == null || token.length < 1) {
            BLog.w(TAG, "没有token");
            return false;
        } else {
            String upToken = token[0];
            File upFile = new File(mFilePath);
            // A missing file is only logged and the upload still goes ahead. File.length returns 0
            // for it, so totalSize is 0.
            if (!upFile.exists()) {
                BLog.w(TAG, "没有找到上传的文件:" + mFilePath);
            }
            final long totalSize = upFile.length();
            FileRequestBody body = new FileRequestBody(this.mContentType,
                    upFile, mAesKey);
            // Each progress value from the body is reported together with the total size captured
            // before the upload started.
            body.setListener(progress -> {
                if (UpFileProgressTask.this.mListener != null) {
                    UpFileProgressTask.this.mListener.onProgress(totalSize, progress);
                }
                // Cancels the running call on the next progress report after the task is
                // cancelled, stopping the transfer mid-stream.
                if (isCancelled()) {
                    mCall.cancel();
                }
            });
            this.mCall = RetrofitConfig.fileService().
                    upFile(this.mContentType, this.mFileName, body, upToken,
                            JidFactory.deleteService(mJid));
            try {
                int code = this.mCall.execute().code();
                BLog.i(TAG, "文件上传返回code：" + code);
                return code == 204;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached after an IOException. onPostExecute treats this null like false.
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (this.mCall != null && !this.mCall.isCanceled()) {
            this.mCall.cancel();
        }
        if (this.mListener != null) {
            this.mListener.onCancel();
            this.mListener = null;
        }
        onClear();
    }

    @Override
    protected void onPostExecute(Boolean upResult) {
        if (this.mListener != null) {
            // Checking for null before unboxing lets an IOException result end in onFail.
            if (upResult != null && upResult) {
                this.mListener.onSuccess();
            } else {
                this.mListener.onFail();
            }
        }
        onClear();
    }

    private void onClear() {
        HttpUpFileManager.remove(this.mFilePath);
    }

    public interface UpFileStateListener {
        void onCancel();

        void onFail();

        void onSuccess();

        void onProgress(long total, long progress);
    }
}
