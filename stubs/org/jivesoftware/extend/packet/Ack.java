/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.extend.packet;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The server's receipt for a message the client sent, at stream level: <ack id='message id'/>.
 * Its stanza id is the id of the acknowledged message.
 */
public class Ack extends Stanza {
    public static final String ELEMENT = "ack";

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(ELEMENT);
        addCommonAttributes(xml);
        return xml.closeEmptyElement();
    }
}
