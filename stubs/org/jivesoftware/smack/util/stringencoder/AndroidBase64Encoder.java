/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.util.stringencoder;

/** Base64 on android.util.Base64, without line breaks (the fork keeps it in this package). */
public class AndroidBase64Encoder implements Base64.Encoder {
    private static final AndroidBase64Encoder INSTANCE = new AndroidBase64Encoder();
    private static final int FLAGS = android.util.Base64.NO_WRAP;

    private AndroidBase64Encoder() {
    }

    public static AndroidBase64Encoder getInstance() {
        return INSTANCE;
    }

    @Override
    public byte[] decode(String string) {
        return android.util.Base64.decode(string, android.util.Base64.DEFAULT);
    }

    @Override
    public String encodeToString(byte[] input, int offset, int len) {
        return android.util.Base64.encodeToString(input, offset, len, FLAGS);
    }
}
