package com.galvatra.mliao.agora;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvatra.mliao.ui.BaseApp;

/**
 * Remembers the device's public IP address as last looked up for the call reports
 * (AgoraUpdate), so a report made before a new lookup finishes still has one.
 */
public class AgoraEntiy {
    private static final String PREFS = "agora";
    private static final String KEY_IP = "ip";

    /**
     * The saved address, or "" when none was saved yet.
     */
    public static String getIp() {
        return prefs().getString(KEY_IP, "");
    }

    public static void saveIp(String ip) {
        prefs().edit().putString(KEY_IP, ip).apply();
    }

    private static SharedPreferences prefs() {
        return BaseApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
