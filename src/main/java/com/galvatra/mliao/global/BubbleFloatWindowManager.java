/*
 * Manages one floating overlay button through a lazily created singleton. showFloatWindow builds
 * the round ImageView and places it as an overlay window at the right edge, a third of the way
 * down the screen. It attaches a drag listener whose click goes to onBubbleClick, and sets mBubble
 * only after addView succeeds, so isShow reports a window that was actually added. distory removes
 * the window and clears mBubble, after which it can be shown again. showConfirmDialog only asks
 * the user; opening the permission settings is left to whoever receives OnConfirmResult.
 */
package com.galvatra.mliao.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.FloatDragListener;
import com.galvatra.mliao.util.LanguageUtils;

/**
 * The privacy bubble: a small round button floating over all apps in normal mode. Tapping it
 * switches to the last camouflage mode (AdvanceFunctionManager.execAdvanceFunctionSwitch); it can
 * be dragged anywhere. It needs the "draw over other apps" permission.
 */
public class BubbleFloatWindowManager {
    private static final String TAG = "BubbleFloatWindow";
    private static final int SIZE_DP = 48;

    /**
     * Single shared instance; the window manager, view and layout params below live on it so
     * distory can remove the view added by an earlier show call.
     */
    private static BubbleFloatWindowManager instance;

    private WindowManager mWindowManager;
    private View mBubble;
    private WindowManager.LayoutParams mParams;

    private BubbleFloatWindowManager() {
    }

    /**
     * synchronized so two threads calling at once cannot create two managers, each with its own
     * bubble.
     */
    public static synchronized BubbleFloatWindowManager getInstance() {
        if (instance == null) {
            instance = new BubbleFloatWindowManager();
        }
        return instance;
    }

    /**
     * Whether windows over other apps may be shown; false for a null context.
     */
    public boolean hasPermission(Context context) {
        if (context == null) {
            return false;
        }
        // Before Android 6 (M) the overlay permission is granted at install time, so only newer
        // versions ask Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public boolean isShow() {
        return mBubble != null;
    }

    /**
     * Same as showFloatWindow.
     */
    public void show(Context context, View.OnClickListener clickListener) {
        showFloatWindow(context, clickListener);
    }

    /**
     * Shows the bubble if it is not showing yet. clickListener replaces the default tap action
     * (the mode switch) when not null.
     */
    public void showFloatWindow(Context context, final View.OnClickListener clickListener) {
        // A call while the bubble already shows does nothing, so repeated calls do not stack
        // bubbles.
        if (context == null || mBubble != null || !hasPermission(context)) {
            return;
        }
        // The application context is used so the overlay window does not keep the calling activity
        // alive after it ends.
        Context app = context.getApplicationContext();
        mWindowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null) {
            return;
        }
        // Converts dp to px, rounding to the nearest pixel: 48 dp at density 1.33 is 63.84, and
        // adding 0.5 before the int cast gives 64 px.
        int size = (int) (SIZE_DP * app.getResources().getDisplayMetrics().density + 0.5f);
        ImageView bubble = new ImageView(app);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.argb(0xcc, 0x33, 0x33, 0x33));
        bubble.setBackground(background);
        bubble.setImageResource(android.R.drawable.ic_lock_idle_lock);
        bubble.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        mParams = new WindowManager.LayoutParams();
        // Android 8 (O) and later accept only TYPE_APPLICATION_OVERLAY for windows over other
        // apps; older versions use TYPE_PHONE.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE lets key input keep going to the app below; FLAG_LAYOUT_NO_LIMITS
        // lets the window extend past the screen edges.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mParams.gravity = Gravity.TOP | Gravity.START;
        mParams.width = size;
        mParams.height = size;
        // x and y count from the top-left corner because gravity is TOP|START, so x = screen width
        // - size puts the bubble flush with the right edge.
        mParams.x = app.getResources().getDisplayMetrics().widthPixels - size;
        mParams.y = app.getResources().getDisplayMetrics().heightPixels / 3;

        // The system touch slop goes to FloatDragListener together with the window manager and the
        // params it moves.
        final int touchSlop = ViewConfiguration.get(app).getScaledTouchSlop();
        bubble.setOnTouchListener(new FloatDragListener(mWindowManager, mParams, touchSlop) {
            @Override
            protected void onClick(View v) {
                onBubbleClick(v, clickListener);
            }
        });
        try {
            mWindowManager.addView(bubble, mParams);
            mBubble = bubble;
        } catch (RuntimeException e) {
            Log.e(TAG, "bubble not shown", e);
        }
    }

    /**
     * Removes the bubble; nothing happens when it is not showing.
     */
    public void distory() {
        if (mBubble != null && mWindowManager != null) {
            try {
                mWindowManager.removeViewImmediate(mBubble);
            } catch (RuntimeException e) {
                Log.e(TAG, "bubble not removed", e);
            }
        }
        // Cleared even when removal failed, so isShow turns false and showFloatWindow can add a
        // new bubble.
        mBubble = null;
    }

    /**
     * Asks whether to open the permission settings; result gets true for confirm, false for
     * cancel.
     */
    public void showConfirmDialog(Activity activity, final OnConfirmResult result) {
        TipDialog.show(activity,
                LanguageUtils.getString(R.string.editMyInfoActivity_builder_title),
                LanguageUtils.getString(R.string.float_window_permission_hint),
                LanguageUtils.getString(R.string.cancel),
                LanguageUtils.getString(R.string.confirm),
                false,
                () -> {
                    if (result != null) {
                        result.confirmResult(true);
                    }
                },
                () -> {
                    if (result != null) {
                        result.confirmResult(false);
                    }
                });
    }

    /**
     * A non-null listener passed to showFloatWindow takes over the tap completely; the mode switch
     * runs only when there is none.
     */
    private void onBubbleClick(View view, View.OnClickListener clickListener) {
        if (clickListener != null) {
            clickListener.onClick(view);
            return;
        }
        // Mode switching starts MainActivity, which needs an activity to start from.
        Activity current = BaseApp.getInstance().getCurrentActivity();
        if (current != null) {
            AdvanceFunctionManager.getInstance().execAdvanceFunctionSwitch(current);
        }
    }

    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }
}
