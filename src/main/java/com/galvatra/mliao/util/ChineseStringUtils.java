package com.galvatra.mliao.util;

/**
 * Cuts names by characters (code points), so a Chinese character or an emoji is never split in
 * half.
 */
public class ChineseStringUtils {

    /**
     * The first length characters: ("abcdefghijkl", 10) gives "abcdefghij". Shorter text is
     * returned whole; null gives "".
     */
    public static String substring(String text, int length) {
        if (text == null || length <= 0) {
            return "";
        }
        int count = text.codePointCount(0, text.length());
        if (count <= length) {
            return text;
        }
        return text.substring(0, text.offsetByCodePoints(0, length));
    }

    /**
     * The last length characters, as shown in a text avatar: ("张小明", 2) gives "小明", ("Tom", 2)
     * gives "om". Shorter text is returned whole; null gives "".
     */
    public static String substringN(String text, int length) {
        if (text == null || length <= 0) {
            return "";
        }
        int count = text.codePointCount(0, text.length());
        if (count <= length) {
            return text;
        }
        return text.substring(text.offsetByCodePoints(0, count - length));
    }
}
