/*
 * Sends a bare request in the bx:history namespace: IQ writes the iq and query element, and the
 * builder marks query as empty.
 */
package com.galvatra.mliao.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

public class UpMsgIQ extends IQ {
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "bx:history";
    public static final String QUERY_TYPE = "query_type";

    public UpMsgIQ() {
        super(ELEMENT, NAMESPACE);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // Makes query self-closing, so it carries only its xmlns and no query_type or body.
        xml.setEmptyElement();
        return xml;
    }
}
