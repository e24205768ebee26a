/*
 * Reads and writes a read element carrying a text body plus timestamp, is_burn and sender
 * attributes. setParser fills the fields from an element whose start tag the parser is on, and
 * toXML writes the current fields back as markup. A parsed instance can therefore be sent again,
 * or a new one can be built through the setters. Parse errors are printed and swallowed, and any
 * fields already set are kept.
 */
package com.galvatra.mliao.xmpp.extension;

import android.text.TextUtils;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReadExtension implements BaseExtension {
    public static final String TAG_READ = "read";
    public static final String SENDER = "sender";

    private String read;
    private String sender;
    /**
     * Keeps its prior value, 0 on a new instance, when the attribute is absent, empty or not a
     * number: "1500" gives 1500, while "abc" is logged and ignored.
     */
    private long timestamp;
    private String is_burn;

    @Override
    public void setParser(XmlPullParser parser) {
        try {
            // Attributes are read before the body text, since nextText moves the parser past them.
            String ts = parser.getAttributeValue(null, "timestamp");
            if (!TextUtils.isEmpty(ts)) {
                try {
                    timestamp = Long.parseLong(ts);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            is_burn = parser.getAttributeValue(null, "is_burn");
            sender = parser.getAttributeValue(null, SENDER);
            // nextText returns the element's text and leaves the parser on its end tag, so the
            // caller resumes after this element.
            read = parser.nextText();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getElementName() {
        return TAG_READ;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(getElementName());
        // Always written, because String.valueOf never yields null, so an unset timestamp goes out
        // as "0".
        buf.optAttribute("timestamp", String.valueOf(timestamp));
        buf.optAttribute("is_burn", is_burn);
        // optAttribute already skips a null value, and this check also drops an empty sender.
        if (!TextUtils.isEmpty(getSender())) {
            buf.optAttribute(SENDER, getSender());
        }
        buf.rightAngleBracket();
        buf.escape(read);
        buf.closeElement(getElementName());
        return buf;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public String getNamespace() {
        return "";
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getIs_burn() {
        return is_burn;
    }

    public void setIs_burn(String is_burn) {
        this.is_burn = is_burn;
    }
}
