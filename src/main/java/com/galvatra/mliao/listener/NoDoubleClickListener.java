/*
 * Passes a click on to realOnClick unless it hits the same view id within 500 ms of the last
 * accepted click; a click on any other id passes at once.
 */
package com.galvatra.mliao.listener;

import android.view.View;

/**
 * Description: 防止按钮连续点击的监听，仅限短时间内同一个控件的多次点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long mLastTime;
    private int mLastId;

    @Override
    public void onClick(View v) {
        // Dropped clicks do not restart the window: accepted at 1000 ms, repeats at 1400 and 1500
        // let only 1500 through.
        if (v.getId() != mLastId || System.currentTimeMillis() - mLastTime >= 500) {
            mLastTime = System.currentTimeMillis();
            mLastId = v.getId();
            realOnClick(v);
        }
    }

    public abstract void realOnClick(View view);
}
