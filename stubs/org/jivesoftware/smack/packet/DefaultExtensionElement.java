/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An extension no provider parsed: the text of each child element under its name, and the
 * element's own text under the element's name.
 */
public class DefaultExtensionElement implements ExtensionElement {
    private final String elementName;
    private final String namespace;
    private final Map<String, String> values = new LinkedHashMap<>();

    public DefaultExtensionElement(String elementName, String namespace) {
        this.elementName = elementName;
        this.namespace = namespace;
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    public synchronized String getValue(String name) {
        return values.get(name);
    }

    public synchronized void setValue(String name, String value) {
        values.put(name, value);
    }

    @Override
    public synchronized CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(elementName).xmlnsAttribute(namespace == null || namespace.isEmpty() ? null : namespace);
        xml.rightAngleBracket();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey().equals(elementName)) {
                xml.escape(entry.getValue());
            } else {
                xml.element(entry.getKey(), entry.getValue());
            }
        }
        xml.closeElement(elementName);
        return xml;
    }
}
