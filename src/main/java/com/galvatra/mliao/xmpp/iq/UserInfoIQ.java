/*
 * Builds bx:register requests for user information, the same namespace ModifyPassword uses. IQ
 * writes the iq and the opening query element, and getIQChildElementBuilder adds an optional
 * query_type, then one child element per map entry, then escaped JSON text. The constructors pick
 * whether the body starts from a map or from JSON.
 */
package com.galvatra.mliao.xmpp.iq;

import java.util.Map;

import org.jivesoftware.smack.packet.IQ;

public class UserInfoIQ extends IQ {
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "bx:register";
    public static final String QUERY_TYPE = "query_type";
    private Map<String, String> attributes;
    private String jsonContent;
    private String queryType;

    public UserInfoIQ() {
        super(ELEMENT, NAMESPACE);
    }

    public UserInfoIQ(Map<String, String> attributes) {
        super(ELEMENT, NAMESPACE);
        this.attributes = attributes;
    }

    public UserInfoIQ(String jsonContent) {
        super(ELEMENT, NAMESPACE);
        this.jsonContent = jsonContent;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // query_type is omitted when unset, and must precede rightAngleBracket, which closes the
        // query start tag.
        xml.optAttribute(QUERY_TYPE, queryType);
        xml.rightAngleBracket();
        // A null or empty map adds nothing; each entry otherwise becomes a child named by its key,
        // in the map's iteration order.
        if (attributes != null && attributes.size() > 0) {
            for (String name : attributes.keySet()) {
                String value = attributes.get(name);
                xml.element(name, value);
            }
        }
        // JSON text follows any map children; IQ closes query after the returned builder.
        if (getJsonContent() != null) {
            xml.escape(getJsonContent());
        }
        return xml;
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
}
