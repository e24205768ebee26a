/*
 * Shows short or long toasts, doing nothing when the context or the text is null; each call builds
 * a new Toast.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toasts on a given context. Unlike ToastUtils, each call shows its own toast.
 */
public class ToastUtil {

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, @StringRes int resId) {
        // The context is checked first because resolving the string resource needs it.
        if (context != null) {
            show(context, context.getText(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Both overloads that take text reach a null check here before a toast is made.
     */
    private static void show(Context context, CharSequence text, int duration) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }
}
