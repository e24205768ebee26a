// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served): only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Immersive status bar per activity: a transparent status bar that the content reaches under,
 * with the title bar view padded down by the status bar's height; dark or light status bar and
 * navigation bar icons; a navigation bar colour. Settings are kept per activity between with()
 * calls and take effect on init().
 */
public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity mActivity;
    private int mTitleBarId;
    private View mPaddedTitleBar;
    private Integer mNavigationBarColor;
    private boolean mStatusBarDarkFont;
    private float mStatusBarAlpha;
    private boolean mNavigationBarDarkIcon;
    private float mNavigationBarAlpha;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    /** The view (by id) that sits under the status bar and gets padded by its height. */
    public ImmersionBar titleBar(int viewId) {
        mTitleBarId = viewId;
        return this;
    }

    public ImmersionBar navigationBarColorInt(int color) {
        mNavigationBarColor = color;
        return this;
    }

    /**
     * Dark status bar icons; where the system cannot draw them dark, the status bar is instead
     * darkened by the given alpha.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mStatusBarDarkFont = isDarkFont;
        mStatusBarAlpha = statusAlpha;
        return this;
    }

    /** Dark navigation bar icons, or a navigation bar darkened by the alpha where not possible. */
    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon, float navigationAlpha) {
        mNavigationBarDarkIcon = isDarkIcon;
        mNavigationBarAlpha = navigationAlpha;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int statusColor = Color.TRANSPARENT;
        if (mStatusBarDarkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                statusColor = ColorUtils.setAlphaComponent(Color.BLACK, (int) (mStatusBarAlpha * 255));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.setStatusBarColor(statusColor);
        int navigationColor = mNavigationBarColor != null ? mNavigationBarColor : window.getNavigationBarColor();
        if (mNavigationBarDarkIcon) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                navigationColor = ColorUtils.blendARGB(navigationColor, Color.BLACK, mNavigationBarAlpha);
            }
        }
        window.setNavigationBarColor(navigationColor);
        decor.setSystemUiVisibility(flags);
        padTitleBar();
    }

    private void padTitleBar() {
        if (mTitleBarId == 0) {
            return;
        }
        View titleBar = mActivity.findViewById(mTitleBarId);
        if (titleBar == null || titleBar == mPaddedTitleBar) {
            return;
        }
        int statusBarHeight = statusBarHeight();
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        mPaddedTitleBar = titleBar;
    }

    private int statusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Forgets this activity's settings. */
    public void destroy() {
        BARS.remove(mActivity);
    }
}
