/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** Push registration and push settings: start_android_send, set_privacy (namespace bx:push). */
public class BindPushIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:push";

    public BindPushIQ(String queryType, String jsonContent) {
        super(NAMESPACE, queryType, jsonContent);
        setType(Type.set);
    }
}
