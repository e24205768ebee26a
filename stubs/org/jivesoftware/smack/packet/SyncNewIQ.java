/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** Conversation sync after the offline fetch (namespace bx:session). */
public class SyncNewIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:session";

    public SyncNewIQ(String queryType, String jsonContent) {
        super(NAMESPACE, queryType, jsonContent);
    }
}
