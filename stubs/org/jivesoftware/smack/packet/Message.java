/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A message stanza with the fork's extra fields. On the wire (see XMPPTCPConnection) xmlns is the
 * namespace of the message element itself, the other fields are attributes (body_type, handle_type,
 * group_chat, burn_time, is_burn, group, sender, timestamp, encryption, key_hash, aes_key, code)
 * and bodyContent is the text of the body element. The id is the stanza id.
 */
public final class Message extends Stanza {
    public static final String ELEMENT = "message";

    private Type type = Type.normal;
    private String xmlns;
    private String bodyType;
    private String handleType;
    private String groupChat;
    private String burnTime;
    private String isBurn;
    private String group;
    private String sender;
    private String timestamp;
    private String encryption;
    private String keyHash;
    private String aesKey;
    private String bodyContent;
    private int code;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type == null ? Type.normal : type;
    }

    public String getId() {
        return getStanzaId();
    }

    public void setId(String id) {
        setStanzaId(id);
    }

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public String getGroupChat() {
        return groupChat;
    }

    public void setGroupChat(String groupChat) {
        this.groupChat = groupChat;
    }

    public String getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(String burnTime) {
        this.burnTime = burnTime;
    }

    public String getIsBurn() {
        return isBurn;
    }

    public void setIsBurn(String isBurn) {
        this.isBurn = isBurn;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getKeyHash() {
        return keyHash;
    }

    public void setKeyHash(String keyHash) {
        this.keyHash = keyHash;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    /** The code attribute; for an error message without one, the code of its error element. */
    public int getCode() {
        if (code == 0 && getError() != null) {
            return getError().getCode();
        }
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(ELEMENT);
        buf.xmlnsAttribute(xmlns);
        addCommonAttributes(buf);
        if (type != Type.normal) {
            buf.attribute("type", type.name());
        }
        buf.optAttribute("body_type", bodyType);
        buf.optAttribute("handle_type", handleType);
        buf.optAttribute("group_chat", groupChat);
        buf.optAttribute("burn_time", burnTime);
        buf.optAttribute("is_burn", isBurn);
        buf.optAttribute("group", group);
        buf.optAttribute("sender", sender);
        buf.optAttribute("timestamp", timestamp);
        buf.optAttribute("encryption", encryption);
        buf.optAttribute("key_hash", keyHash);
        buf.optAttribute("aes_key", aesKey);
        if (code != 0) {
            buf.attribute("code", String.valueOf(code));
        }
        buf.rightAngleBracket();
        buf.optElement("body", bodyContent);
        buf.append(getExtensionsXML());
        appendErrorIfExists(buf);
        buf.closeElement(ELEMENT);
        return buf;
    }

    public enum Type {
        normal, chat, groupchat, headline, error;

        /**
         * A null or unknown string gives normal in this stub, unlike Smack, whose fromString
         * passes the lower-cased string to Type.valueOf and so throws.
         */
        public static Type fromString(String string) {
            if (string != null) {
                for (Type type : values()) {
                    if (type.name().equalsIgnoreCase(string)) {
                        return type;
                    }
                }
            }
            return normal;
        }
    }
}
