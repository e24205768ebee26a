package com.galvatra.mliao.util;

import android.content.Context;

/**
 * The official-account screens' name for the network check; the same check as NetworkUtil.
 */
public class CheckNetwork {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }
}
