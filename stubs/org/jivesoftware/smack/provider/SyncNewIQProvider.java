/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.SyncNewIQ;

/** Parses the answers to SyncNewIQ. */
public class SyncNewIQProvider extends JsonQueryIQProvider<SyncNewIQ> {

    @Override
    protected SyncNewIQ newIQ(String namespace) {
        return new SyncNewIQ(null, null);
    }
}
