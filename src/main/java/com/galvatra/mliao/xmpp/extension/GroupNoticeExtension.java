/*
 * Models a group_notice element whose notice text sits in a nested content_v3 child. setParser
 * walks the element's children until its own closing tag and keeps the text of content_v3. toXML
 * writes the notice directly as the text of group_notice, without that nested tag.
 */
package com.galvatra.mliao.xmpp.extension;

import java.io.IOException;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息内容
 */
public class GroupNoticeExtension implements BaseExtension {


    public static final String TAG_GROUP_NOTICE = "group_notice";

    private static final String CONTENT = "content_v3";

    /**
     * 描述信息体
     */
    private String groupNotice;


    @Override
    public void setParser(XmlPullParser parser) {
        try {
            // This is the depth of the group_notice start tag. Its matching end tag reports the
            // same depth, which is how the loop detects that it has left the element.
            int initialDepth = parser.getDepth();
            while (true) {
                switch (parser.next()) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (CONTENT.equals(name)) {
                            // nextText stops on the content_v3 closing tag one level deeper, so
                            // the loop keeps going. If there are several content_v3 children, the
                            // last one wins.
                            groupNotice = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Take <group_notice><content_v3>hi</content_v3></group_notice>: the inner
                        // end tag is at depth d+1 and is passed over, and the outer one at depth d
                        // returns with the notice "hi".
                        if (parser.getDepth() == initialDepth) {
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            // After an error the method returns with whatever notice was read before it.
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
        return TAG_GROUP_NOTICE;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.optElement(getElementName(), groupNotice);
        return buf;
    }


    public GroupNoticeExtension() {
    }


    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }
}
