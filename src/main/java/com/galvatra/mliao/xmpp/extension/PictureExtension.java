/*
 * Models a picture element whose text is the image payload and whose size and type attributes
 * describe it. setParser reads the attributes and then the text. toXML writes them back with a
 * compress flag derived from the type. The type constants are thumbnail and normal, and the type
 * can be set at construction or through setType.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息内容
 */
public class PictureExtension implements BaseExtension {

    public static final String TAG_PICTURE = "picture";
    public static final String TYPE_THUMBNAIL = "thumbnail";
    public static final String TYPE_ORIGINAL = "normal";

    private static final String TYPE = "type";
    private static final String SIZE = "size";
    /**
     * The compress attribute is written by toXML but never read by setParser.
     */
    private static final String COMPRESS = "compress";

    /**
     * 描述信息体,主要存储图片
     */
    private String img;

    /**
     * 图片大小
     */
    private String size;
    /**
     * 图片类型
     *
     * @see #TYPE_ORIGINAL
     * @see #TYPE_THUMBNAIL
     */
    private String type;

    @Override
    public void setParser(XmlPullParser parser) {
        // Attributes are read before nextText, because the parser exposes them only while it is on
        // the start tag. Missing attributes become null.
        type = parser.getAttributeValue(null, TYPE);
        size = parser.getAttributeValue(null, SIZE);
        try {
            img = parser.nextText();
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
        return TAG_PICTURE;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(getElementName());
        // A null size or type is left out of the output.
        buf.optAttribute(SIZE, size);
        buf.optAttribute(TYPE, type);
        // Only the thumbnail type gives compress="1". Normal, any other value and a null type all
        // give "0", so new PictureExtension("thumbnail") writes compress="1".
        buf.optAttribute(COMPRESS, TYPE_THUMBNAIL.equals(type) ? "1" : "0");
        buf.rightAngleBracket();
        // The payload is escaped so that markup characters in it stay element text.
        buf.escape(img);
        buf.closeElement(getElementName());
        return buf;
    }


    public PictureExtension() {
    }

    public PictureExtension(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
