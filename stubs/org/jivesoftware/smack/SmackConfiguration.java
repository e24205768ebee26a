/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack;

import javax.net.ssl.HostnameVerifier;

/** Process-wide settings. */
public final class SmackConfiguration {
    private static int defaultPacketReplyTimeout = 5000;
    private static HostnameVerifier defaultHostnameVerifier;

    private SmackConfiguration() {
    }

    public static int getDefaultPacketReplyTimeout() {
        return defaultPacketReplyTimeout;
    }

    public static void setDefaultPacketReplyTimeout(int timeout) {
        if (timeout <= 0) {
            throw new IllegalArgumentException("timeout must be positive");
        }
        defaultPacketReplyTimeout = timeout;
    }

    /** Used for TLS when the connection's configuration names no verifier. */
    public static void setDefaultHostnameVerifier(HostnameVerifier verifier) {
        defaultHostnameVerifier = verifier;
    }

    public static HostnameVerifier getDefaultHostnameVerifier() {
        return defaultHostnameVerifier;
    }
}
