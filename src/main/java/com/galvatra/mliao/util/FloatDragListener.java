/*
 * Follows one touch gesture at a time on a floating window. ACTION_DOWN records the finger's raw
 * screen position and the window's x and y. Each ACTION_MOVE shifts the window by the finger's
 * travel once that travel has passed the slop. ACTION_UP reports a click through the subclass's
 * onClick only if no drag began.
 */
package com.galvatra.mliao.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Set on the root view of a floating window: the window follows the finger, and a touch that does
 * not move past the touch slop is a click.
 */
public abstract class FloatDragListener implements View.OnTouchListener {
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final int mTouchSlop;
    /**
     * Raw coordinates are relative to the screen, so they stay valid while the view moves together
     * with its window.
     */
    private float downRawX;
    private float downRawY;
    private int startX;
    private int startY;
    private boolean dragging;

    public FloatDragListener(WindowManager windowManager, WindowManager.LayoutParams params, int touchSlop) {
        mWindowManager = windowManager;
        mParams = params;
        mTouchSlop = touchSlop;
    }

    protected abstract void onClick(View v);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = mParams.x;
                startY = mParams.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With a slop of 8, a travel of dx 6 and dy 8 gives 10, so dragging starts; it
                // then stays on until the next ACTION_DOWN, even if the finger comes back.
                if (!dragging && Math.hypot(dx, dy) > mTouchSlop) {
                    dragging = true;
                }
                // a window already removed is not moved
                if (dragging && v.getParent() != null) {
                    // The window is placed at the start position plus the total travel rather than
                    // moved step by step, so truncating to int never adds up.
                    mParams.x = startX + (int) dx;
                    mParams.y = startY + (int) dy;
                    mWindowManager.updateViewLayout(v, mParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    onClick(v);
                }
                return true;
            default:
                // ACTION_CANCEL and every other action return false without calling onClick.
                return false;
        }
    }
}
