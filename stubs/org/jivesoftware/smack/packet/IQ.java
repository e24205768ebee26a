/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * An iq stanza with one child element. Unlike Smack 4.1, the fork lets subclasses override
 * toXML() and read the type field.
 */
public abstract class IQ extends Stanza {
    public static final String IQ_ELEMENT = "iq";
    public static final String QUERY_ELEMENT = "query";

    private final String childElementName;
    private final String childElementNamespace;
    protected Type type = Type.get;

    protected IQ(String childElementName, String childElementNamespace) {
        this.childElementName = childElementName;
        this.childElementNamespace = childElementNamespace;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type == null ? Type.get : type;
    }

    public final String getChildElementName() {
        return childElementName;
    }

    public final String getChildElementNamespace() {
        return childElementNamespace;
    }

    public boolean isRequestIQ() {
        return type == Type.get || type == Type.set;
    }

    public XmlStringBuilder toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(IQ_ELEMENT);
        addCommonAttributes(buf);
        buf.attribute("type", type.toString());
        buf.rightAngleBracket();
        buf.append(getChildElementXML());
        buf.closeElement(IQ_ELEMENT);
        return buf;
    }

    /** The child element with its extensions, or the error for an error IQ. */
    public final XmlStringBuilder getChildElementXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        if (type == Type.error) {
            appendErrorIfExists(xml);
        } else if (childElementName != null) {
            IQChildElementXmlStringBuilder child =
                    getIQChildElementBuilder(new IQChildElementXmlStringBuilder(childElementName, childElementNamespace));
            if (child != null) {
                xml.append(child);
                XmlStringBuilder extensionsXml = getExtensionsXML();
                if (child.isEmptyElement) {
                    if (extensionsXml.length() == 0) {
                        xml.closeEmptyElement();
                        return xml;
                    }
                    xml.rightAngleBracket();
                }
                xml.append(extensionsXml);
                xml.closeElement(child.element);
            }
        }
        return xml;
    }

    /**
     * Writes the attributes and content of the child element, whose start tag is still open;
     * null means no child element.
     */
    protected abstract IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml);

    /**
     * Unlike Smack 4.1, which throws IllegalArgumentException when the request is not a get or
     * set, this stub builds a result for any IQ type.
     */
    public static IQ createResultIQ(IQ request) {
        return new EmptyResultIQ(request);
    }

    /**
     * Unlike Smack 4.1, which throws IllegalArgumentException for a request that is not a get or
     * set, this stub makes no check.
     */
    public static ErrorIQ createErrorResponse(IQ request, XMPPError error) {
        ErrorIQ errorIQ = new ErrorIQ(error);
        errorIQ.setStanzaId(request.getStanzaId());
        errorIQ.setFrom(request.getTo());
        errorIQ.setTo(request.getFrom());
        return errorIQ;
    }

    public enum Type {
        get, set, result, error;

        /**
         * An unknown string or null gives null here, unlike Smack 4.1, which throws.
         */
        public static Type fromString(String string) {
            if (string != null) {
                for (Type type : values()) {
                    if (type.name().equalsIgnoreCase(string)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }

    public static class IQChildElementXmlStringBuilder extends XmlStringBuilder {
        private final String element;
        private boolean isEmptyElement;

        private IQChildElementXmlStringBuilder(String element, String namespace) {
            halfOpenElement(element);
            xmlnsAttribute(namespace);
            this.element = element;
        }

        public void setEmptyElement() {
            isEmptyElement = true;
        }
    }
}
