/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** One-to-one call channels and tokens (namespace bx:agora). */
public class AgoraIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:agora";

    public AgoraIQ(String queryType, String jsonContent) {
        super(NAMESPACE, queryType, jsonContent);
    }
}
