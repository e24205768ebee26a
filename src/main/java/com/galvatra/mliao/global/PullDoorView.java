/*
 * Moves the cover by scrolling its own content. Touch events set scrollY to follow the finger, and
 * on release a Scroller animates either up to the full height or back to 0, driven frame by frame
 * through computeScroll. mOpening is set when the release passes the threshold, and mOpened is set
 * once that animation ends; at that point the view hides itself and calls onUnlockFinish. While
 * either flag is set, touches are swallowed. The owner must call updateTime itself to refresh the
 * clock.
 */
package com.galvatra.mliao.global;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.galvatra.mliao.R;

import java.util.Date;

/**
 * The cover of the lock screen: it shows the clock (its children text_time and text_date) and
 * follows the finger upwards. Let go after more than a third of its height and it slides away,
 * reporting trueUnlock and then onUnlockFinish; let go earlier and it falls back.
 */
public class PullDoorView extends RelativeLayout {

    private static final int ANIMATION_MS = 400;
    private static final String DATE_FORMAT = "yyyy-MM-dd EEE";

    private final Scroller mScroller;
    private IUnLockListener mUnlockListener;
    private float mDownY;
    private boolean mOpening;
    private boolean mOpened;

    public PullDoorView(Context context) {
        this(context, null);
    }

    public PullDoorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDoorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        setClickable(true);
    }

    public void setUnlockListener(IUnLockListener listener) {
        mUnlockListener = listener;
    }

    /**
     * Writes the current time and date into the clock views, when the layout has them.
     */
    public void updateTime() {
        View time = findViewById(R.id.text_time);
        if (time instanceof TextView) {
            ((TextView) time).setText(TimeUtil.getCurrentTime());
        }
        View date = findViewById(R.id.text_date);
        if (date instanceof TextView) {
            ((TextView) date).setText(DateFormat.format(DATE_FORMAT, new Date()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once opening has started, touches are consumed and ignored, so a new drag cannot fight
        // the slide-away animation.
        if (mOpening || mOpened) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // The current scroll is added so a drag that catches the falling cover continues
                // from where it is: with scrollY 120 and the finger at 500, mDownY is 620, and
                // moving the finger to 450 scrolls to 170.
                mDownY = event.getY() + getScrollY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) (mDownY - event.getY());
                // Clamped at 0 so the cover cannot be pulled downwards.
                scrollTo(0, Math.max(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scrolled = getScrollY();
                // With a height of 1800 the threshold is 600: released at 700, the cover slides
                // the remaining 1100 up; released at 500, it falls back by 500.
                if (scrolled > getHeight() / 3) {
                    mOpening = true;
                    if (mUnlockListener != null) {
                        mUnlockListener.trueUnlock();
                    }
                    startScroll(scrolled, getHeight() - scrolled);
                } else {
                    startScroll(scrolled, -scrolled);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startScroll(int startY, int dy) {
        mScroller.startScroll(0, startY, 0, dy, ANIMATION_MS);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Requesting another frame keeps computeScroll running until the Scroller finishes.
            postInvalidate();
        } else if (mOpening) {
            mOpening = false;
            mOpened = true;
            setVisibility(View.GONE);
            if (mUnlockListener != null) {
                mUnlockListener.onUnlockFinish();
            }
        }
    }
}
