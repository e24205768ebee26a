/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smackx.iqregister.packet;

import org.jivesoftware.smack.packet.IQ;

import java.util.Map;

/** XEP-0077 in-band registration: <query xmlns='jabber:iq:register'><username>..</username>...</query> */
public class Registration extends IQ {
    public static final String NAMESPACE = "jabber:iq:register";

    private final Map<String, String> attributes;

    public Registration(Map<String, String> attributes) {
        super(QUERY_ELEMENT, NAMESPACE);
        this.attributes = attributes;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                xml.element(entry.getKey(), entry.getValue());
            }
        }
        return xml;
    }
}
