/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.AgoraIQ;

/** Parses the answers to AgoraIQ. */
public class AgoraIQProvider extends JsonQueryIQProvider<AgoraIQ> {

    @Override
    protected AgoraIQ newIQ(String namespace) {
        return new AgoraIQ(null, null);
    }
}
