/*
 * Builds an OkHttp request body from a file's bytes, read whole in the constructor and, when an
 * AES key string is given, replaced by the AES-encrypted bytes from AesUtils. contentLength
 * reports the size of those prepared bytes, and writeTo sends them in 4096-byte chunks, telling an
 * optional ProgressListener how many bytes have been written so far. The file is read only once,
 * in the constructor, and every later write sends the same prepared bytes.
 */
package com.galvatra.mliao.http.body;

import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.util.encrypt.AesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * 自定义RequestBody，上传数据
 */

public class FileRequestBody extends RequestBody {
    private static final String TAG = FileRequestBody.class.getSimpleName();
    private MediaType contentType;

    /**
     * Holds the bytes actually sent, either the plain file content or its encrypted form; it stays
     * null if reading or encrypting threw, because the constructor only prints the exception.
     */
    private byte[] writeContent;
    private ProgressListener mListener;
    /**
     * A null or empty key means the file content is sent unencrypted.
     */
    private String aesKey;

    /**
     * 读取文件内容，aesKey不为空时先进行aes加密
     *
     * @param contentType 内容类型
     */
    public FileRequestBody(String contentType, File file, String aesKey) {
        //判断文件是不是为null
        if (file == null) throw new NullPointerException("content == null");
        this.contentType = MediaType.parse(contentType);
        this.aesKey = aesKey;
        // The buffer is sized from the file length cast to int, and a single read call copies the
        // file into it.
        byte[] fileContent = new byte[(int) file.length()];
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            inputStream.read(fileContent);
            // A null or empty key keeps the raw bytes; otherwise the key string's bytes go through
            // generateAESKey and the content is encrypted with the result, so contentLength
            // reports the encrypted size.
            if (TextUtils.isEmpty(aesKey)) {
                SoftReference<byte[]> reference = new SoftReference<>(fileContent);
                writeContent = reference.get();
            } else {
                SoftReference<byte[]> reference = new SoftReference<>(AesUtils.encryptAES(fileContent, AesUtils.generateAESKey(aesKey.getBytes())));
                writeContent = reference.get();
            }
        } catch (Exception e) {
            // Errors are only printed, which leaves writeContent null and contentLength at 0.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Call this before the body is written; with a null listener no progress is reported.
     */
    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return writeContent != null ? writeContent.length : 0;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try {
            writeInChunks(sink, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the chunked write reaches OkHttp as an IOException with this
            // fixed message, and the original cause is only printed.
            throw new IOException("encrypt err");
        }
    }

    private void writeInChunks(BufferedSink sink, String aesKey) throws Exception {
        int indexStart = 0;
        int remaining = writeContent.length;
        int chunkSize = 4096;
        BLog.i(TAG, "加密文件大小：" + remaining);
        // Example: 10000 bytes are written as 4096 at index 0, 4096 at 4096, then the last 1808
        // from 8192. Progress reports 0 and 4096 before the chunks, then 10000 after the last write. 4096
        // bytes or fewer skip the loop and go out in one write.
        while (remaining > chunkSize) {
            if (mListener != null) {
                //进度为已写入的字节数
                mListener.onProgress(indexStart);
            }
            sink.write(writeContent, indexStart, chunkSize);
            indexStart += chunkSize;
            remaining -= chunkSize;
        }
        BLog.i(TAG, "index：" + indexStart);
        BLog.i(TAG, "剩余大小：" + remaining);
        // Writes the tail of 1 to 4096 bytes, or the whole array when it never exceeded one chunk;
        // an empty array gives a zero-length write.
        sink.write(writeContent, indexStart, remaining);
        if (mListener != null) {
            mListener.onProgress(writeContent.length);
        }
    }

    /**
     * 自定义一个接口，由调用者监听文件 上传 进度
     */
    public interface ProgressListener {
        /**
         * Receives the number of bytes written so far, from 0 up to the full body length, on
         * whichever thread writes the body.
         */
        void onProgress(long progress);

    }
}
