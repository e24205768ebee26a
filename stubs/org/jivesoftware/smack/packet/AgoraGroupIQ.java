/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** Group calls (namespace bx:group:call). */
public class AgoraGroupIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:group:call";

    public AgoraGroupIQ(String queryType, String jsonContent) {
        super(NAMESPACE, queryType, jsonContent);
    }
}
