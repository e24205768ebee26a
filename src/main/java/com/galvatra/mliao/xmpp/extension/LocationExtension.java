/*
 * Holds one location string that setParser reads from the text of a location element and toXML
 * writes back the same way, with no attributes.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 位置消息: <location>..</location>, the location text the sender put in the message.
 */
public class LocationExtension implements BaseExtension {

    public static final String TAG_LOCATION = "location";

    private String location;

    @Override
    public void setParser(XmlPullParser parser) {
        try {
            // Consumes the text up to the end tag; an error is printed and leaves location
            // unchanged, which is null for a new instance.
            location = parser.nextText();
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
        return TAG_LOCATION;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        // Nothing is written when location is null.
        buf.optElement(getElementName(), location);
        return buf;
    }

    /**
     * The no-argument constructor leaves location null until setParser or setLocation fills it.
     */
    public LocationExtension() {
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
