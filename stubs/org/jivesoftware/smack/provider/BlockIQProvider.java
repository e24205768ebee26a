/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.BlockIQ;

/** Parses the answers to BlockIQ. */
public class BlockIQProvider extends JsonQueryIQProvider<BlockIQ> {

    @Override
    protected BlockIQ newIQ(String namespace) {
        return new BlockIQ();
    }
}
