/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.util;

import org.jivesoftware.smack.packet.Element;

import java.util.Collection;

/** Builds XML text; attribute values and text are escaped, null texts write nothing. */
public class XmlStringBuilder implements Appendable, CharSequence {
    private final StringBuilder sb = new StringBuilder();

    public XmlStringBuilder halfOpenElement(String name) {
        sb.append('<').append(name);
        return this;
    }

    public XmlStringBuilder openElement(String name) {
        return halfOpenElement(name).rightAngleBracket();
    }

    public XmlStringBuilder rightAngleBracket() {
        sb.append('>');
        return this;
    }

    public XmlStringBuilder closeEmptyElement() {
        sb.append("/>");
        return this;
    }

    public XmlStringBuilder closeElement(String name) {
        sb.append("</").append(name).append('>');
        return this;
    }

    /**
     * A null value writes name='' here, whereas Smack's attribute asserts that the value is not
     * null.
     */
    public XmlStringBuilder attribute(String name, String value) {
        sb.append(' ').append(name).append("='");
        if (value != null) {
            sb.append(StringUtils.escapeForXML(value));
        }
        sb.append('\'');
        return this;
    }

    public XmlStringBuilder optAttribute(String name, String value) {
        return value == null ? this : attribute(name, value);
    }

    public XmlStringBuilder xmlnsAttribute(String namespace) {
        return optAttribute("xmlns", namespace);
    }

    public XmlStringBuilder element(String name, String content) {
        return openElement(name).escape(content).closeElement(name);
    }

    public XmlStringBuilder optElement(String name, String content) {
        return content == null ? this : element(name, content);
    }

    /**
     * Smack's escape asserts non-null text; here null adds nothing, so element(name, null) writes
     * an element with no content.
     */
    public XmlStringBuilder escape(String text) {
        if (text != null) {
            sb.append(StringUtils.escapeForXML(text));
        }
        return this;
    }

    public XmlStringBuilder append(Collection<? extends Element> elements) {
        for (Element element : elements) {
            append(element.toXML());
        }
        return this;
    }

    @Override
    public XmlStringBuilder append(CharSequence csq) {
        if (csq != null) {
            sb.append(csq);
        }
        return this;
    }

    @Override
    public XmlStringBuilder append(CharSequence csq, int start, int end) {
        sb.append(csq, start, end);
        return this;
    }

    @Override
    public XmlStringBuilder append(char c) {
        sb.append(c);
        return this;
    }

    @Override
    public int length() {
        return sb.length();
    }

    @Override
    public char charAt(int index) {
        return sb.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return sb.subSequence(start, end);
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
