/*
 * Package-private helpers that write error and debug messages to Android's log under one fixed
 * tag.
 */
package com.galvatra.mliao.agora.floatWindow;

import android.util.Log;

class LogUtil {
    private static final String TAG = "FloatWindow";

    static void e(String s) {
        Log.e(TAG, s);
    }

    static void d(String s) {
        Log.d(TAG, s);
    }
}
