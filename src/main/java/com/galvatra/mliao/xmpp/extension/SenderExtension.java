/*
 * Carries one sender jid as the escaped text of a sender element, filled by setParser from an
 * incoming stanza or by setSender before toXML writes it.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 发送者: <sender>jid</sender>, the original sender of a group receipt or group message.
 */
public class SenderExtension implements BaseExtension {

    public static final String TAG_SENDER = "sender";

    private String sender;

    @Override
    public void setParser(XmlPullParser parser) {
        try {
            // nextText reads up to the matching end tag; a failure is only printed, so sender can
            // stay null and callers of getSender must allow for that.
            sender = parser.nextText();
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
        return TAG_SENDER;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        // Nothing is written when sender is null.
        buf.optElement(getElementName(), sender);
        return buf;
    }

    public SenderExtension() {
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
