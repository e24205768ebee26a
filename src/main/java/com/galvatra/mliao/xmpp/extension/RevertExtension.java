/*
 * Maps a revert element, with targetid, user and type attributes and a text body, to and from
 * fields. setParser copies the three attributes first and then takes the body with nextText, which
 * leaves the parser on the end tag. toXML writes the fields back in the same shape. If reading the
 * body fails, the error is printed and the attributes already read are kept.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RevertExtension implements BaseExtension {
    public static final String TAG_REVERT = "revert";
    private static final String TARGET_ID = "targetid";
    private static final String USER = "user";
    private static final String TYPE = "type";

    private String revert;
    private String targetId;
    private String user;
    private String type;

    @Override
    public void setParser(XmlPullParser parser) {
        // getAttributeValue gives null for a missing attribute, so any of these fields may be
        // null. Only the body read below needs the try block.
        targetId = parser.getAttributeValue(null, TARGET_ID);
        user = parser.getAttributeValue(null, USER);
        type = parser.getAttributeValue(null, TYPE);
        try {
            revert = parser.nextText();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getElementName() {
        return TAG_REVERT;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(getElementName());
        // optAttribute omits null values, so a parsed element is written back without attributes
        // it lacked.
        buf.optAttribute(TARGET_ID, targetId);
        buf.optAttribute(USER, user);
        buf.optAttribute(TYPE, type);
        buf.rightAngleBracket();
        buf.escape(revert);
        buf.closeElement(getElementName());
        return buf;
    }

    @Override
    public String getNamespace() {
        return "";
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRevert() {
        return revert;
    }

    public void setRevert(String revert) {
        this.revert = revert;
    }
}
