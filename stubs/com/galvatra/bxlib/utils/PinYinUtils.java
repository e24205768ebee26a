// Stand-in for the maker's in-house library (not served): only the members this app calls.
// The pinyin readings come from pinyin4j (com.belerweb:pinyin4j 2.5.1, Maven Central).
package com.galvatra.bxlib.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Hanyu pinyin of Chinese text, for sorting, the A-Z side index and search. Pinyin is lowercase,
 * without tones, with "v" for "ü"; characters that are not Chinese are kept as they are.
 */
public final class PinYinUtils {
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinYinUtils() {
    }

    /**
     * The distinct readings of a Chinese character, most common first; null for any other character.
     */
    private static String[] readings(char c) {
        if (c < 0x80) {
            return null;
        }
        String[] all;
        try {
            all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
        if (all == null || all.length == 0) {
            return null;
        }
        List<String> distinct = new ArrayList<>(all.length);
        for (String reading : all) {
            if (reading != null && !reading.isEmpty() && !distinct.contains(reading)) {
                distinct.add(reading);
            }
        }
        return distinct.isEmpty() ? null : distinct.toArray(new String[0]);
    }

    /**
     * Full pinyin of the text: "张三abc" gives "zhangsanabc". Null gives "".
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() * 3);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = readings(c);
            if (readings == null) {
                sb.append(c);
            } else {
                sb.append(readings[0]);
            }
        }
        return sb.toString();
    }

    /**
     * The initial of each Chinese character, other characters kept: "张三abc" gives "zsabc".
     * Null gives "".
     */
    public static String getPinYinHeadChar(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = readings(c);
            sb.append(readings == null ? c : readings[0].charAt(0));
        }
        return sb.toString();
    }

    /**
     * The index letter of a name or its pinyin: "A" to "Z" (uppercase), or "#" when it does not start
     * with a Latin letter (digits, symbols, empty).
     */
    public static String getFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        char c = text.charAt(0);
        String[] readings = readings(c);
        if (readings != null) {
            c = readings[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        return "#";
    }

    public static boolean isContainChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /**
     * The part of text that a search condition matches, to be shown highlighted; "" when it does not
     * match. The condition may be a plain substring (case ignored), the pinyin of consecutive
     * characters (the last syllable may be cut short: "zhangs" matches "张三"), or their initials
     * ("zs" matches "张三"). A condition in Chinese that is not a substring is matched by its pinyin.
     */
    public static String getGreenCharacter(String text, String condition) {
        if (text == null || text.isEmpty() || condition == null || condition.isEmpty()) {
            return "";
        }
        int length = condition.length();
        for (int i = 0; i + length <= text.length(); i++) {
            if (text.regionMatches(true, i, condition, 0, length)) {
                return text.substring(i, i + length);
            }
        }
        String key = getPingYin(condition).toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return "";
        }
        String[][] readings = new String[text.length()][];
        for (int i = 0; i < text.length(); i++) {
            String[] r = readings(text.charAt(i));
            readings[i] = r != null ? r
                    : new String[]{String.valueOf(text.charAt(i)).toLowerCase(Locale.ROOT)};
        }
        // pinyin of consecutive characters
        for (int start = 0; start < text.length(); start++) {
            int end = matchSyllables(readings, start, key, 0);
            if (end > start) {
                return text.substring(start, end);
            }
        }
        // initials of consecutive characters
        for (int start = 0; start + key.length() <= text.length(); start++) {
            boolean all = true;
            for (int k = 0; k < key.length() && all; k++) {
                all = hasInitial(readings[start + k], key.charAt(k));
            }
            if (all) {
                return text.substring(start, start + key.length());
            }
        }
        return "";
    }

    /**
     * Matches key[pos..] against the readings of the characters from index; returns the end index
     * (exclusive) of the characters used, or -1.
     */
    private static int matchSyllables(String[][] readings, int index, String key, int pos) {
        if (index >= readings.length) {
            return -1;
        }
        String rest = key.substring(pos);
        for (String syllable : readings[index]) {
            if (syllable.startsWith(rest)) {
                return index + 1;
            }
            if (rest.startsWith(syllable)) {
                int end = matchSyllables(readings, index + 1, key, pos + syllable.length());
                if (end > 0) {
                    return end;
                }
            }
        }
        return -1;
    }

    private static boolean hasInitial(String[] readings, char c) {
        for (String syllable : readings) {
            if (syllable.charAt(0) == c) {
                return true;
            }
        }
        return false;
    }
}
