/*
 * Builds the request for the user's detailed level rights: namespace bx:user:rights with
 * query_type get_detail_rights. RightsIQ shares this namespace but uses get_total_rights. A caller
 * sets the query type and an optional JSON body. toXML then writes an iq with its common
 * attributes and type, and inside it a query element carrying both, with the JSON as escaped text.
 */
package com.galvatra.mliao.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 我的等级权限
 */

public class GradeRightIQ extends IQ {

    /**主词*/
    public static final String IQ_ELEMENT = "iq";
    public static final String QUERY_ELEMENT = "query";
    public static final String QUERY_TYPE = "query_type";
    public static final String TYPE = "type";                   //请求类型，get/set
    public static final String XMLNS = "xmlns";                 //命令空间

    /**获取用户等级权限命令空间*/
    public static final String NAME_SPACE = "bx:user:rights";

    /**查询我的等级权限*/
    public static final String QUERY_TYPE_VALUE = "get_detail_rights";

    /**查询类型*/
    private String queryType;
    /**消息json字符串*/
    private String jsonContent;
    /**命令空间*/
    private String xmlns = NAME_SPACE;

    public GradeRightIQ() {
        // Sets query and bx:user:rights as the child element name and namespace known to IQ.
        super(QUERY_ELEMENT, NAME_SPACE);
    }

    @Override
    public XmlStringBuilder toXML() {
        // The whole stanza is built here rather than by IQ, so outer tags and attribute order come
        // only from this method.
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(IQ_ELEMENT);
        addCommonAttributes(buf);
        // A missing type falls back to get.
        if (null == type) {
            buf.attribute(TYPE, "get");
        } else {
            buf.attribute(TYPE, type.toString());
        }
        buf.rightAngleBracket();
        buf.halfOpenElement(QUERY_ELEMENT);
        buf.attribute(XMLNS, xmlns);
        // Written with the non-optional attribute call, so QUERY_TYPE_VALUE or another value
        // should be set before sending.
        buf.attribute(QUERY_TYPE, queryType);
        buf.rightAngleBracket();
        // The JSON becomes the escaped text content of query.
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
        return "GradeRightIQ{" +
                "xmlns='" + xmlns + '\'' +
                ", queryType='" + queryType + '\'' +
                ", jsonContent='" + jsonContent + '\'' +
                '}';
    }
}
