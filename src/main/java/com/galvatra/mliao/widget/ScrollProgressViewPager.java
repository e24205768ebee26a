/*
 * Adds two separate features to ViewPager. A page-change listener passes the scroll fraction to
 * mListener. An auto-play loop uses mNextPage to move one page forward and repost itself every
 * PLAY_INTERVAL ms while mPlaying is set. A touch pauses that loop on down and restarts the full
 * interval on up or cancel, and detaching from the window removes the pending post.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galvatra.mliao.ui.adapter.MaxCountAdapter;

/**
 * A pager that reports how far a page change has got (0 at rest, up to 1 at the next page) and
 * can turn its pages by itself every few seconds while playing; touching it holds the play.
 * With a {@link MaxCountAdapter} it starts in the middle so the user can swipe either way.
 */
public class ScrollProgressViewPager extends ViewPager {
    private static final long PLAY_INTERVAL = 3000;

    public interface OnScrollProgressListener {
        void onProgress(float progress);
    }

    private OnScrollProgressListener mListener;
    private boolean mPlaying;
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!mPlaying || adapter == null || adapter.getCount() == 0) {
                return;
            }
            int next = getCurrentItem() + 1;
            // After the last page it goes back to page 0 with a smooth scroll.
            setCurrentItem(next < adapter.getCount() ? next : 0, true);
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public ScrollProgressViewPager(Context context) {
        this(context, null);
    }

    public ScrollProgressViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) {
                    // positionOffset runs from 0 to just under 1 while moving from position to
                    // position + 1, and is 0 once a page settles.
                    mListener.onProgress(positionOffset);
                }
            }
        });
    }

    public void setOnScrollProgressListener(OnScrollProgressListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof MaxCountAdapter) {
            int real = ((MaxCountAdapter) adapter).getRealCount();
            if (real > 0) {
                // Starts on the multiple of the real count just below the middle: with 5 real
                // pages, 1073741823 minus its remainder 3 gives 1073741820, where position % 5 is
                // 0.
                int middle = Integer.MAX_VALUE / 2;
                setCurrentItem(middle - middle % real, false);
            }
        }
    }

    public void startPlay() {
        mPlaying = true;
        // Removing first leaves exactly one pending post, so repeated calls to startPlay do not
        // speed up the paging.
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, PLAY_INTERVAL);
    }

    public void stopPlay() {
        mPlaying = false;
        removeCallbacks(mNextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPlaying) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // No page turn is pending while a finger is down.
                    removeCallbacks(mNextPage);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    removeCallbacks(mNextPage);
                    // The interval restarts when the finger lifts, so the page does not turn
                    // straight after a swipe.
                    postDelayed(mNextPage, PLAY_INTERVAL);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
