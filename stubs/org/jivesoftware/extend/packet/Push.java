/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.extend.packet;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A notice relayed by the server, at stream level:
 * <push to='..' from='..' id='..' type='friend_zone' query_type='push|notice'>content</push>.
 */
public class Push extends Stanza {
    public static final String ELEMENT = "push";

    private final String type;
    private String content;
    private String queryType;

    public Push(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(ELEMENT);
        addCommonAttributes(xml);
        xml.optAttribute("type", type);
        xml.optAttribute("query_type", queryType);
        xml.rightAngleBracket();
        xml.escape(content);
        return xml.closeElement(ELEMENT);
    }
}
