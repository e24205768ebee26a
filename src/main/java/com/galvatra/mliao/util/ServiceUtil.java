/*
 * Starts services and turns a Service into a foreground service with an ongoing notification that
 * opens MainActivity. On Android O and later a notification channel is registered first, because
 * the notification must name a channel there.
 */
package com.galvatra.mliao.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.MainActivity;

public class ServiceUtil {
    public static final int FOREGROUND_ID = 0x3e8;

    public static void startService(Context context, Intent intent){
        context.startService(intent);
    }

    public static void startForeground1(Service service) {
        int NOTIFICATION_ID = 1;
        String CHANNEL_ONE_ID = "corechannelId";
        String CHANNEL_ID = CHANNEL_ONE_ID;
        Intent notificationIntent = new Intent(service, MainActivity.class);
        // Request code 0 and flags 0, so a tap on the notification launches MainActivity with a
        // plain intent.
        PendingIntent pendIntent = PendingIntent.getActivity(service, 0, notificationIntent, 0, null);
        Notification.Builder builder = null;
        // The builder may name the channel before it exists, but setNotificationChannel must run
        // before startForeground below posts the notification on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(service, CHANNEL_ID);
            //创建通知渠道
            setNotificationChannel(CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }

        builder.setSmallIcon(R.mipmap.logo)
                .setContentText("Hello World!")
                .setOngoing(true)
                .setContentTitle("聊天服务")
                .setContentIntent(pendIntent);

        // Id 1 identifies the notification; calling this again with the same id replaces it rather
        // than adding a second one.
        service.startForeground(NOTIFICATION_ID, builder.build());

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void setNotificationChannel(String CHANNEL_ONE_ID) {
        String CHANNEL_ONE_NAME = "channel";
        // IMPORTANCE_NONE hides the channel's notifications by default; registering the same id
        // again leaves the existing channel's importance unchanged.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(2);
        // Uses the application context from BaseApp rather than the service passed to
        // startForeground1.
        NotificationManager mNotificationManager = (NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(notificationChannel);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startForeground(Service service) {
    }

}
