/*
 * Maps a group_id element to its text. setParser stores the element's text, and toXML writes it
 * back as <group_id>text</group_id>, or writes nothing when the id is null.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息内容
 */
public class GroupIdExtension implements BaseExtension {


    public static final String TAG = "group_id";


    /**
     * 群组id
     */
    private String groupId;


    @Override
    public void setParser(XmlPullParser parser) {
        try {
            // nextText leaves the parser on the closing tag. After a parse or IO error the
            // previous id is kept.
            groupId = parser.nextText();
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
        return TAG;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.optElement(getElementName(), groupId);
        return buf;
    }


    public GroupIdExtension() {
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
