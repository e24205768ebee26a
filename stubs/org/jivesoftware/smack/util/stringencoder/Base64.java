/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.util.stringencoder;

import java.nio.charset.Charset;

/** Base64 through a pluggable encoder; the platform one until another is set. */
public class Base64 {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static Encoder base64encoder = AndroidBase64Encoder.getInstance();

    public static void setEncoder(Encoder encoder) {
        if (encoder == null) {
            throw new IllegalArgumentException("encoder must not be null");
        }
        base64encoder = encoder;
    }

    public static String encode(String string) {
        byte[] bytes = string.getBytes(UTF8);
        return base64encoder.encodeToString(bytes, 0, bytes.length);
    }

    public static byte[] decode(String string) {
        return base64encoder.decode(string);
    }

    public interface Encoder {
        byte[] decode(String string);

        String encodeToString(byte[] input, int offset, int len);
    }
}
