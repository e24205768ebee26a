/*
 * Shows, drags and removes the single floating overlay window of a one-to-one call, held in a
 * process-wide singleton. showFloatWindow builds the view in code from the call's FloatInfo: a
 * remote video surface bound to the other side's Agora uid for video calls, and a Chronometer
 * continuing from the connect time. Showing again replaces any current window. A tap removes the
 * window without leaving the channel and starts AgoraActivity with the same FloatInfo. destroy
 * clears the window, engine and info, and only destroy(true) leaves the channel; hangUp only sends
 * the refuse signal and leaves the window in place.
 */
package com.galvatra.mliao.agora;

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
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import com.galvatra.mliao.ui.activity.AgoraActivity;
import com.galvatra.mliao.util.FloatDragListener;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The small floating window of a running one-to-one Agora call: the other side's video (for a
 * video call) with the call time over it. Tapping it reopens AgoraActivity with the call's
 * FloatInfo; it can be dragged.
 */
public class FloatWindowUtil {
    private static final String TAG = "FloatWindowUtil";

    private static FloatWindowUtil instance;

    private WindowManager mWindowManager;
    /**
     * Set only after addView succeeds and cleared by destroy, so isShow reports whether the window
     * is on screen.
     */
    private View mWindowView;
    private WindowManager.LayoutParams mParams;
    /**
     * Engine and info are kept so destroy(true) can leave the channel and hangUp and taps know the
     * call; destroy nulls both.
     */
    private RtcEngine mRtcEngine;
    private FloatInfo mInfo;
    private Chronometer mChronometer;

    private FloatWindowUtil() {
    }

    public static synchronized FloatWindowUtil getInstance() {
        if (instance == null) {
            instance = new FloatWindowUtil();
        }
        return instance;
    }

    public boolean isShow() {
        return mWindowView != null;
    }

    /**
     * Shows the window for the call; false (and nothing shown) without the overlay permission.
     */
    public boolean showFloatWindow(Activity activity, RtcEngine rtcEngine, FloatInfo info) {
        if (activity == null || info == null || !canDrawOverlays(activity)) {
            return false;
        }
        // Replacing a shown window uses destroy(false), so the call itself keeps running.
        if (mWindowView != null) {
            destroy(false);
        }
        // The application context is used so the window and its tap handler hold no reference to
        // the activity, which may finish while the window stays.
        final Context app = activity.getApplicationContext();
        mWindowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null) {
            return false;
        }
        mRtcEngine = rtcEngine;
        mInfo = info;
        // Sizes are in dp times density, e.g. density 2 gives a 192x288 px video window or a
        // 144x144 px audio window.
        float density = app.getResources().getDisplayMetrics().density;
        boolean video = "video".equals(info.getmCallType());

        FrameLayout root = new FrameLayout(app);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xdd, 0x22, 0x22, 0x22));
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        // Without video, an engine or a known uid, only the timer shows on the dark background.
        if (video && rtcEngine != null && info.getmUid() != 0) {
            SurfaceView surface = RtcEngine.CreateRendererView(app);
            surface.setZOrderMediaOverlay(true);
            root.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // RENDER_MODE_HIDDEN fills the surface and crops the video to fit.
            rtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, info.getmUid()));
        }
        mChronometer = new Chronometer(app);
        mChronometer.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams timeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, video ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        root.addView(mChronometer, timeParams);
        // mTime is elapsedRealtime at connect, so using it as base shows the elapsed call time;
        // before the call connects the timer stays stopped at zero.
        if (info.getmTime() > 0) {
            mChronometer.setBase(info.getmTime());
            mChronometer.start();
        } else {
            mChronometer.setBase(SystemClock.elapsedRealtime());
        }

        mParams = new WindowManager.LayoutParams();
        // From Android O an overlay must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is used on older
        // versions.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and touches outside the window still reach the windows
        // behind it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.TOP | Gravity.START;
        mParams.width = (int) ((video ? 96 : 72) * density);
        mParams.height = (int) ((video ? 144 : 72) * density);
        // The window starts at the right edge with a 12dp margin, e.g. screen 1080 px, density 3,
        // video: 1080 - 288 - 36 = 756.
        mParams.x = app.getResources().getDisplayMetrics().widthPixels - mParams.width - (int) (12 * density);
        mParams.y = (int) (80 * density);

        root.setOnTouchListener(new FloatDragListener(mWindowManager, mParams, ViewConfiguration.get(app).getScaledTouchSlop()) {
            @Override
            protected void onClick(View v) {
                // mInfo is copied first because destroy nulls it.
                FloatInfo back = mInfo;
                destroy(false);
                if (back != null) {
                    app.startActivity(AgoraActivity.createIntent(app, back));
                }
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
        openOverlaySettings(activity);
    }

    /**
     * Ends the call towards the other side ("hungup").
     */
    public void hangUp() {
        if (mInfo != null) {
            AgoraSignaUtil.getInstance().refuseCall(mInfo.getmChannelId(), mInfo.getmChatJid(),
                    new AgoraCallExtra("hungup").toJson());
        }
    }

    /**
     * Removes the window. With release the call itself ends here too: the channel is left.
     * Without it the call goes on (AgoraActivity takes it back).
     */
    public void destroy(boolean release) {
        if (mChronometer != null) {
            mChronometer.stop();
            mChronometer = null;
        }
        // The window is removed synchronously; a failure is only logged, and mWindowView is reset
        // anyway so isShow turns false.
        if (mWindowView != null && mWindowManager != null) {
            try {
                mWindowManager.removeViewImmediate(mWindowView);
            } catch (RuntimeException e) {
                Log.e(TAG, "float window not removed", e);
            }
        }
        mWindowView = null;
        if (release && mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        mRtcEngine = null;
        mInfo = null;
    }

    static boolean canDrawOverlays(Context context) {
        // Before Android M the overlay permission is granted at install, so the check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    static void openOverlaySettings(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The package URI opens this app's own entry on the overlay permission screen.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "overlay settings not opened", e);
        }
    }
}
