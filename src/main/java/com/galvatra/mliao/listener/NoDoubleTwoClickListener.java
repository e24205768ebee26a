/*
 * Passes a click on to realOnClick unless it hits the same view id within 2000 ms of the last
 * accepted click; a click on any other id passes at once, and dropped clicks do not restart the
 * window.
 */
package com.galvatra.mliao.listener;

import android.view.View;

/**
 * @explain 防连点2秒
 */
public abstract class NoDoubleTwoClickListener implements View.OnClickListener {
    private long mLastTime;
    private int mLastId;

    @Override
    public void onClick(View v) {
        if (v.getId() != mLastId || System.currentTimeMillis() - mLastTime >= 2000) {
            mLastTime = System.currentTimeMillis();
            mLastId = v.getId();
            realOnClick(v);
        }
    }

    public abstract void realOnClick(View view);
}
