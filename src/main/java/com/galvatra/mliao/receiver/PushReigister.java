package com.galvatra.mliao.receiver;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.galvatra.mliao.util.EquipmentUtils;
import com.galvatra.mliao.xmpp.XmppManager;

import java.util.Locale;

/**
 * Registers this device for offline pushes with the chat server (bx push request,
 * XmppManager.startAndroidPush). No vendor push SDK is bundled, so the device token is the
 * device's own identifier (EquipmentUtils.getLocalMac) and the phone type is its maker, from which
 * the server picks the push channel.
 * <p>
 * query_type {@link #QUERY_BIND} binds the token, {@link #QUERY_UNBIND} withdraws it (the lock
 * screen's "receive pushes while locked" switch turns pushes on and off this way).
 */
public class PushReigister {
    private static final String TAG = "PushReigister";

    public static final String QUERY_BIND = "bind_token";
    public static final String QUERY_UNBIND = "unbind_token";

    /**
     * Binds this device's token; sent only while connected (the request is dropped otherwise).
     */
    public static void registerPush() {
        send(QUERY_BIND);
    }

    /**
     * Turns pushes on again for this device.
     */
    public static void sendStartPush(Context context) {
        send(QUERY_BIND);
    }

    /**
     * Turns pushes off for this device.
     */
    public static void sendStopPush(Context context) {
        send(QUERY_UNBIND);
    }

    private static void send(String queryType) {
        String token = EquipmentUtils.getLocalMac();
        if (TextUtils.isEmpty(token)) {
            Log.w(TAG, "no device token");
            return;
        }
        XmppManager.getInstance().startAndroidPush(token, phoneType(), queryType);
    }

    private static String phoneType() {
        String maker = Build.MANUFACTURER;
        return TextUtils.isEmpty(maker) ? "android" : maker.toLowerCase(Locale.ROOT);
    }
}
