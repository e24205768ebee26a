/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A stanza error. The fork's server puts its int code (409, 1002-1037, ...) in the code attribute:
 * <error code='1004' type='cancel'><condition xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/><text>..</text></error>.
 */
public class XMPPError {
    public static final String NAMESPACE = "urn:ietf:params:xml:ns:xmpp-stanzas";

    private final int code;
    private final String type;
    private final String condition;
    private final String descriptiveText;

    public XMPPError(int code, String type, String condition, String descriptiveText) {
        this.code = code;
        this.type = type;
        this.condition = condition;
        this.descriptiveText = descriptiveText;
    }

    public int getCode() {
        return code;
    }

    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("error");
        if (code != 0) {
            xml.attribute("code", String.valueOf(code));
        }
        xml.optAttribute("type", type);
        xml.rightAngleBracket();
        if (condition != null) {
            xml.halfOpenElement(condition).xmlnsAttribute(NAMESPACE).closeEmptyElement();
        }
        if (descriptiveText != null) {
            xml.halfOpenElement("text").xmlnsAttribute(NAMESPACE).rightAngleBracket();
            xml.escape(descriptiveText).closeElement("text");
        }
        xml.closeElement("error");
        return xml;
    }

    @Override
    public String toString() {
        return "XMPPError: " + condition + " - " + type + " [" + code + "]"
                + (descriptiveText == null ? "" : " \"" + descriptiveText + "\"");
    }
}
