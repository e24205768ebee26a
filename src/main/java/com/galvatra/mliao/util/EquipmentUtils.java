package com.galvatra.mliao.util;

import android.os.Build;
import android.text.TextUtils;

import com.galvatra.mliao.keeper.DeviceMacKeeper;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Device identity sent at login and compared in the device list.
 */
public class EquipmentUtils {

    /**
     * Placeholder that Android 6+ returns instead of the real Wi-Fi MAC.
     */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /**
     * The device's identifier, kept in DeviceMacKeeper so it never changes for this install: the
     * Wi-Fi interface's hardware address when the system exposes it, otherwise a random id made
     * once, in the same "xx:xx:xx:xx:xx:xx" form.
     */
    public static synchronized String getLocalMac() {
        DeviceMacKeeper keeper = new DeviceMacKeeper();
        String mac = keeper.getMac();
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        mac = readWlanMac();
        if (TextUtils.isEmpty(mac) || HIDDEN_MAC.equals(mac)) {
            mac = randomMac();
        }
        keeper.putMac(mac);
        return mac;
    }

    /**
     * Maker and model, e.g. "Google Pixel 3".
     */
    public static String GetDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return model;
        }
        return (manufacturer + " " + model).trim();
    }

    private static String readWlanMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] address = nif.getHardwareAddress();
                if (address == null || address.length == 0) {
                    return null;
                }
                return format(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String randomMac() {
        UUID uuid = UUID.randomUUID();
        long bits = uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits();
        byte[] address = new byte[6];
        for (int i = 0; i < 6; i++) {
            address[i] = (byte) (bits >>> (8 * i));
        }
        // Locally administered, unicast.
        address[0] = (byte) ((address[0] | 0x02) & 0xfe);
        return format(address);
    }

    private static String format(byte[] address) {
        StringBuilder sb = new StringBuilder(17);
        for (int i = 0; i < address.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.ROOT, "%02x", address[i] & 0xff));
        }
        return sb.toString();
    }
}
