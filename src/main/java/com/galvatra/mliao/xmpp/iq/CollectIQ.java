/*
 * Builds the favorites request stanza in the bx:favorite namespace. A caller picks a query_type
 * value below, passes it to setQueryType, puts the arguments in setJsonContent and sends the IQ.
 * toXML writes the whole iq element by hand: the outer iq, then a query child carrying xmlns and
 * query_type, then the JSON as that child's escaped text.
 */
package com.galvatra.mliao.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 收藏消息
 */

public class CollectIQ extends IQ {

    public static final String IQ_ELEMENT = "iq";
    public static final String QUERY_ELEMENT = "query";
    public static final String QUERY_TYPE = "query_type";
    public static final String TYPE = "type";                   //请求类型，get/set
    public static final String XMLNS = "xmlns";                 //命令空间

    public static final String NAME_SPACE = "bx:favorite";

    /**添加收藏*/
    public static final String ADD = "add";
    /**搜索收藏*/
    public static final String QUERY_MYSELF = "query_myself";
    /**删除收藏*/
    public static final String DELETE = "delete";
    /**检查是否收藏过*/
    public static final String CHECK = "check";

    /**
     * GET_BODY, CLEAR_OUT and the other query_type values only take effect once passed to
     * setQueryType; the namespace stays bx:favorite for all of them.
     */
    public static final String GET_BODY = "get_body";

    public static final String CLEAR_OUT = "clear_out";

    /**收藏查询类型*/
    private String queryType;
    /**消息json字符串*/
    private String jsonContent;
    /**命令空间*/
    private String xmlns = NAME_SPACE;

    public CollectIQ() {
        // Gives IQ the child element name query and namespace bx:favorite, matching the query
        // element that toXML writes.
        super(QUERY_ELEMENT, NAME_SPACE);
    }

    @Override
    public XmlStringBuilder toXML() {
        // The full stanza is assembled here in a fixed order: open iq, add its attributes, close
        // the start tag, then query with its attributes, the body and both closing tags.
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(IQ_ELEMENT);
        // Adds the stanza attributes held by the IQ base, such as id, to and from.
        addCommonAttributes(buf);
        // An IQ with no type is sent as get; otherwise the type's string form is used, e.g. set
        // for IQ.Type.set.
        if (null == type) {
            buf.attribute(TYPE, "get");
        } else {
            buf.attribute(TYPE, type.toString());
        }
        buf.rightAngleBracket();
        buf.halfOpenElement(QUERY_ELEMENT);
        buf.attribute(XMLNS, xmlns);
        // attribute, unlike optAttribute, has no skip for a null value, so setQueryType should be
        // called before serialization.
        buf.attribute(QUERY_TYPE, queryType);
        buf.rightAngleBracket();
        // The JSON body is escaped so it stays as text inside query, e.g. "<" becomes "&lt;".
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
        return "CollectIQ{" +
                "queryType='" + queryType + '\'' +
                ", jsonContent='" + jsonContent + '\'' +
                '}';
    }
}
