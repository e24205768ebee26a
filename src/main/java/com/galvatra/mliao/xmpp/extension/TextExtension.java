package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息内容: the text of a message, <text>..</text>; also the JSON of recall, call records and signalling bodies.
 */
public class TextExtension implements BaseExtension {

    public static final String TAG_TEXT = "text";

    private String text;

    @Override
    public void setParser(XmlPullParser parser) {
        try {
            text = parser.nextText();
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
        return TAG_TEXT;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        // Nothing is written when text is null.
        buf.optElement(getElementName(), text);
        return buf;
    }

    public TextExtension() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
