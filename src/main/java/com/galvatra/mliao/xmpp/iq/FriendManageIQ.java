/*
 * Builds the roster request stanza in the bx:roster namespace, with subscribe_ack as the
 * query_type value defined here. A caller sets the query_type and a JSON body, and toXML writes
 * the whole iq itself. That output is an iq carrying the common attributes and a type, wrapping a
 * query with xmlns, query_type and the escaped JSON text.
 */
package com.galvatra.mliao.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 好友管理
 */

public class FriendManageIQ extends IQ {

    /**主词*/
    public static final String IQ_ELEMENT = "iq";
    public static final String QUERY_ELEMENT = "query";
    public static final String QUERY_TYPE = "query_type";
    public static final String TYPE = "type";                   //请求类型，get/set
    public static final String XMLNS = "xmlns";                 //命令空间

    /**好友命令空间*/
    public static final String NAME_SPACE = "bx:roster";

    /**订阅确认*/
    public static final String QUERY_SUBSCRIBE_ACK = "subscribe_ack";

    /**查询类型*/
    private String queryType;
    /**消息json字符串*/
    private String jsonContent;
    /**命令空间*/
    private String xmlns = NAME_SPACE;

    public FriendManageIQ() {
        // Registers query and bx:roster as this IQ's child element name and namespace, the same
        // pair toXML writes.
        super(QUERY_ELEMENT, NAME_SPACE);
    }

    @Override
    public XmlStringBuilder toXML() {
        // Serialization order matters: attributes can only be added before rightAngleBracket
        // closes each start tag.
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(IQ_ELEMENT);
        addCommonAttributes(buf);
        // When no type is set the request is sent as get.
        if (null == type) {
            buf.attribute(TYPE, "get");
        } else {
            buf.attribute(TYPE, type.toString());
        }
        buf.rightAngleBracket();
        buf.halfOpenElement(QUERY_ELEMENT);
        buf.attribute(XMLNS, xmlns);
        // The non-optional attribute call has no skip for a null value, so queryType should be set
        // first.
        buf.attribute(QUERY_TYPE, queryType);
        buf.rightAngleBracket();
        // Escaping keeps characters such as & and < in the JSON as text of query rather than
        // markup.
        buf.escape(jsonContent);
        buf.closeElement(QUERY_ELEMENT);
        buf.closeElement(IQ_ELEMENT);
        return buf;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        return null;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    @Override
    public String toString() {
        return "FriendConcernIQ{" +
                "xmlns='" + xmlns + '\'' +
                ", queryType='" + queryType + '\'' +
                ", jsonContent='" + jsonContent + '\'' +
                '}';
    }
}
