package com.galvatra.mliao.global;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock text of the lock screen.
 */
public class TimeUtil {

    /**
     * The current time as 24-hour "HH:mm", e.g. "09:05".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
