/*
 * Builds bx:register requests for setting a password with a phone, either offline or online, or
 * for setting a user id. Instead of overriding toXML, it lets IQ write the iq and the opening
 * query element, and fills the rest through getIQChildElementBuilder. The body can come from a
 * name/value map, a JSON string, or both. The constructors pick which one is set.
 */
package com.galvatra.mliao.xmpp.iq;

import java.util.Map;

import org.jivesoftware.smack.packet.IQ;

/**
 * 忘记密码和修改密码
 */
public class ModifyPassword extends IQ {
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "bx:register";
    public static final String QUERY_TYPE = "query_type";
    public static final String TYPE_RETRIEVE_OFFLINE = "offline_set_pasword_with_phone";
    public static final String TYPE_RETRIEVE_ONLINE = "online_set_pasword_with_phone";
    public static final String TYPE_SET_USER_ID = "set_user_id";
    /**
     * Each entry becomes a child element of query named by its key, written before any JSON text.
     */
    private Map<String, String> attributes;
    private String jsonContent;
    private String queryType;

    public ModifyPassword() {
        super(ELEMENT, NAMESPACE);
    }

    /**
     * Body built from map entries as child elements.
     */
    public ModifyPassword(Map<String, String> attributes) {
        super(ELEMENT, NAMESPACE);
        this.attributes = attributes;
    }

    /**
     * Body sent as escaped JSON text.
     */
    public ModifyPassword(String jsonContent) {
        super(ELEMENT, NAMESPACE);
        this.jsonContent = jsonContent;
    }



    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // query_type is optional here, and must be added before rightAngleBracket closes the query
        // start tag.
        xml.optAttribute(QUERY_TYPE, queryType);
        xml.rightAngleBracket();
        // A null or empty map adds no children; otherwise entries are written in the map's
        // iteration order.
        if (attributes != null && attributes.size() > 0) {
            for (String name : attributes.keySet()) {
                String value = attributes.get(name);
                xml.element(name, value);
            }
        }
        // JSON follows any map children, so a request can carry both.
        if (getJsonContent() != null) {
            xml.escape(getJsonContent());
        }
        // query is returned still open, and IQ closes it after this content.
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
