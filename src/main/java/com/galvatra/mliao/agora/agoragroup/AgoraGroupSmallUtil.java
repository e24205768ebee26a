package com.galvatra.mliao.agora.agoragroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.AgoraGroupActivity;
import com.galvatra.mliao.util.FloatDragListener;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

/**
 * The small floating window of a running group call: it shows the call time. Tapping it reopens
 * AgoraGroupActivity for the group (from BaseApp's registry of running group calls); it can be
 * dragged. The call (channel and status updates) goes on while only the window shows.
 */
public class AgoraGroupSmallUtil {
    private static final String TAG = "AgoraGroupSmallUtil";

    private static AgoraGroupSmallUtil instance;

    private WindowManager mWindowManager;
    private View mWindowView;
    private WindowManager.LayoutParams mParams;
    private Chronometer mChronometer;
    private String mGid;
    private long mBase;

    private AgoraGroupSmallUtil() {
    }

    public static synchronized AgoraGroupSmallUtil getInstance() {
        if (instance == null) {
            instance = new AgoraGroupSmallUtil();
        }
        return instance;
    }

    public boolean isShow() {
        return mWindowView != null;
    }

    /**
     * Shows the window for the group call of gid whose timer started at base
     * (SystemClock.elapsedRealtime()); false without the overlay permission.
     */
    public boolean showFloatWindow(Activity activity, long base, String gid) {
        if (activity == null || !canDrawOverlays(activity)) {
            return false;
        }
        if (mWindowView != null) {
            removeWindow();
        }
        final Context app = activity.getApplicationContext();
        mWindowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null) {
            return false;
        }
        mGid = gid;
        mBase = base > 0 ? base : SystemClock.elapsedRealtime();
        float density = app.getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(app);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xdd, 0x22, 0x22, 0x22));
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        mChronometer = new Chronometer(app);
        mChronometer.setTextColor(Color.WHITE);
        root.addView(mChronometer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mChronometer.setBase(mBase);
        mChronometer.start();

        mParams = new WindowManager.LayoutParams();
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.TOP | Gravity.START;
        mParams.width = (int) (72 * density);
        mParams.height = (int) (72 * density);
        mParams.x = app.getResources().getDisplayMetrics().widthPixels - mParams.width - (int) (12 * density);
        mParams.y = (int) (80 * density);

        final int touchSlop = ViewConfiguration.get(app).getScaledTouchSlop();
        root.setOnTouchListener(new FloatDragListener(mWindowManager, mParams, touchSlop) {
            @Override
            protected void onClick(View v) {
                reopen(app);
            }
        });
        try {
            mWindowManager.addView(root, mParams);
            mWindowView = root;
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "float window not shown", e);
            return false;
        }
    }

    /**
     * Opens the system screen where the user allows this app to draw over other apps.
     */
    public void applyPermission(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "overlay settings not opened", e);
        }
    }

    /**
     * Removes the window. With stopCall the call ends as well: stop_call is sent for the group,
     * the channel is left and the group's entry leaves BaseApp's registry.
     */
    public void finish(boolean stopCall) {
        String gid = mGid;
        removeWindow();
        if (stopCall && gid != null) {
            AgoraGroupSignaExtra extra = new AgoraGroupSignaExtra();
            extra.gid = JidFactory.deleteService(gid);
            XmppManager.getInstance().getAgoraGroupAbout("stop_call", extra.toJson());
            BaseApp.getInstance().leaveChannel();
            BaseApp.removeInfo(gid);
        }
    }

    /**
     * Back to the full call screen; when the call is no longer registered (it ended meanwhile)
     * the window closes and the call is stopped.
     */
    private void reopen(Context app) {
        Intent intent = AgoraGroupActivity.createIntent(app, mBase, mGid);
        if (intent == null) {
            finish(true);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        removeWindow();
        app.startActivity(intent);
    }

    private void removeWindow() {
        if (mChronometer != null) {
            mChronometer.stop();
            mChronometer = null;
        }
        if (mWindowView != null && mWindowManager != null) {
            try {
                mWindowManager.removeViewImmediate(mWindowView);
            } catch (RuntimeException e) {
                Log.e(TAG, "float window not removed", e);
            }
        }
        mWindowView = null;
        mGid = null;
    }

    private static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
