/*
 * Maps an info element to its text. The only constructor takes the text. setParser replaces the
 * text with the parsed value, and toXML writes <info>text</info>, or nothing when the text is
 * null.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InfoExtension implements BaseExtension {
    public static final String TAG_DATA = "info";
    private String data;


    public InfoExtension(String data) {
        this.data = data;
    }

    @Override
    public void setParser(XmlPullParser parser) {
        try {
            // nextText leaves the parser on the closing info tag. A parse or IO error is printed,
            // and the earlier value is kept.
            data = parser.nextText();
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
        return TAG_DATA;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.optElement(getElementName(), data);
        return buf;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
