/*
 * Builds the request that sets a group's burn-after-reading time, in namespace bx:group:burn_time
 * with query_type set_burn_time. A caller sets the query type and a JSON body, and toXML writes
 * the full iq with a query child. The query child's attributes are written with optAttribute.
 * GroupIQ defines the same set_burn_time value but sends it under bx:group.
 */
package com.galvatra.mliao.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 群聊阅后即焚时间
 */

public class GroupBurnTimeIQ extends IQ {

    public static final String IQ_ELEMENT = "iq";
    public static final String QUERY_ELEMENT = "query";
    public static final String QUERY_TYPE = "query_type";
    public static final String TYPE = "type";                   //请求类型，get/set
    public static final String XMLNS = "xmlns";                 //命令空间

    public static final String NAME_SPACE = "bx:group:burn_time";

    /**设置阅后即焚时间*/
    public static final String SET_BURN_TIME = "set_burn_time";

    /**查询类型*/
    private String queryType;
    /**消息json字符串*/
    private String jsonContent;
    /**命令空间*/
    private String xmlns = NAME_SPACE;

    public GroupBurnTimeIQ() {
        // Sets query and bx:group:burn_time as the child element name and namespace known to IQ.
        super(QUERY_ELEMENT, NAME_SPACE);
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(IQ_ELEMENT);
        addCommonAttributes(buf);
        // No type set means the request is sent as get.
        if (null == type) {
            buf.attribute(TYPE, "get");
        } else {
            buf.attribute(TYPE, type.toString());
        }
        buf.rightAngleBracket();
        buf.halfOpenElement(QUERY_ELEMENT);
        // xmlns starts as NAME_SPACE and has no setter, so this attribute is always written.
        buf.optAttribute(XMLNS, xmlns);
        // If queryType was never set, optAttribute leaves query_type off the query element instead
        // of writing it.
        buf.optAttribute(QUERY_TYPE, queryType);
        buf.rightAngleBracket();
        // The JSON is added as the escaped text of query.
        buf.escape(jsonContent);
        buf.closeElement(QUERY_ELEMENT);
        buf.closeElement(IQ_ELEMENT);
        return buf;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml){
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
        return "GroupBurnTimeIQ{" +
                "queryType='" + queryType + '\'' +
                ", jsonContent='" + jsonContent + '\'' +
                '}';
    }
}
