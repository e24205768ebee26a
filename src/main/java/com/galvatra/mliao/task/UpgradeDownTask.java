package com.galvatra.mliao.task;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version's apk into a file, reporting progress in percent. The part file is
 * written next to the target and renamed once complete, so an interrupted download never leaves
 * a broken apk under the final name.
 */
public class UpgradeDownTask extends AsyncTask<Void, Integer, String> {
    private static final String TAG = "UpgradeDownTask";
    private static final int TIMEOUT_MS = 10 * 1000;

    private final String mUrl;
    private final File mTarget;
    private DownFileStateListener mListener;

    public UpgradeDownTask(String url, File target) {
        mUrl = url;
        mTarget = target;
    }

    public void setStateListener(DownFileStateListener listener) {
        mListener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        File part = new File(mTarget.getAbsolutePath() + ".part");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = mTarget.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8 * 1024];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (isCancelled()) {
                    return null;
                }
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent);
                    }
                }
            }
            out.close();
            out = null;
            if (total > 0 && done < total) {
                return null;
            }
            if (mTarget.exists()) {
                mTarget.delete();
            }
            return part.renameTo(mTarget) ? mTarget.getAbsolutePath() : null;
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + mUrl, e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
            // Left over only when the download did not complete.
            if (part.exists()) {
                part.delete();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mListener != null) {
            mListener.onProgress(values[0]);
        }
    }

    @Override
    protected void onCancelled() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (mListener == null) {
            return;
        }
        if (path != null) {
            mListener.onSuccess(path);
        } else {
            mListener.onFail();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface DownFileStateListener {

        /**
         * Percent done, 0 to 100.
         */
        void onProgress(int curProgress);

        void onCancel();

        void onSuccess(String filePath);

        void onFail();
    }
}
