/*
 * Two independent steps share the log folder: handleException writes files into it, and upload
 * later picks files up from it. Each file is sent in two requests: first its content goes through
 * newUpFile, then that call's success callback registers the returned path with uploadLog, using
 * an UploadLogCallBack bound to the same file. Failures here are only logged, so a file that was
 * not accepted stays in the folder for the next run.
 */
package com.galvatra.mliao.global;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.galvatra.mliao.bean.UploadLogBean;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.http.callback.HttpCallBack;
import com.galvatra.mliao.http.callback.UploadLogCallBack;
import com.galvatra.mliao.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Request failures worth reporting (offline-message fetches, for instance) are written as log
 * files into the "log" folder; upload() sends them to the log service the way crash logs are sent
 * (HttpManager.newUpFile, then HttpManager.uploadLog, which deletes the file once accepted).
 */
public class UploadLogManager {
    private static final String TAG = "UploadLogManager";
    private static final String LOG_DIR = "log";

    /**
     * At most this many files per upload run, oldest first.
     */
    private static final int MAX_UPLOAD = 5;

    private static UploadLogManager instance;

    private UploadLogManager() {
    }

    public static synchronized UploadLogManager getInstance() {
        if (instance == null) {
            instance = new UploadLogManager();
        }
        return instance;
    }

    /**
     * Writes one log file for the failure: time, the user, the device, the request url and the
     * stack trace.
     */
    public void handleException(Exception exception, String url) {
        // When PathUtils gives no folder, the exception goes only to logcat and no file is
        // written.
        String dirPath = PathUtils.getDir(LOG_DIR);
        if (TextUtils.isEmpty(dirPath)) {
            Log.e(TAG, "no log folder", exception);
            return;
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        printer.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        printer.println("user: " + Variables.getInstance().getJid());
        printer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        printer.println("url: " + url);
        printer.println();
        if (exception != null) {
            exception.printStackTrace(printer);
        }
        // Flushed so the writer holds the whole stack trace before its text is written out.
        printer.flush();
        // The name stamps the second, and the last five digits of nanoTime tell apart files
        // written within the same second, giving names shaped like
        // request-yyyyMMdd-HHmmss-12345.log.
        String name = "request-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date())
                + "-" + (System.nanoTime() % 100000) + ".log";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dirPath, name));
            // Written as UTF-8 bytes; the finally block closes the stream whether or not the write
            // succeeds.
            out.write(writer.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "log not written", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Uploads the waiting log files on a background thread.
     */
    public void upload() {
        // Listing, sorting and enqueuing run on a new thread named after TAG, so upload returns at
        // once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadFiles();
            }
        }, TAG).start();
    }

    private void uploadFiles() {
        String dirPath = PathUtils.getDir(LOG_DIR);
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // Sorted by last-modified time, oldest first, so the oldest logs go when more than
        // MAX_UPLOAD are waiting: with 8 files, the 5 oldest are sent and the other 3 wait for the
        // next run.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int count = Math.min(files.length, MAX_UPLOAD);
        for (int i = 0; i < count; i++) {
            final File logFile = files[i];
            // Folders count toward the limit but are skipped, so a run can send fewer than five
            // files.
            if (!logFile.isFile()) {
                continue;
            }
            HttpManager.newUpFile(logFile.getName(), logFile.getAbsolutePath(), "text/plain", new HttpCallBack<String>() {
                @Override
                public void success(String path) {
                    // logFile is captured so UploadLogCallBack acts on this exact file once the
                    // log service answers.
                    HttpManager.uploadLog(new UploadLogBean(path, logFile.getName()), new UploadLogCallBack(logFile));
                }

                @Override
                public void fail(String error) {
                    Log.i(TAG, "log upload failed: " + error);
                }
            }, "test_token", null);
        }
    }
}
