/*
 * Maps a title element to a single string field: setParser reads its text, toXML writes it back
 * escaped, and the accessors set or read it in between.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息标题: <title>..</title>.
 */
public class TitleExtension implements BaseExtension {

    public static final String TAG_TITLE = "title";

    private String title;

    @Override
    public void setParser(XmlPullParser parser) {
        try {
            // An unreadable element leaves title as it was and only prints the error; on success
            // the parser ends on the closing title tag.
            title = parser.nextText();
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
        return TAG_TITLE;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        // Nothing is written when title is null.
        buf.optElement(getElementName(), title);
        return buf;
    }

    public TitleExtension() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
