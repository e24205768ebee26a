/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** Reserved and urgent messages (namespace bx:urgent:message). */
public class ReserveIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:urgent:message";

    public ReserveIQ(String queryType, String jsonContent) {
        super(NAMESPACE, queryType, jsonContent);
    }
}
