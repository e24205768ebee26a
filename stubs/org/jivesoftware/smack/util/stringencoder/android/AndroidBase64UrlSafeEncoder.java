/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.util.stringencoder.android;

import org.jivesoftware.smack.util.stringencoder.StringEncoder;

import java.nio.charset.Charset;

/** URL-safe Base64 on android.util.Base64, without line breaks. */
public class AndroidBase64UrlSafeEncoder implements StringEncoder {
    private static final AndroidBase64UrlSafeEncoder INSTANCE = new AndroidBase64UrlSafeEncoder();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int FLAGS = android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP;

    private AndroidBase64UrlSafeEncoder() {
    }

    public static AndroidBase64UrlSafeEncoder getInstance() {
        return INSTANCE;
    }

    @Override
    public String encode(String string) {
        return android.util.Base64.encodeToString(string.getBytes(UTF8), FLAGS);
    }

    @Override
    public String decode(String string) {
        return new String(android.util.Base64.decode(string, FLAGS), UTF8);
    }
}
