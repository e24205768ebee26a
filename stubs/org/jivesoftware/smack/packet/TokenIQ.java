/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/** Tokens: get_login_token, get_grant_auth_token, get_upload_token (namespace bx:token). */
public class TokenIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:token";

    public TokenIQ() {
        super(NAMESPACE, null, null);
    }
}
