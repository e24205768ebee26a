/*
 * Watches the internal and external image tables of the media store between startListen and
 * stopListen, and passes the listener the path of a new image that looks like a screenshot. On
 * each change notice the newest row is queried. Its path is reported only if it was added after
 * listening began and at most ten seconds ago, contains a screenshot keyword, and has not been
 * reported already. Notices arrive through a main-looper handler, so onShot runs on the main
 * thread.
 */
package com.galvatra.mliao.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Detects screenshots while a screen is open: it watches the media store for new images and
 * reports one whose path names a screenshot and that was added in the last few seconds.
 */
public class ScreenShotListenManager {
    private static final String TAG = "ScreenShotListenManager";

    /**
     * Only the file path and the add time are read; the media store keeps DATE_ADDED in seconds.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };

    /**
     * Words that screenshot file paths contain on the common systems.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };

    /**
     * An image added longer ago than this is an older picture, not the screenshot just taken.
     */
    private static final long MAX_AGE_MS = 10 * 1000;

    private final Context mContext;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Paths already passed to the listener, oldest first, so repeated notices for one file are
     * dropped; capped at 20 entries.
     */
    private final List<String> mReportedPaths = new ArrayList<>();
    private OnScreenShotListener mListener;
    private MediaObserver mInternalObserver;
    private MediaObserver mExternalObserver;
    private long mStartListenTime;

    private ScreenShotListenManager(Context context) {
        // Keeps the application context, so the manager does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // A registered external observer means listening is already on, so a second call keeps the
        // original start time and reported paths.
        if (mExternalObserver != null) {
            return;
        }
        // Images added before this moment are ignored, so older screenshots are never reported.
        mStartListenTime = System.currentTimeMillis();
        mReportedPaths.clear();
        ContentResolver resolver = mContext.getContentResolver();
        mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Passing true also delivers changes to rows below the table's URI.
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
    }

    public void stopListen() {
        ContentResolver resolver = mContext.getContentResolver();
        if (mInternalObserver != null) {
            resolver.unregisterContentObserver(mInternalObserver);
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            resolver.unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
        // Clearing here lets a later startListen begin with an empty history.
        mReportedPaths.clear();
    }

    private void handleMediaChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Sorted newest first, so the first row is the image just added.
            cursor = mContext.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            // Seconds to milliseconds, so the value compares with currentTimeMillis: 1005 becomes
            // 1,005,000.
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000;
            handleMediaRow(path, dateAdded);
        } catch (RuntimeException e) {
            Log.e(TAG, "media query failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void handleMediaRow(String path, long dateAdded) {
        if (path == null || mListener == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: listening since 1,000,000 ms, image added at 1,005,000 and now 1,012,000 gives
        // an age of 7,000, which is within 10,000, so the row goes on to the path checks.
        if (dateAdded < mStartListenTime || now - dateAdded > MAX_AGE_MS) {
            return;
        }
        if (!isScreenshotPath(path) || mReportedPaths.contains(path)) {
            return;
        }
        // Some systems notify several times for one file.
        mReportedPaths.add(path);
        // Once a 21st path is added, the oldest one is dropped.
        if (mReportedPaths.size() > 20) {
            mReportedPaths.remove(0);
        }
        mListener.onShot(path);
    }

    private static boolean isScreenshotPath(String path) {
        // Locale.ROOT keeps the lower-casing independent of the device language.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {
        private final Uri mContentUri;

        MediaObserver(Uri contentUri) {
            // Change notices are posted to the main looper.
            super(mUiHandler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaChange(mContentUri);
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
