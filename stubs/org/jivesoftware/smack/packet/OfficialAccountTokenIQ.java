/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** Token for the official-accounts HTTP API (namespace bx:publish). */
public class OfficialAccountTokenIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:publish";

    public static final String GET_SERVICE_TOKEN = "get_service_token";

    public OfficialAccountTokenIQ() {
        super(NAMESPACE, GET_SERVICE_TOKEN, null);
    }
}
