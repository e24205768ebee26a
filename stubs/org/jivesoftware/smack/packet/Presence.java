/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;

/** A presence stanza; the fork adds the timestamp attribute the server stamps. */
public final class Presence extends Stanza {
    public static final String ELEMENT = "presence";

    private Type type;
    private String status;
    private String timestamp;

    public Presence(Type type) {
        setType(type);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        // A null type becomes available in this stub, while Smack's setType throws on null.
        this.type = type == null ? Type.available : type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(ELEMENT);
        addCommonAttributes(buf);
        if (type != Type.available) {
            buf.attribute("type", type.name());
        }
        buf.optAttribute("timestamp", timestamp);
        buf.rightAngleBracket();
        buf.optElement("status", status);
        buf.append(getExtensionsXML());
        appendErrorIfExists(buf);
        buf.closeElement(ELEMENT);
        return buf;
    }

    public enum Type {
        available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error, probe;

        /**
         * A null or unknown string gives available here, whereas Smack's valueOf-based fromString
         * throws.
         */
        public static Type fromString(String string) {
            if (string != null) {
                for (Type type : values()) {
                    if (type.name().equalsIgnoreCase(string)) {
                        return type;
                    }
                }
            }
            return available;
        }
    }
}
