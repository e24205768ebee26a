/*
 * A process-wide singleton that, once init has run, is the default handler for uncaught
 * exceptions. On a crash it builds a report in memory with the time, app version, device, thread
 * name and stack trace, writes it to a new file, and then passes the exception to the handler that
 * was the default before init. Its only state is that earlier handler and the application context,
 * both set by init.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every uncaught exception to a log file under Download/crashlog (the folder that the
 * settings screen clears and UploadLogVm uploads), then lets the previous handler end the process.
 * init must be called once, from the Application.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installs this handler in front of the current default one; repeated calls install it once.
     */
    public synchronized void init(Context context) {
        // The application context is kept so the singleton never holds an activity; versionName
        // reads the package info through it.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this guard a second init would store this handler as its own predecessor, and
        // uncaughtException would then call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Folder of the crash logs, ending in a separator.
     */
    public String getPath() {
        return Environment.getExternalStorageDirectory() + "/Download/crashlog/";
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Any failure while writing the report is caught and logged, so the earlier handler
            // still gets the exception.
            saveCrashInfo(thread, ex);
        } catch (Throwable t) {
            Log.e(TAG, "crash log not written", t);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws IOException {
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        printer.println("time: " + time);
        printer.println("version: " + versionName());
        printer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")");
        printer.println("thread: " + thread.getName());
        printer.println();
        ex.printStackTrace(printer);
        printer.flush();

        File dir = new File(getPath());
        // If the folder is missing and cannot be created, the report goes to logcat only.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, writer.toString());
            return;
        }
        // Names look like crash-yyyyMMdd-HHmmss-47.log, where 47 is the millisecond remainder; it
        // keeps two crashes in the same second from sharing a file.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date())
                + "-" + System.currentTimeMillis() % 1000 + ".log";
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            // The text is written as UTF-8 whatever the platform charset is; finally closes the
            // stream even when the write throws, and that IOException is then logged by
            // uncaughtException.
            out.write(writer.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    private String versionName() {
        if (mContext == null) {
            // If init has not run there is no context, so the version line is left blank.
            return "";
        }
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
