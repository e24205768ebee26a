/*
 * RecyclerView that reports a tap on its own surface to one stored click listener. onTouchEvent
 * records the down point and marks the gesture as a drag once the finger strays more than 25
 * pixels on either axis. On release it fires the listener only if no drag was marked. Every event
 * still goes to RecyclerView afterwards, so scrolling and child touch handling work as before.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClickRecyclerView extends RecyclerView {
    public ClickRecyclerView(Context context) {
        super(context);
    }

    public ClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnClickListener mListener;
    private float mDownX;
    private float mDownY;
    private boolean isMove;

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Only stores the listener; the base View click path is never engaged, so the tap logic
        // below is the sole trigger.
        mListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a down at (100,100) followed by a move to (110,130) gives a y gap of
                // 30, which is over 25, so the release will not click.
                if ((Math.abs(Math.abs(e.getX()) - Math.abs(mDownX)) > 25)
                        || (Math.abs(Math.abs(e.getY()) - Math.abs(mDownY)) > 25)) {
                    //偏差大于25则判断为拖动
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    //没有发生移动则为点击事件，触发点击
                    if (mListener != null) {
                        mListener.onClick(this);
                    }
                }
                isMove = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
