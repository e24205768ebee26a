/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.AgoraGroupIQ;

/** Parses the answers to AgoraGroupIQ. */
public class AgoraGroupIQProvider extends JsonQueryIQProvider<AgoraGroupIQ> {

    @Override
    protected AgoraGroupIQ newIQ(String namespace) {
        return new AgoraGroupIQ(null, null);
    }
}
