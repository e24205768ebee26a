/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.extend.provider;

import org.jivesoftware.extend.packet.GroupQRTokenIQ;
import org.jivesoftware.smack.provider.JsonQueryIQProvider;

/** Parses the answer to GroupQRTokenIQ. */
public class GroupQRTokenProvider extends JsonQueryIQProvider<GroupQRTokenIQ> {

    @Override
    protected GroupQRTokenIQ newIQ(String namespace) {
        return new GroupQRTokenIQ();
    }
}
