/*
 * Tells single clicks from double clicks. The first click schedules a main-thread message 400 ms
 * later and further clicks only raise the count. The message calls onOnceClick for a count of 1
 * and onDoubleClick otherwise, then resets the count.
 */
package com.galvatra.mliao.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Description: 区分单击与双击事件
 */
public abstract class OnDoubleClickListener implements View.OnClickListener {
    private static final int TIME_INTERVAL = 400;

    private int mClickCount = 0;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            View v = (View) msg.obj;
            if (mClickCount == 1) {
                onOnceClick(v);
            } else {
                onDoubleClick(v);
            }
            mClickCount = 0;
        }
    };

    @Override
    public void onClick(View v) {
        // Only the click that finds the count at 0 schedules a message, so three quick clicks
        // still count as a double, and the view passed on is the first one clicked.
        if (mClickCount++ == 0) {
            Message msg = new Message();
            msg.obj = v;
            mHandler.sendMessageDelayed(msg, TIME_INTERVAL);
        }
    }

    public abstract void onOnceClick(View view);

    public abstract void onDoubleClick(View view);
}
