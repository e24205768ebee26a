/*
 * A process-wide singleton that builds an overlay window, adds it through WindowManager, and keeps
 * the window's views and layout params as shared state until dismissWindow clears them. The window
 * is a rounded, translucent FrameLayout holding a GLSurfaceView and a phone icon. showFloatWindow
 * must run first, because setAudioView and getGlSurfaceView act only on the window it built.
 * Calling it again removes the old window before building a new one. The stored params let
 * setAudioView resize that same window in place, and they are handed to the touch listener with
 * the WindowManager.
 */
package com.galvatra.mliao.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvatra.mliao.util.FloatDragListener;
import com.galvatra.mliao.util.FloatWindowClickEvent;

import de.greenrobot.event.EventBus;

/**
 * The small floating window of a WebRTC call. For a video call it holds the GLSurfaceView that
 * WebrtcActivity hands to VideoRendererGui; for an audio call (or after a switch to audio) it
 * shows a phone icon. A tap posts FloatWindowClickEvent, on which MainActivity reopens the call
 * screen; the window can be dragged.
 */
public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";

    /**
     * Created lazily by getInstance, which is synchronized so that two threads cannot each create
     * one.
     */
    private static FloatWindowManager instance;

    /**
     * All view fields stay null until showFloatWindow succeeds, and they are null again after
     * dismissWindow or a failed add. mWindowManager and mParams are kept after that.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private FrameLayout mWindowView;
    private GLSurfaceView mGlSurfaceView;
    private ImageView mAudioView;
    /**
     * Pixels per dp, read on each show. Sizes and offsets below are given in dp and multiplied by
     * this.
     */
    private float mDensity;

    private FloatWindowManager() {
    }

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * Shows the window (replacing one already shown); false without the overlay permission.
     */
    public boolean showFloatWindow(Context context, boolean isVideo) {
        if (context == null) {
            return false;
        }
        // The views and the window are built on the application context, not on the caller's
        // context, which may be an activity.
        Context app = context.getApplicationContext();
        // Below M no check is made. From M on, nothing is built without the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(app)) {
            return false;
        }
        if (mWindowView != null) {
            dismissWindow();
        }
        mWindowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null) {
            return false;
        }
        mDensity = app.getResources().getDisplayMetrics().density;
        mWindowView = new FrameLayout(app);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xdd is 221 of 255, so the dark grey is nearly opaque.
        background.setColor(Color.argb(0xdd, 0x22, 0x22, 0x22));
        background.setCornerRadius(8 * mDensity);
        mWindowView.setBackground(background);

        mGlSurfaceView = new GLSurfaceView(app);
        // The surface is always added hidden; only the icon's visibility depends on isVideo.
        mGlSurfaceView.setVisibility(View.GONE);
        mWindowView.addView(mGlSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mAudioView = new ImageView(app);
        mAudioView.setImageResource(android.R.drawable.sym_action_call);
        mWindowView.addView(mAudioView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mAudioView.setVisibility(isVideo ? View.GONE : View.VISIBLE);

        mParams = new WindowManager.LayoutParams();
        // TYPE_PHONE is not allowed for app overlays from O on, so TYPE_APPLICATION_OVERLAY is
        // used there.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        // The window never takes key focus, so key input keeps going to the window behind it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-start gravity, x and y are offsets from the screen's top-left corner.
        mParams.gravity = Gravity.TOP | Gravity.START;
        // This must come before x, which reads mParams.width. Example: at density 3 on a screen
        // 1080 px wide, a video window is 288 px wide, so x = 1080 - 288 - 36 = 756 and y = 240.
        setWindowSize(isVideo);
        mParams.x = app.getResources().getDisplayMetrics().widthPixels - mParams.width - (int) (12 * mDensity);
        mParams.y = (int) (80 * mDensity);

        final int touchSlop = ViewConfiguration.get(app).getScaledTouchSlop();
        mWindowView.setOnTouchListener(new FloatDragListener(mWindowManager, mParams, touchSlop) {
            @Override
            protected void onClick(View v) {
                EventBus.getDefault().post(new FloatWindowClickEvent());
            }
        });
        try {
            // If addView throws, the views are dropped, so later calls act as if no window were
            // shown.
            mWindowManager.addView(mWindowView, mParams);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "float window not shown", e);
            mWindowView = null;
            mGlSurfaceView = null;
            mAudioView = null;
            return false;
        }
    }

    /**
     * The video surface of the shown window (null when none is shown).
     */
    public GLSurfaceView getGlSurfaceView() {
        return mGlSurfaceView;
    }

    /**
     * Turns the window into the audio form: the video surface goes, the phone icon shows.
     */
    public void setAudioView() {
        if (mWindowView == null) {
            return;
        }
        if (mGlSurfaceView != null) {
            mGlSurfaceView.setVisibility(View.GONE);
        }
        if (mAudioView != null) {
            mAudioView.setVisibility(View.VISIBLE);
        }
        // The window becomes 72 by 72 dp while x and y stay the same, so it keeps its left and top
        // edges. At density 3 a video window goes from 288×432 px to 216×216 px.
        setWindowSize(false);
        try {
            mWindowManager.updateViewLayout(mWindowView, mParams);
        } catch (RuntimeException e) {
            Log.e(TAG, "float window not resized", e);
        }
    }

    /**
     * Removes the window; nothing happens when none is shown.
     */
    public void dismissWindow() {
        if (mWindowView != null && mWindowManager != null) {
            try {
                // Removal happens at once rather than on a later frame. The fields are cleared
                // even if it throws, so the next show starts afresh.
                mWindowManager.removeViewImmediate(mWindowView);
            } catch (RuntimeException e) {
                Log.e(TAG, "float window not removed", e);
            }
        }
        mWindowView = null;
        mGlSurfaceView = null;
        mAudioView = null;
    }

    /**
     * Opens the system screen where the user allows this app to draw over other apps.
     */
    public void applyPermission(Activity activity) {
        // Below M, showFloatWindow makes no permission check, so no screen is opened.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The "package:" URI opens the settings entry of this app itself.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "overlay settings not opened", e);
        }
    }

    /**
     * Needs mParams to exist. Products are truncated to ints: at density 2.75, a video window is
     * 264×396 px and an audio window is 198×198 px.
     */
    private void setWindowSize(boolean isVideo) {
        mParams.width = (int) ((isVideo ? 96 : 72) * mDensity);
        mParams.height = (int) ((isVideo ? 144 : 72) * mDensity);
    }
}
