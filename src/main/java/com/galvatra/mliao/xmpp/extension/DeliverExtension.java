/*
 * Models a deliver element that carries a text payload plus timestamp and sender attributes.
 * setParser reads the attributes first and then the text. toXML writes them back, omitting the
 * timestamp when it is null and the sender when it is null or empty. The time is stored as a
 * string; its setter takes a long and converts it.
 */
package com.galvatra.mliao.xmpp.extension;

import android.text.TextUtils;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息内容
 */
public class DeliverExtension implements BaseExtension {


    public static final String TAG_DELIVER = "deliver";
    public static final String TIME = "timestamp";
    public static final String SENDER = "sender";


    /**
     * 描述信息体
     */
    private String deliver;
    /**
     * 同步时间
     */
    private String time;

    /**
     * 消息发送者
     */
    private String sender;


    public String getTime() {
        return time;
    }

    public void setTime(long time) {
        // Concatenation stores the decimal form, so 1700 becomes "1700". No setter here accepts a
        // string time.
        this.time = "" + time;
    }

    @Override
    public void setParser(XmlPullParser parser) {
        // Attributes are read before nextText, since they are available only while the parser is
        // on the start tag. A missing attribute yields null.
        sender = parser.getAttributeValue(null, SENDER);
        time = parser.getAttributeValue(null, TIME);
        try {
            deliver = parser.nextText();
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
        return TAG_DELIVER;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(getElementName());
        buf.optAttribute(TIME, getTime());
        // This check also drops an empty sender, which optAttribute alone would write as an empty
        // attribute.
        if (!TextUtils.isEmpty(getSender())) {
            buf.optAttribute(SENDER, getSender());
        }
        buf.rightAngleBracket();
        // The text is escaped so that markup characters in the payload stay element text.
        buf.escape(deliver);
        buf.closeElement(getElementName());
        return buf;
    }


    public DeliverExtension() {
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getDeliver() {
        return deliver;
    }

    public void setDeliver(String deliver) {
        this.deliver = deliver;
    }
}
