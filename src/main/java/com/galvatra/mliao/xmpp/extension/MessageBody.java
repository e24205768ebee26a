/*
 * Collects extension elements as the children of a message and serializes them by joining each
 * child's XML.
 */
package com.galvatra.mliao.xmpp.extension;

import java.util.HashSet;
import java.util.Iterator;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 消息体
 */
public final class MessageBody {
    /**
     * Because this is a HashSet, a child equal to one already held is not added twice, and the
     * order of children in toXML is not defined.
     */
    private HashSet<ExtensionElement> childElement = new HashSet<>(5);




    public XmlStringBuilder toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        Iterator<ExtensionElement> iterator = childElement.iterator();
        while (iterator.hasNext()) {
            ExtensionElement extensionElement = iterator.next();
            buf.append(extensionElement.toXML());
        }
        return buf;
    }

    /**
     * 添加子标签
     */
    public void putChildElement(BaseExtension child) {
        // Only BaseExtension instances are accepted here, although the set exposes them as
        // ExtensionElement.
        childElement.add(child);
    }


    public HashSet<ExtensionElement> getChildElements() {
        // Returns the set itself, so changes made through it change what toXML writes.
        return childElement;
    }


}
