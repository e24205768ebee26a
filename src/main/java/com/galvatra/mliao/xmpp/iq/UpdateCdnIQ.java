/*
 * Builds the fixed request that updates the login CDN address, in namespace bx:domain. toXML
 * always writes type set and query_type update, and the query element has no body. The queryType
 * field and its accessors do not change the XML; they appear only in the getter and toString.
 */
package com.galvatra.mliao.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 提示更新登录的CDN地址
 */

public class UpdateCdnIQ extends IQ {

    /**主词*/
    public static final String IQ_ELEMENT = "iq";
    public static final String QUERY_ELEMENT = "query";
    public static final String QUERY_TYPE = "query_type";
    public static final String QUERY_TYPE_VALUE = "update";
    public static final String TYPE = "type";                   //请求类型，get/set
    public static final String XMLNS = "xmlns";                 //命令空间

    /**更新CDN命令空间*/
    public static final String NAME_SPACE = "bx:domain";

    /**查询类型*/
    private String queryType;
    /**命令空间*/
    private String xmlns = NAME_SPACE;

    public UpdateCdnIQ() {
        // Sets query and bx:domain as the child element name and namespace known to IQ.
        super(QUERY_ELEMENT, NAME_SPACE);
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(IQ_ELEMENT);
        addCommonAttributes(buf);
        // Type is always set here, whatever type was assigned to the IQ object.
        buf.attribute(TYPE, IQ.Type.set.toString());
        buf.rightAngleBracket();
        buf.halfOpenElement(QUERY_ELEMENT);
        buf.attribute(XMLNS, xmlns);
        // Always update, taken from QUERY_TYPE_VALUE rather than the queryType field.
        buf.attribute(QUERY_TYPE, QUERY_TYPE_VALUE);
        buf.rightAngleBracket();
        // query is closed right after its start tag, so no text or children are sent.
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

    @Override
    public String toString() {
        return "UpdateCdnIQ{" +
                "xmlns='" + xmlns + '\'' +
                ", queryType='" + queryType + '\'' +
                '}';
    }
}
