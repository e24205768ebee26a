/*
 * Turns a "query" element into a GroupBurnTimeIQ holding query_type and the raw JSON text body.
 * Unlike the sibling providers, any other element returns null instead of an empty IQ.
 */
package com.galvatra.mliao.xmpp.provider;

import com.galvatra.mliao.xmpp.iq.GroupBurnTimeIQ;

import java.io.IOException;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 群销毁相关
 */

public class GroupBurnTimeProvider extends IQProvider<GroupBurnTimeIQ> {

    public GroupBurnTimeProvider() {}

    public GroupBurnTimeIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        GroupBurnTimeIQ iq = new GroupBurnTimeIQ();
        if (!"query".equals(parser.getName())) {
            iq = null;
        } else {
            iq.setQueryType(parser.getAttributeValue("", "query_type"));
            iq.setJsonContent(parser.nextText());
        }
        return iq;
    }
}
