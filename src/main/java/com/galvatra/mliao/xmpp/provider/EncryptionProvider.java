/*
 * Builds an EncryptionIQ from a "query" element, taking query_type from its attribute and its raw
 * text body as content. Any other element gives an EncryptionIQ with no fields set.
 */
package com.galvatra.mliao.xmpp.provider;

import com.galvatra.mliao.xmpp.iq.EncryptionIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息加密
 *
 */

public class EncryptionProvider extends IQProvider<EncryptionIQ> {

    public EncryptionProvider() {}

    public EncryptionIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        EncryptionIQ iq = new EncryptionIQ();
        if ("query".equals(parser.getName())) {
            iq.setQueryType(parser.getAttributeValue("", "query_type"));
            iq.setContent(parser.nextText());
        }
        return iq;
    }
}
