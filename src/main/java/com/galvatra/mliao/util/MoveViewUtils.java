/*
 * Static view helper whose one method takes a view and raw coordinates and has an empty body.
 */
package com.galvatra.mliao.util;

import android.view.View;

public class MoveViewUtils {

    public static void moveViewByLayout(View view, int rawX, int rawY) {
    }

}
