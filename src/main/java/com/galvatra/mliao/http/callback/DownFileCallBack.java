/*
 * Retrofit callback that saves a downloaded response body to the path given at construction and
 * reports the result twice: to an optional HttpCallBack and as a FileResponse broadcast carrying
 * the file name. With no AES key the body is streamed to disk in 4096-byte reads; with a key the
 * whole body is loaded into memory and handed to FileUtils.saveFile together with the key. A
 * response without a body, or a transport failure, is reported only to the HttpCallBack, with the
 * HTTP status code or "900", and sends no broadcast.
 */
package com.galvatra.mliao.http.callback;

import android.text.TextUtils;
import android.util.Log;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.util.FileUtils;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.response.FileResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description : 文件下载callback
 */
public class DownFileCallBack implements Callback<ResponseBody> {
    private static final String TAG = "DownFileCallBack";
    /**
     * May be null; every use is guarded by a null check.
     */
    private HttpCallBack mCallBack;

    private String mPath;
    /**
     * Used only as the payload of the success and failure broadcasts.
     */
    private String mFileName;
    /**
     * Stays null with the three-argument constructor, which selects the plain streaming save.
     */
    private String mAesKey;
    public DownFileCallBack(String fileName, String path, HttpCallBack callBack) {
        super();
        mFileName = fileName;
        mPath = path;
        mCallBack = callBack;
    }

    public DownFileCallBack(String fileName, String path, String aesKey, HttpCallBack callBack) {
        super();
        mFileName = fileName;
        mPath = path;
        mCallBack = callBack;
        mAesKey = aesKey;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        boolean canSave;
        ResponseBody body = response.body();
        if (body != null) {
            BLog.d(TAG, "文件下载成功");
            if (TextUtils.isEmpty(mAesKey)) {
                canSave = writeResponseBodyToDisk(body);
            } else {
                canSave = writeResponseBodyToDisk(body, mAesKey);
            }
            // The success callback gets null data; only the broadcast tells which file finished.
            if (canSave) {
                if (mCallBack != null) {
                    mCallBack.success(null);
                }
                ResponseTransferBroadcast.sendBroadcast(new FileResponse("downImgSuccess", true, mFileName));
            } else {
                if (mCallBack != null) {
                    mCallBack.fail(null);
                }
                ResponseTransferBroadcast.sendBroadcast(new FileResponse("downImgFail", false, mFileName));
            }
        } else {
            if (mCallBack != null) {
                // The error code is the HTTP status, e.g. "404"; the error body is read only for
                // logging, after the callback has already run.
                mCallBack.fail(String.valueOf(response.code()));
            }
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    BLog.w(TAG, "文件下载失败:" + errorBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        if (mCallBack != null) {
            // The log line sits inside the null check, so with no callback the failure is only
            // printed.
            mCallBack.fail("900");
            BLog.i(TAG, "onFailure:" + t.getMessage());
        }
    }

    /**
     * 使用aes key保存file
     *
     * @param body ResponseBody
     * @return true or false
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String aesKey) {
        try {
            // body.bytes() reads the whole response into memory; any exception from that read or
            // from saveFile turns into false.
            return FileUtils.saveFile(mPath, aesKey, body.bytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * file
     *
     * @param body ResponseBody
     * @return true or false
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            // An existing file at mPath is overwritten, since FileOutputStream opens it without
            // append.
            File outFile = new File(mPath);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                // contentLength is -1 when the server sends no length; the value is used only in
                // the progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outFile);

                while (true) {
                    // Reads up to 4096 bytes at a time until -1 marks the end of the stream, so
                    // memory use stays at one buffer whatever the file size.
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                // An I/O error during the copy returns false, and whatever bytes were already
                // written stay in the file at mPath.
                return false;
            } finally {
                // Both streams are closed even after a failure; an IOException from close reaches
                // the outer catch and also gives false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
