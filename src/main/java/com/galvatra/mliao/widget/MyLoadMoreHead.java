/*
 * Footer for the refresh layout's load-more gesture: a centred indeterminate spinner. It stays
 * hidden until the layout calls onStartAnimator when loading begins, and onFinish hides it again.
 * The 200 ms that onFinish returns is how long the layout waits before collapsing the footer.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The footer of a load-more list (the reserved messages): a spinner that turns while the next page loads.
 */
public class MyLoadMoreHead extends LinearLayout implements RefreshFooter {
    /** How long the finished state stays before the layout hides this view, ms. */
    private static final int FINISH_DELAY = 200;
    private final ProgressBar mProgress;

    public MyLoadMoreHead(Context context) {
        this(context, null);
    }

    public MyLoadMoreHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The minimum height is 48 dp, and the spinner is two thirds of it: on a density-3 screen
        // that is 144 px, with a 96 px square spinner.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        int size = height * 2 / 3;
        addView(mProgress, new LayoutParams(size, size));
        // INVISIBLE rather than GONE keeps the spinner's space, so the footer does not change size
        // when the spinner starts turning.
        mProgress.setVisibility(INVISIBLE);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgress.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(INVISIBLE);
        return FINISH_DELAY;
    }
}
