/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.ReserveIQ;

/** Parses the answers to ReserveIQ. */
public class ReserveQProvider extends JsonQueryIQProvider<ReserveIQ> {

    @Override
    protected ReserveIQ newIQ(String namespace) {
        return new ReserveIQ(null, null);
    }
}
