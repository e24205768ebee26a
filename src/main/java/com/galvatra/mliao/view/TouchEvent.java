/*
 * Holds one touch sample in public mutable fields, defines three type codes, and offers a static
 * check on how many pointers a MotionEvent carries.
 */
package com.galvatra.mliao.view;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int TOUCH_DOWN = 0;
    public static final int TOUCH_UP = 1;
    public static final int TOUCH_MOVE = 2;
    public static final int MAX_TOUCHPOINTS = 1;

    public int type;
    public int x;
    public int y;
    public int pointer;
    public int id;

    /**
     * Compares getPointerCount with MAX_TOUCHPOINTS: a count of 1 returns true and 2 returns
     * false.
     */
    public static boolean isSingleTouch(MotionEvent event) {
        if (event.getPointerCount() <= MAX_TOUCHPOINTS)
            return true;
        else
            return false;
    }

    @Override
    public String toString() {
        return "TouchEvent{" +
                "type=" + type +
                ", x=" + x +
                ", y=" + y +
                ", pointer=" + pointer +
                ", id=" + id +
                '}';
    }

}
