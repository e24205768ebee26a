/*
 * Builds a CollectIQ from the IQ child element: query_type comes from the attribute and the text
 * body is kept raw as JSON content. If the element is not "query", an empty CollectIQ is returned.
 */
package com.galvatra.mliao.xmpp.provider;

import android.util.Log;

import com.galvatra.mliao.xmpp.iq.CollectIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  收藏消息解析
 */

public class CollectProvider extends IQProvider<CollectIQ> {
    private static final String TAG = "CollectProvider";

    public CollectProvider() {
    }

    /**
     * nextText reads the element's text and leaves the parser on its end tag; it throws if the
     * element holds child elements instead of plain text.
     */
    public CollectIQ parse(XmlPullParser parser, int initialDepth)
            throws XmlPullParserException, IOException, SmackException {
        CollectIQ iq = new CollectIQ();
        if ("query".equals(parser.getName())) {
            iq.setQueryType(parser.getAttributeValue("", "query_type"));
            iq.setJsonContent(parser.nextText());
        }
        Log.i(TAG, "CollectProvider解析:" + iq.toString());
        return iq;
    }
}
