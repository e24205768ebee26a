/*
 * Turns epoch timestamps into display strings and back, using fixed-pattern SimpleDateFormat
 * objects in the device's default time zone. Several methods compare a timestamp with the start of
 * the current local day, computed by getCurrentDateStamp, to choose between a clock time, a
 * localized yesterday label and a full date. The static formatters are created once and shared by
 * every call, while the methods that take a pattern build a new formatter each time.
 * getShowMsgTime keeps its formatter behind a SoftReference so it can be rebuilt after the garbage
 * collector clears it.
 */
package com.galvatra.mliao.util;

import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final SimpleDateFormat ymd_Format = new SimpleDateFormat("yyyy/MM/dd");
    private static final SimpleDateFormat hm_Format = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat date_ymdhm_Format = new SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss'Z'");
    private static final SimpleDateFormat ymdhm_Format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private static final SimpleDateFormat ymdhm_Formats = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private static final SimpleDateFormat md_Format = new SimpleDateFormat("MM/dd");
    private static SoftReference<SimpleDateFormat> MSG_SHOW_FORMAT;


    /**
     * Returns seconds since the epoch at today's local midnight: formatting now with a date-only
     * pattern and parsing it back drops the hours, minutes and seconds. Returns 0 if the parse
     * fails.
     */
    private static int getCurrentDateStamp() {
        long now = System.currentTimeMillis();
        String today = ymd_Format.format(new Date(now));
        int nowTime = 0;
        try {
            nowTime = (int) (ymd_Format.parse(today).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nowTime;
    }

    public static String getTimeType(long stamp) {
        int nowStamp = getCurrentDateStamp();
        Date dateOld = new Date(stamp);
        String timeType;
        // The millisecond stamp is cut to seconds to compare with midnight. A stamp exactly at
        // midnight is not greater, so it falls into the yesterday branch.
        if ((stamp / 1000) > nowStamp) {
            timeType = hm_Format.format(dateOld);
        } else if (nowStamp - stamp / 1000 < 24 * 3600) {
            timeType = LanguageUtils.getString(R.string.momentsActivity_vm_yesterday) + hm_Format.format(dateOld);
        } else {
            timeType = ymdhm_Format.format(dateOld);
        }
        return timeType;
    }

    /**
     * Uses the same day split as getTimeType but takes seconds. It returns the bare yesterday
     * label with no time, and MM/dd for older dates.
     */
    public static String getChatTime(int stamp) {
        int nowStamp = getCurrentDateStamp();
        // The 1000L literal widens the product to long, so large second values do not overflow
        // int.
        Date dateOld = new Date(stamp * 1000L);
        String timeType;
        if (stamp > nowStamp) {
            timeType = hm_Format.format(dateOld);
        } else if (nowStamp - stamp < 24 * 3600) {
            timeType = LanguageUtils.getString(R.string.momentsActivity_vm_yesterday);
        } else {
            timeType = md_Format.format(dateOld);
        }
        return timeType;
    }

    public static int getTimestamp(String time) {
        int stamp;
        try {
            // Parses in the default time zone. The quoted 'T' and 'Z' are literal characters, so
            // the text must contain them, and no zone offset is applied.
            stamp = (int) (date_ymdhm_Format.parse(time).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse failure, including null text, returns the current time in seconds minus
            // 28800 seconds (eight hours).
            stamp = (int) ((System.currentTimeMillis() / 1000) - 28800);
        }
        return stamp;
    }

    public static String getStampToTime(long stamp) {
        return ymdhm_Formats.format(new Date(stamp));
    }

    public static String getStampToTimeNew(String stamp) {
        String timeStamp = "";
        if (!TextUtils.isEmpty(stamp)) {
            // The text is read as a decimal millisecond count of exactly 13 digits. Longer text is
            // cut and shorter text is right-padded with zeros, so the 10-digit "1600000000"
            // becomes 1600000000000 ms.
            if (stamp.length() > 13) {
                stamp = stamp.substring(0, 13);
            } else if (stamp.length() < 13) {
                StringBuilder sb = new StringBuilder(13);
                sb.append(stamp);
                while (sb.length() < 13) {
                    sb.append("0");
                }
                stamp = sb.toString();
            }
            try {
                timeStamp = ymdhm_Formats.format(new Date(Long.valueOf(stamp)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return timeStamp;
    }

    public static String getStampToTimes(long stamp) {
        // stamp is a long, so stamp * 1000 converts seconds to milliseconds without int overflow.
        return ymdhm_Formats.format(new Date(stamp * 1000));
    }

    /**
     * Splits a second count into days, hours, minutes and seconds with localized unit labels,
     * leaving out only leading zero units. For example, 90061 gives 1 day 1 hour 1 minute 1 second
     * and 61 gives 1 minute 1 second, while 86400 still prints zero hours, minutes and seconds.
     */
    public static String secondToTime(long second) {
        long days = second / 86400;
        second = second % 86400;
        long hours = second / 3600;
        second = second % 3600;
        long minutes = second / 60;
        second = second % 60;
        if (days > 0) {
            return days + BaseApp.getInstance().getString(R.string.day) + hours + BaseApp.getInstance().getString(R.string.hour) + minutes + BaseApp.getInstance().getString(R.string.minute) + second + BaseApp.getInstance().getString(R.string.second);
        } else {
            if (hours > 0) {
                return hours + BaseApp.getInstance().getString(R.string.hour) + minutes + BaseApp.getInstance().getString(R.string.minute) + second + BaseApp.getInstance().getString(R.string.second);
            }
            if (minutes > 0) {
                return minutes + BaseApp.getInstance().getString(R.string.minute) + second + BaseApp.getInstance().getString(R.string.second);
            }
        }
        return second + BaseApp.getInstance().getString(R.string.second);
    }

    public static String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }

    /**
     * Returns the empty string if currentTime is not a decimal long or the pattern is invalid.
     */
    public static String strFormatDate(String currentTime, String formatType) {
        long millis = 0;
        String strTime = "";
        try {
            millis = Long.valueOf(currentTime);
            Date date = longToDate(millis, formatType);
            strTime = dateToString(date, formatType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strTime;
    }

    public static Date longToDate(long currentTime, String formatType) throws ParseException {
        // Formatting and then parsing with the same pattern drops every field the pattern lacks.
        // With "yyyy-MM-dd" the result is local midnight of that day.
        Date dateOld = new Date(currentTime);
        String sDateTime = dateToString(dateOld, formatType);
        return stringToDate(sDateTime, formatType);
    }

    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }

    public static String getShowMsgTime(long msgTime) {
        SimpleDateFormat format;
        // The formatter is built on first use, and again whenever the garbage collector has
        // cleared the soft reference.
        if (MSG_SHOW_FORMAT == null) {
            format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            MSG_SHOW_FORMAT = new SoftReference<>(format);
        } else {
            format = MSG_SHOW_FORMAT.get();
        }

        if (format == null) {
            format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            MSG_SHOW_FORMAT = new SoftReference<>(format);
        }
        return format.format(new Date(msgTime));
    }

    public static String getMsgServiceTime(long msgTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(msgTime));
    }
}
