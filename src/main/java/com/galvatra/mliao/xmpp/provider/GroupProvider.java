/*
 * Turns a group operation reply's "query" element into a GroupIQ holding query_type and the raw
 * JSON text body. Any other element gives an empty GroupIQ.
 */
package com.galvatra.mliao.xmpp.provider;

import com.galvatra.mliao.xmpp.iq.GroupIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 群组操作返回协议
 */

public class GroupProvider extends IQProvider<GroupIQ> {

    public GroupProvider() {
    }

    public GroupIQ parse(XmlPullParser parser, int initialDepth) throws
            XmlPullParserException, IOException, SmackException {
        GroupIQ iq = new GroupIQ();
        if ("query".equals(parser.getName())) {
            iq.setQueryType(parser.getAttributeValue("", "query_type"));
            iq.setJsonContent(parser.nextText());
        }
        return iq;
    }
}
