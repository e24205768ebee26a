/*
 * Converts a file element to and from three string fields. A provider calls setParser to fill
 * name, size and the URL text, and toXML writes them back as one element with the URL escaped.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 文件消息: <file name="file name" size="file size">file url</file>
 */
public class FileExtension implements BaseExtension {

    public static final String TAG_FILE = "file";

    /**
     * Attribute names shared by setParser and toXML, so reading and writing use the same keys.
     */
    private static final String NAME = "name";
    private static final String SIZE = "size";

    /**
     * 文件地址
     */
    private String file;
    /**
     * 文件名称
     */
    private String name;
    /**
     * 文件大小
     */
    private String size;

    @Override
    public void setParser(XmlPullParser parser) {
        // Attributes must be read before nextText, which moves the parser past the start tag.
        name = parser.getAttributeValue(null, NAME);
        size = parser.getAttributeValue(null, SIZE);
        try {
            // nextText returns the element's text and leaves the parser on the end tag; on a parse
            // or read error the failure is only printed and file keeps its earlier value.
            file = parser.nextText();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getNamespace() {
        return "";
    }

    @Override
    public String getElementName() {
        return TAG_FILE;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(getElementName());
        // name and size are each left out when null.
        buf.optAttribute(NAME, name);
        buf.optAttribute(SIZE, size);
        buf.rightAngleBracket();
        // The URL is escaped, so a character such as & in a query string is written as an entity.
        buf.escape(file);
        buf.closeElement(getElementName());
        // The builder itself is returned, since it is a CharSequence.
        return buf;
    }

    public FileExtension() {
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
