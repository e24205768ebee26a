package com.galvatra.mliao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout used as the privacy group row of the privacy space screen.
 */
public class TestLinearlayout extends LinearLayout {

    public TestLinearlayout(Context context) {
        super(context);
    }

    public TestLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
