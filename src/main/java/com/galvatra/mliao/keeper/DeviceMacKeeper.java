/*
 * Keeps one device identifier string under the key "Mac" in the "deviceMac" preferences file;
 * getMac returns null until putMac has stored a value, and putMac commits synchronously.
 */
package com.galvatra.mliao.keeper;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvatra.mliao.ui.BaseApp;

/**
 * 设备唯一标识mac
 */
public class DeviceMacKeeper {
    private static final String DEVICE_MAC = "deviceMac";
    private static final String MAC = "Mac";
    private SharedPreferences sp;

    public DeviceMacKeeper() {
        sp = BaseApp.getInstance().getSharedPreferences(DEVICE_MAC, Context.MODE_PRIVATE);
    }

    public void putMac(String mac) {
        sp.edit().putString(MAC, mac).commit();
    }

    public String getMac() {
        return sp.getString(MAC, null);
    }
}
