/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** Blocking strangers: add_us_stranger_filter, del_us_stranger_filter, check_us_stranger_filter (namespace bx:privacy). */
public class BlockIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:privacy";

    /** Blocking is the query type a new BlockIQ starts with; the IQ is addressed to the stranger. */
    public static final String BLOCK = "add_us_stranger_filter";

    public BlockIQ() {
        super(NAMESPACE, BLOCK, null);
    }
}
