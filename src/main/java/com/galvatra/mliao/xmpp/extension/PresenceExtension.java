/*
 * Presence extension that serializes a content string as a status element. It also holds a
 * jsonContent string, which callers can read and set but which toXML never writes.
 */
package com.galvatra.mliao.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;

public class PresenceExtension implements ExtensionElement {
    public static final String SUBSCRIBE_TYPE = "subscribe_type";
    public static final String STATUS = "status";


    private String content;

    private String jsonContent;

    public PresenceExtension(String jsonContent, String content) {
        this.jsonContent = jsonContent;
        this.content = content;
    }

    public PresenceExtension(String content) {
        this.content = content;
    }

    @Override
    public String getNamespace() {
        return null;
    }

    @Override
    public String getElementName() {


        // The reported element name is subscribe_type, while toXML writes a status element.
        return SUBSCRIBE_TYPE;
    }

    @Override
    public CharSequence toXML() {
        // The content is inserted without escaping, and a null content is written as the text
        // null.
        return "<" + STATUS + ">" + content + "</" + STATUS + ">";
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
