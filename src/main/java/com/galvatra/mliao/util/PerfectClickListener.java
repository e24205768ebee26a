package com.galvatra.mliao.util;

import android.view.View;

/**
 * Click listener that drops repeated clicks: a click is passed on to onNoDoubleClick only when at
 * least MIN_CLICK_DELAY_TIME ms have passed since the last one passed on by this listener.
 */
public abstract class PerfectClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
