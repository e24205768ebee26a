/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.XMPPError;

/** Errors the server reported. */
public abstract class XMPPException extends Exception {

    protected XMPPException(String message) {
        super(message);
    }

    /** The server answered with a stanza error. */
    public static class XMPPErrorException extends XMPPException {
        public XMPPErrorException(XMPPError error) {
            super(String.valueOf(error));
        }
    }

    /** The server ended the stream with a stream error such as conflict. */
    public static class StreamErrorException extends XMPPException {
        public StreamErrorException(String condition) {
            super("Stream error: " + condition);
        }
    }
}
