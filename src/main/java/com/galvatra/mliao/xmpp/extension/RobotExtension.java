/*
 * Holds the text of a robot element. setParser takes the element's text with nextText, and toXML
 * writes it back as a single element containing that text.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RobotExtension implements BaseExtension{
    public static final String TAG_ROBOT = "robot";

    private String robot;

    @Override
    public void setParser(XmlPullParser parser) {
        try {
            // On a parse error the error is printed and robot keeps its previous value.
            robot = parser.nextText();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getElementName() {
        return TAG_ROBOT;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        // optElement writes nothing when robot is null, so an unset instance returns an empty
        // builder.
        buf.optElement(getElementName(), robot);
        return buf;
    }

    @Override
    public String getNamespace() {
        return "";
    }

    public String getRobot() {
        return robot;
    }

    public void setRobot(String robot) {
        this.robot = robot;
    }
}
