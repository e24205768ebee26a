package com.galvatra.mliao.util;

import android.content.Context;

/**
 * Screen and unit helpers.
 */
public class CommonUtils {

    /**
     * dp to px, rounded: 40 dp at density 3.0 gives 120.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
