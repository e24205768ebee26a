/*
 * Builds the request for the user's total level rights: namespace bx:user:rights with query_type
 * get_total_rights. GradeRightIQ uses the same namespace for get_detail_rights. A caller sets the
 * query type and an optional JSON body. toXML writes the whole iq, with a query child carrying
 * xmlns, query_type and the escaped JSON text.
 */
package com.galvatra.mliao.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 等级权限
 */

public class RightsIQ extends IQ {

    /**主词*/
    public static final String IQ_ELEMENT = "iq";
    public static final String QUERY_ELEMENT = "query";
    public static final String QUERY_TYPE = "query_type";
    public static final String TYPE = "type";                   //请求类型，get/set
    public static final String XMLNS = "xmlns";                 //命令空间
    /**等级权限命令空间*/
    public static final String NAME_SPACE = "bx:user:rights";

    /**查询等级权限*/
    public static final String QUERY_TYPE_VALUE = "get_total_rights";

    /**查询类型*/
    private String queryType;
    /**消息json字符串*/
    private String jsonContent;
    /**命令空间*/
    private String xmlns = NAME_SPACE;

    public RightsIQ() {
        // Sets query and bx:user:rights as the child element name and namespace known to IQ.
        super(QUERY_ELEMENT, NAME_SPACE);
    }

    @Override
    public XmlStringBuilder toXML() {
        // The stanza is built entirely here; IQ does not wrap or add the query element.
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(IQ_ELEMENT);
        addCommonAttributes(buf);
        // A missing type is sent as get.
        if (null == type) {
            buf.attribute(TYPE, "get");
        } else {
            buf.attribute(TYPE, type.toString());
        }
        buf.rightAngleBracket();
        buf.halfOpenElement(QUERY_ELEMENT);
        buf.attribute(XMLNS, xmlns);
        // The non-optional attribute call has no skip for a null value, so set queryType before
        // sending.
        buf.attribute(QUERY_TYPE, queryType);
        buf.rightAngleBracket();
        // The JSON is written as escaped text inside query.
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
        return "RightsIQ{" +
                "xmlns='" + xmlns + '\'' +
                ", queryType='" + queryType + '\'' +
                ", jsonContent='" + jsonContent + '\'' +
                '}';
    }
}
