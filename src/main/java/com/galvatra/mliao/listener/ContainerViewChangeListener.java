/*
 * Tells a subclass when the height of the window's visible area changes, along with a fixed
 * reference height. Registered as a global layout listener, it measures the container view's
 * visible display frame on each layout pass and calls onSizeChange only when that height differs
 * from the last one reported. The reference height is either given directly or is the display
 * height minus the status bar height.
 */
package com.galvatra.mliao.listener;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public abstract class ContainerViewChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mContainerView;
    private int mContainerHeight;
    private int mUsableHeightPrevious;

    public ContainerViewChangeListener(final Activity activity, View containerView) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int statusBarHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        // Example: a 1920 px display with a 72 px status bar gives 1848; if the dimension is not
        // found, the status bar counts as 0.
        init(containerView, point.y - statusBarHeight);
    }

    public ContainerViewChangeListener(View containerView, int containerHeight) {
        init(containerView, containerHeight);
    }

    private void init(View containerView, int containerHeight) {
        mContainerHeight = containerHeight;
        mContainerView = containerView;
    }

    @Override
    public void onGlobalLayout() {
        int usableHeightNow = computeUsableHeight();
        // The previous height starts at 0, so the first layout pass with any visible height
        // reports.
        if (usableHeightNow != mUsableHeightPrevious) {
            mUsableHeightPrevious = usableHeightNow;
            onSizeChange(mContainerHeight, usableHeightNow);
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mContainerView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public abstract void onSizeChange(int containerHeight, int usableHeight);
}
