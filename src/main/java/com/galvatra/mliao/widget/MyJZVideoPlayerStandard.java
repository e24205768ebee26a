package com.galvatra.mliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The player of a video message. It is the whole screen of its activity, so when set up in
 * full-screen mode it has no full-screen toggle (there is no smaller window to go back to) and
 * its back button stays shown for the activity to close.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        if (screen == SCREEN_WINDOW_FULLSCREEN) {
            fullscreenButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
    }
}
