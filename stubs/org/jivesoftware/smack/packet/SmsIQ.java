/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

import org.json.JSONException;
import org.json.JSONObject;

/** SMS codes over XMPP (namespace bx:sms); phone and code travel as the JSON {"phone":..,"code":..}. */
public class SmsIQ extends JsonQueryIQ {
    public static final String NAMESPACE = "bx:sms";

    private final JSONObject body = new JSONObject();

    public SmsIQ() {
        super(NAMESPACE, null, null);
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public void setCode(String code) {
        put("code", code);
    }

    private void put(String name, String value) {
        try {
            body.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        setJsonContent(body.toString());
    }
}
