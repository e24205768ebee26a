/*
 * Small string helpers: a file name from a url, a readable file size and a long-number check.
 */
package com.galvatra.mliao.util;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;

/**
 * String 相关的工具类
 */
public class StringUtils {

    /**
     * 获取http路径下的文件名称
     *
     * @param url
     * @return
     */
    public static String getUrlFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Zero or negative shows the unknown label; 512 gives "512.0B" because the double is
     * concatenated as is, 2048 gives "2.00KB", and 1536000 gives "1.46MB" since 1536000 / 1048576
     * is about 1.465.
     */
    public static String getFileSize(double fSize) {
        String fileSize;
        if (fSize <= 0) {
            fileSize = LanguageUtils.getString(R.string.itemFileVm_unknown);
        } else if (fSize < 1024) {
            fileSize = fSize + "B";
        } else if (fSize < (1024 * 1024)) {
            double kb = fSize / 1024;
            fileSize = String.format("%.2f", kb) + "KB";
        } else {
            double mb = fSize / 1024 / 1024;
            fileSize = String.format("%.2f", mb) + "MB";
        }
        return fileSize;
    }

    public static String getFileSize(String message) {
        String fileSize;
        try {
            double fSize;
            // A null or non-numeric string throws here and yields the unknown label.
            fSize = Double.valueOf(message);
            fileSize = getFileSize(fSize);
        } catch (Exception e) {
            e.printStackTrace();
            fileSize = BaseApp.getInstance().getString(R.string.itemFileVm_unknown);
        }
        return fileSize;
    }

    /**
     * 判断是否为长整型;
     *
     * @param msg 待判断的字符
     * @return flag true 是 false否;
     */
    public static boolean isLong(String msg) {
        boolean flag = false;
        try {
            // A null string, a decimal such as "1.5" or a value beyond the long range throws,
            // giving false.
            Long.parseLong(msg);
            flag = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }
}
