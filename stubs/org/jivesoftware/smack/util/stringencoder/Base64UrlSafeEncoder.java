/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.util.stringencoder;

public class Base64UrlSafeEncoder {
    private static StringEncoder base64UrlSafeEncoder;

    public static void setEncoder(StringEncoder encoder) {
        if (encoder == null) {
            throw new IllegalArgumentException("encoder must not be null");
        }
        base64UrlSafeEncoder = encoder;
    }

    public static String encode(String string) {
        return base64UrlSafeEncoder.encode(string);
    }

    public static String decode(String string) {
        return base64UrlSafeEncoder.decode(string);
    }
}
