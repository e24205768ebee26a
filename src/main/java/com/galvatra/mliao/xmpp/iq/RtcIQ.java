/*
 * Carries call-signalling payloads in the bx:rtc_signalling namespace. Its query_type is fixed to
 * trans_signalling, so a caller only supplies the JSON through setJsonContent. toXML writes the
 * complete iq and query itself, using the iq and query element names inherited from IQ.
 */
package com.galvatra.mliao.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class RtcIQ extends IQ {
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "bx:rtc_signalling";
    public static final String QUERY_TYPE = "query_type";
    /**
     * No setter exists, so every RtcIQ sends trans_signalling.
     */
    private String queryType = "trans_signalling";
    private String jsonContent;

    public RtcIQ() {
        super(ELEMENT, NAMESPACE);
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(IQ_ELEMENT);
        addCommonAttributes(buf);
        // A missing type is sent as get.
        if (null == type) {
            buf.attribute("type", "get");
        } else {
            buf.attribute("type", type.toString());
        }
        buf.rightAngleBracket();
        buf.halfOpenElement(QUERY_ELEMENT);
        buf.attribute("xmlns", NAMESPACE);
        buf.attribute(QUERY_TYPE, queryType);
        buf.rightAngleBracket();
        // The signalling JSON becomes the escaped text of query.
        buf.escape(jsonContent);
        buf.closeElement(QUERY_ELEMENT);
        buf.closeElement(IQ_ELEMENT);
        return buf;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        return null;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }
}
