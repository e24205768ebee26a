// Stand-in for MaterialRefreshLayout (com.cjj, not served): only the members this app calls.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh around one content child. Pulling down while the content is at its top, or (with
 * load-more on) pulling up while it is at its end, by at least 70dp starts a refresh / load-more:
 * a spinner shows at that edge and the listener is called; finishRefresh() /
 * finishRefreshLoadMore() put it away.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;

    private MaterialRefreshListener mListener;
    private boolean mLoadMore;
    private boolean mIsOverLay;
    private boolean mWaveShow = true;
    private int mWaveColor = 0x90FFFFFF;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private FrameLayout mHeader;
    private FrameLayout mFooter;
    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownY;
    private int mDragDirection; // 1 pulling down, -1 pulling up, 0 none

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = Util.dip2px(context, 70);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.mListener = listener;
    }

    /** Whether pulling up at the end of the content loads more. */
    public void setLoadMore(boolean loadMore) {
        this.mLoadMore = loadMore;
    }

    /** Overlay: the spinner shows over the content instead of pushing it aside. */
    public void setIsOverLay(boolean isOverLay) {
        this.mIsOverLay = isOverLay;
    }

    /** Whether the spinner strip has the wave colour behind it. */
    public void setWaveShow(boolean waveShow) {
        this.mWaveShow = waveShow;
        applyWave(mHeader);
        applyWave(mFooter);
    }

    public void setWaveColor(int waveColor) {
        this.mWaveColor = waveColor;
        applyWave(mHeader);
        applyWave(mFooter);
    }

    public void finishRefresh() {
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
        // The content snaps back at once here, whereas the library animates the header and content
        // back into place.
        settleContent(0);
    }

    public void finishRefreshLoadMore() {
        mLoadingMore = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
        settleContent(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        View content = content();
        return content != null && content.canScrollVertically(direction);
    }

    private FrameLayout indicator(boolean top) {
        FrameLayout strip = new FrameLayout(getContext());
        ProgressBar spinner = new ProgressBar(getContext());
        int size = mTrigger * 3 / 5;
        strip.addView(spinner, new LayoutParams(size, size, Gravity.CENTER));
        strip.setVisibility(GONE);
        applyWave(strip);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, mTrigger, top ? Gravity.TOP : Gravity.BOTTOM));
        return strip;
    }

    private void applyWave(View strip) {
        if (strip != null) {
            // In this stub the wave colour is only a flat background on the strip. The library
            // draws a wave shape in that colour behind the spinner.
            strip.setBackgroundColor(mWaveShow ? mWaveColor : 0);
        }
    }

    private void settleContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(mIsOverLay ? 0 : offset);
        }
    }

    private boolean startDragIfPulled(float dy) {
        if (mRefreshing || mLoadingMore || !isEnabled()) {
            return false;
        }
        if (dy > mTouchSlop && !contentCanScroll(-1)) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mLoadMore && !contentCanScroll(1)) {
            mDragDirection = -1;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragDirection != 0 || startDragIfPulled(ev.getY() - mDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && !startDragIfPulled(dy)) {
                    return true;
                }
                float offset = (mDragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy)) * DRAG_RATE;
                settleContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mDragDirection;
                mDragDirection = 0;
                boolean pulledEnough = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dy) * DRAG_RATE >= mTrigger;
                if (direction > 0 && pulledEnough) {
                    startRefresh();
                } else if (direction < 0 && pulledEnough) {
                    startLoadMore();
                } else if (!mRefreshing && !mLoadingMore) {
                    settleContent(0);
                }
                return true;
            default:
                return false;
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mHeader == null) {
            mHeader = indicator(true);
        }
        mHeader.setVisibility(VISIBLE);
        mHeader.bringToFront();
        settleContent(mTrigger);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mLoadingMore = true;
        if (mFooter == null) {
            mFooter = indicator(false);
        }
        mFooter.setVisibility(VISIBLE);
        mFooter.bringToFront();
        settleContent(-mTrigger);
        if (mListener != null) {
            mListener.onRefreshLoadMore(this);
        }
    }
}
