/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.extend.packet;

import org.jivesoftware.smack.packet.JsonQueryIQ;

/** Token for a group's QR code (namespace bx:group_token). */
public class GroupQRTokenIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:group_token";
    public static final String GET_GROUP_QRCODE_TOKEN_V2 = "get_group_qrcode_token_v2";

    public GroupQRTokenIQ() {
        super(NAMESPACE, GET_GROUP_QRCODE_TOKEN_V2, null);
    }
}
