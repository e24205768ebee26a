/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.util.XmlStringBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Base of message, presence, iq and the fork's ack and push: addresses, id, error, extensions. */
public abstract class Stanza implements Element {
    private static final String ID_PREFIX = StringUtils.randomString(5) + "-";
    private static final AtomicLong ID_COUNTER = new AtomicLong();

    private String id = ID_PREFIX + ID_COUNTER.incrementAndGet();
    private String to;
    private String from;
    private XMPPError error;
    /**
     * Extensions are kept in one list, in the order they were added; Smack 4.1 keys them by
     * element name and namespace, so its getExtensions returns extensions with the same name and
     * namespace next to each other.
     */
    private final List<ExtensionElement> extensions = new ArrayList<>();

    public String getStanzaId() {
        return id;
    }

    public void setStanzaId(String id) {
        this.id = id;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public XMPPError getError() {
        return error;
    }

    public void setError(XMPPError error) {
        this.error = error;
    }

    /** A snapshot of the extensions in the order they were added. */
    public List<ExtensionElement> getExtensions() {
        synchronized (extensions) {
            return Collections.unmodifiableList(new ArrayList<>(extensions));
        }
    }

    public void addExtension(ExtensionElement extension) {
        if (extension == null) {
            return;
        }
        synchronized (extensions) {
            extensions.add(extension);
        }
    }

    public void addExtensions(Collection<? extends ExtensionElement> extensions) {
        if (extensions == null) {
            return;
        }
        for (ExtensionElement extension : extensions) {
            addExtension(extension);
        }
    }

    protected final XmlStringBuilder getExtensionsXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        for (ExtensionElement extension : getExtensions()) {
            xml.append(extension.toXML());
        }
        return xml;
    }

    /** Writes to, from and id. */
    protected void addCommonAttributes(XmlStringBuilder xml) {
        xml.optAttribute("to", to);
        xml.optAttribute("from", from);
        xml.optAttribute("id", id);
    }

    protected void appendErrorIfExists(XmlStringBuilder xml) {
        if (error != null) {
            xml.append(error.toXML());
        }
    }

    @Override
    public abstract CharSequence toXML();

    @Override
    public String toString() {
        return String.valueOf(toXML());
    }
}
