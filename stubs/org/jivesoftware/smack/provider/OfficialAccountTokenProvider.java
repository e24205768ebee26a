/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.OfficialAccountTokenIQ;

/** Parses the answers to OfficialAccountTokenIQ. */
public class OfficialAccountTokenProvider extends JsonQueryIQProvider<OfficialAccountTokenIQ> {

    @Override
    protected OfficialAccountTokenIQ newIQ(String namespace) {
        return new OfficialAccountTokenIQ();
    }
}
