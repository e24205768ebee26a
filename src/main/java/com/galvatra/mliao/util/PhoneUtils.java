package com.galvatra.mliao.util;

/**
 * Phone number helpers.
 */
public class PhoneUtils {

    /**
     * True when the text is one or more ASCII digits and nothing else: "13800138000" is numeric,
     * "abc12", "+86 138" and "" are not.
     */
    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
