/*
 * Static helpers for file contents: turning files into Base64 text and back, writing byte arrays
 * to a path (optionally after AES decryption keyed from a string), saving bitmaps as JPEG under
 * the external storage root, and mapping extensions to MIME types. Every writer deletes any
 * existing target first, then creates and writes it. The Base64 pair is symmetric: encodeFile
 * reads bytes through fileToByte, and decodeFile writes them back. One check reads UpFileSql for a
 * time-limited record.
 */
package com.galvatra.mliao.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.util.encrypt.AesUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件处理
 *
 */

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Resolved once when the class loads; saveBitmap builds its output names under this directory.
     */
    private static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 解密文件
     *
     * @param base64Code base64加密的文件内容
     * @param targetPath 解密后的文件存放的路径
     */
    public static boolean decodeFile(String base64Code, String targetPath) {
        boolean result = false;
        // Base64.decode throws IllegalArgumentException on malformed input, which is not caught
        // here and reaches the caller.
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        File dest = new File(targetPath);
        if (dest.exists()) {
            Log.i(TAG, "文件存在：" + targetPath);
            // The delete result is ignored; if it fails, createNewFile below returns false and the
            // method reports failure without writing.
            dest.delete();
        }
        try {
            if (dest.createNewFile()) {
                FileOutputStream out = new FileOutputStream(dest);
                try {
                    out.write(buffer);
                    out.flush();
                } finally {
                    // Closing in finally releases the file even when write throws; that
                    // IOException is then caught below and the result stays false.
                    out.close();
                }
                result = true;
                Log.i(TAG, "解密文件成功:" + targetPath);
            } else {
                Log.i(TAG, "创建文件失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加密文件
     *
     * @param path 文件地址
     */
    public static String encodeFile(String path) {
        Log.i(TAG, "加密文件地址：" + path);
        File file = new File(path);
        if (!file.exists()) {
            Log.i(TAG, "文件不存在");
            // A missing file and an unreadable one both give an empty string rather than null, so
            // callers cannot tell them from an empty file, whose encoding is also empty.
            return "";
        }
        byte[] bytes = fileToByte(file);
        if (bytes == null) {
            Log.i(TAG, "文件转换成二进制失败");
            return "";
        }
        // DEFAULT flags wrap the output with line breaks every 76 characters; decodeFile uses the
        // same flags, so the pair round-trips.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 文件转化成二进制
     */
    private static byte[] fileToByte(File file) {
        // Reads the whole file into memory in 2048-byte chunks; any exception is printed and null
        // is returned, which encodeFile checks for.
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[2048];
                int n;
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                buffer = bos.toByteArray();
                bos.close();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 判断文件key是否在有效期内
     */
    public static boolean isTokenExpired(String jid) {
        // The timestamp query runs only when the jid is found, because && short-circuits.
        boolean isHave = UpFileSql.queryUserJid(jid);
        // True only while the stored time is less than 6,840,000 ms (114 minutes) behind now: a
        // record 6,000,000 ms old gives true, one 7,000,000 ms old gives false.
        return isHave && System.currentTimeMillis() - UpFileSql.query().getTime() < 6840000;
    }

    public static String getMimeType(String file) {
        String type = "*/*";
        if (TextUtils.isEmpty(file))
            return type;
        int index = file.lastIndexOf(".");
        if (index < 0)
            return type;
        String end = file.substring(index);
        switch (end) {
            case ".pdf":
                type = "application/pdf";
                break;
            case ".doc":
            case ".docx":
                type = "application/msword";
                break;
            case ".xls":
            case ".xlsx":
                type = "application/vnd.ms-excel";
                break;
            case ".ppt":
            case ".pptx":
                type = "application/vnd.ms-powerpoint";
                break;
            case ".html":
            case ".htm":
                type = "text/html";
                break;
            case ".txt":
                type = "text/plain";
                break;
            case ".png":
                type = "image/png";
                break;
            case ".gif":
                type = "image/gif";
                break;
            case ".jpeg":
            case ".jpg":
                type = "image/jpeg";
                break;
            case ".bmp":
                type = "application/x-bmp";
                break;
            case ".mp4":
                type = "video/mpeg4";
                break;
            case ".wmv":
                type = "video/x-ms-wmv";
                break;
            case ".mp3":
                type = "audio/x-mpeg";
                break;
            case ".wav":
                type = "audio/wav";
                break;
            case ".apk":
                type = "application/vnd.android.package-archive";
                break;
        }
        return type;
    }

    /**
     * 保存文件到指定路径
     *
     * @param savePath 保存地址
     * @param fileBean 文件数据
     */
    public static boolean saveFile(String savePath, byte[] fileBean) throws Exception {
        // An empty path or null data returns false before the target is touched; an empty array
        // still produces an empty file.
        if (TextUtils.isEmpty(savePath) || fileBean == null)
            return false;
        BLog.i(TAG, "文件内容大小：" + fileBean.length);

        File f = new File(savePath);
        if (f.exists()) {
            // Existing content is replaced; the createNewFile result below is ignored, and a
            // failure to open the stream throws to the caller.
            f.delete();
        }
        f.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(f);
        try {
            fileOutputStream.write(fileBean);
        } finally {
            // Only a failing close is swallowed; exceptions from creating, opening or writing
            // propagate through the throws clause.
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 保存文件到指定路径
     *
     * @param savePath 保存地址
     * @param iv       密钥
     * @param fileBean 文件数据
     */
    public static boolean saveFile(String savePath, String iv, byte[] fileBean) throws Exception {
        // Without a key string the data is saved unchanged.
        if (TextUtils.isEmpty(iv))
            return saveFile(savePath, fileBean);
        // With a non-empty key string, null data throws a NullPointerException here.
        BLog.i(TAG, "加密文件大小：" + fileBean.length);
        // 生成秘钥并解密
        byte[] f = new SoftReference<>(AesUtils.decryptAES(fileBean,
                AesUtils.generateAESKey(iv.getBytes()))).get();
        // The AES key is derived from the key string's bytes in the platform default charset; the
        // decrypted array goes through the plain overload, which returns false if it is null.
        return saveFile(savePath, f);
    }

    /**
     * 保存文件
     *
     * @param bitmap  保存的文件
     */
    public static void saveBitmap(Bitmap bitmap) {
        // Named after the current second, so two saves within one second write the same path and
        // the later one replaces the earlier.
        String name = rootPath + "/" + getTime() + ".jpg";
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(name);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            try {
                // Quality 100 is the highest JPEG setting; IOExceptions are printed and not
                // reported to the caller, while a null bitmap throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String getTime() {
        // Uses the default locale and time zone; the pattern gives eight date digits, an
        // underscore and six time digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date mTime = new Date(System.currentTimeMillis());//获取当前时间
        return simpleDateFormat.format(mTime);
    }

    /**
     * Checks if external storage is available for read and write
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
}
