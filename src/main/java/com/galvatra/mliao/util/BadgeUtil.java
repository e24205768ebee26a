package com.galvatra.mliao.util;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets the unread count shown on the launcher icon along with a notification.
 */
public class BadgeUtil {
    private static final String TAG = "BadgeUtil";

    /**
     * Puts count on the notification itself (launchers that read Notification.number show it),
     * then tells the launcher in its maker's way: MIUI through the notification's
     * extraNotification, other launchers through the BADGE_COUNT_UPDATE broadcast. A count below
     * 0 is treated as 0.
     */
    public static void setBadgeCount(Notification notification, Context context, int count) {
        if (context == null) {
            return;
        }
        int badge = Math.max(0, count);
        if (notification != null) {
            notification.number = badge;
        }
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            setXiaomiBadge(notification, badge);
        } else {
            sendBadgeBroadcast(context, badge);
        }
    }

    private static void setXiaomiBadge(Notification notification, int count) {
        if (notification == null) {
            return;
        }
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            Log.w(TAG, "MIUI badge not set: " + e);
        }
    }

    private static void sendBadgeBroadcast(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
