/*
 * Maps an at element to a single text value. setParser stores the element's text, and toXML writes
 * it back as <at>text</at> with an empty namespace.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息内容
 */
public class AtExtension implements BaseExtension {


    public static final String TAG_AT = "at";

    private String at;

    @Override
    public void setParser(XmlPullParser parser) {
        try {
            // nextText returns the text and leaves the parser on the closing at tag. After a parse
            // or IO error the field keeps its previous value.
            at = parser.nextText();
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
        return TAG_AT;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        // optElement writes nothing while the value is null, so an unset extension serializes to
        // an empty string.
        buf.optElement(getElementName(), at);
        return buf;
    }


    public AtExtension() {
    }


    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }
}
