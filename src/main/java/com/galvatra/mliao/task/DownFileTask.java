/*
 * Downloads a file in ranged chunks on an AsyncTask and resumes from whatever an earlier attempt
 * left on disk. The local file name is the MD5 of the URL, so one URL always maps to one file.
 * Each pass requests a range starting at the current file length and appends the body. Progress is
 * published as a byte count at most once a second, and the result is the file path or null. A
 * static map from URL to running task lets callers find a download already under way and attach a
 * listener to it.
 */
package com.galvatra.mliao.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.util.MD5Utils;
import com.galvatra.mliao.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DownFileTask extends AsyncTask<Void, Long, String> {
    private static final String TAG = DownFileTask.class.getSimpleName();

    private static final int READ_LENGTH = 1024 * 4;

    /**
     * Written in onPreExecute and cleared in onCancelled or onPostExecute, all on the main thread,
     * so it lists only tasks that have started and not yet finished.
     */
    private final static HashMap<String, DownFileTask> DOWN_LIST = new HashMap<>();
    private DownFileStateListener mListener;
    private String mDownUrl;
    private String mFileName;
    /**
     * The outer loop stops once the local file reaches this size, so a value of 0 ends the
     * download after the first chunk.
     */
    private long mFileSize;

    public static DownFileTask getDownFileTask(String downUrl) {
        return DOWN_LIST.get(downUrl);
    }

    public DownFileTask(String url, long fileSize) {
        super();
        mFileSize = fileSize;
        mDownUrl = url;
        mFileName = MD5Utils.getMD5(mDownUrl);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DOWN_LIST.put(mDownUrl, this);
    }

    @Override
    protected String doInBackground(Void... voids) {
        InputStream is = null;
        OutputStream os = null;
        File file = null;
        try {
            file = new File(PathUtils.getFilePath(mFileName));
            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] buffer = new byte[READ_LENGTH];
            long current = System.currentTimeMillis();
            // 每次请求的分段大小
            long maxReadSize = 256 * READ_LENGTH;
            // Reports the bytes already on disk right away, so a resumed download starts its
            // progress from there.
            publishProgress(file.length());
            while (!isCancelled()) {
                // The range spans 256 × 4096 = 1048576 bytes past the current length; for a file
                // already 2097152 bytes long it reads "bytes= 2097152-3145728".
                String currentRange = "bytes= " + file.length() + "-" + (file.length() + maxReadSize);

                Call<ResponseBody> call = RetrofitConfig.fileService().downFile(mDownUrl, currentRange);
                Response<ResponseBody> response = call.execute();

                ResponseBody body = response.body();
                if (body == null) {
                    BLog.e(TAG, "下载失败：" + mDownUrl);

                    return null;

                }

                is = body.byteStream();
                // Append mode makes each chunk extend the partial file.
                os = new FileOutputStream(file, true);

                int read;
                while (!isCancelled() && (read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                    os.flush();
                    if (System.currentTimeMillis() - current > 1000) {

                        current = System.currentTimeMillis();
                        publishProgress(file.length());
                    }

                }
                // Streams are closed and nulled after each chunk so the finally block does not
                // close them again.
                if (is != null) {
                    is.close();
                    is = null;
                }
                os.close();
                os = null;
                // Each pass adds about 1 MiB, so with mFileSize 3000000 the third pass is the
                // first to reach this.
                if (file.length() >= mFileSize) {
                    return file.getAbsolutePath();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is discarded, so a later attempt starts from zero instead of
            // resuming.
            file.delete();
            return null;
        } finally {
            if (is != null) {

                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }


        // Reached when cancellation ends the loop; AsyncTask then calls onCancelled instead of
        // onPostExecute, so this path is not reported as success.
        return file.getAbsolutePath();
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        if (mListener != null) {
            mListener.onProgress(values[0]);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        DOWN_LIST.remove(mDownUrl);
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        DOWN_LIST.remove(mDownUrl);
        if (mListener != null) {
            // A null or empty path, caused by a missing body or an I/O error, is reported as
            // failure.
            if (!TextUtils.isEmpty(s)) {
                mListener.onSuccess(s);
            } else {
                mListener.onFail();
            }
        }
    }

    public void setStateListener(DownFileStateListener listener) {
        this.mListener = listener;
    }

    public interface DownFileStateListener {

        void onProgress(long progress);

        void onSuccess(String path);

        void onCancel();

        void onFail();
    }
}
