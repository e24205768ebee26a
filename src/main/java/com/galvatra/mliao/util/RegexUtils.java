package com.galvatra.mliao.util;

import java.util.regex.Pattern;

/**
 * Format checks on user input.
 */
public class RegexUtils {

    /**
     * local@domain.tld: letters, digits and ._%+- before the @, a dotted domain after it whose last
     * label has at least two letters. "a.b@mail.example.com" passes; "a@b", "a b@c.com" and ""
     * fail.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
