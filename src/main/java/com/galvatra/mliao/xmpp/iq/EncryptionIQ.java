/*
 * Builds the bx:ecdh_encryption request by hand. toXML writes the whole iq element and its query
 * child itself, so Smack's child-element hook is not used and returns null here. A caller sets
 * queryType and content, and optionally the IQ type, before sending.
 */
package com.galvatra.mliao.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 消息加密: the users' public keys for end-to-end encryption.
 * <iq type><query xmlns="bx:ecdh_encryption" query_type="get_user_key|upload_user_key">JSON</query></iq>,
 * the JSON being a KeyBean (user_jid, public_key, version). EncryptionProvider reads the answer
 * back into queryType and content.
 */
public class EncryptionIQ extends IQ {

    /**主词*/
    public static final String IQ_ELEMENT = "iq";
    public static final String QUERY_ELEMENT = "query";
    public static final String QUERY_TYPE = "query_type";
    public static final String TYPE = "type";                   //请求类型，get/set
    public static final String XMLNS = "xmlns";                 //命令空间
    /**加密命令空间*/
    public static final String NAME_SPACE = "bx:ecdh_encryption";

    /**查询类型*/
    private String queryType;
    /**消息json字符串*/
    private String content;

    public EncryptionIQ() {
        // Gives the IQ the same child name and namespace that toXML writes for the query element.
        super(QUERY_ELEMENT, NAME_SPACE);
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(IQ_ELEMENT);
        addCommonAttributes(buf);
        // An unset type is sent as get. Any other type, such as set, is written through its
        // toString.
        if (null == type) {
            buf.attribute(TYPE, "get");
        } else {
            buf.attribute(TYPE, type.toString());
        }
        buf.rightAngleBracket();
        buf.halfOpenElement(QUERY_ELEMENT);
        buf.attribute(XMLNS, NAME_SPACE);
        buf.optAttribute(QUERY_TYPE, queryType);
        buf.rightAngleBracket();
        // content is the KeyBean JSON and is escaped so that &, < and > cannot break the XML.
        buf.escape(content);
        buf.closeElement(QUERY_ELEMENT);
        buf.closeElement(IQ_ELEMENT);
        return buf;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // The toXML above never calls this builder, so returning null has no effect on what is
        // sent.
        return null;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Prints the query type and the JSON body; the IQ's id and type are not included.
        return "EncryptionIQ{" +
                "queryType='" + queryType + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
