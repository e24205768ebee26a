/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack;

/** Failures of the client side: not connected, no answer in time, a refused negotiation. */
public class SmackException extends Exception {

    public SmackException(String message) {
        super(message);
    }

    public SmackException(Throwable cause) {
        super(cause);
    }

    public static class NotConnectedException extends SmackException {
        public NotConnectedException() {
            super("Client is not, or no longer, connected");
        }
    }

    public static class NoResponseException extends SmackException {
        public NoResponseException(long timeout) {
            super("No response received within reply timeout. Timeout was " + timeout + "ms");
        }
    }
}
