/*
 * Parses rights query replies into RightsIQ for "get_total_rights" or GradeRightIQ for
 * "get_detail_rights", each holding the type and the raw JSON body. Any other type, or a non-query
 * element, returns null. Each step is logged.
 */
package com.galvatra.mliao.xmpp.provider;

import android.util.Log;

import com.galvatra.mliao.xmpp.iq.GradeRightIQ;
import com.galvatra.mliao.xmpp.iq.RightsIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 等级权限
 *
 */
public class RightsProvider extends IQProvider<IQ> {
    private static final String TAG = "RightsProvider";

    public RightsProvider() {
    }

    @Override
    public IQ parse(XmlPullParser parser, int initialDepth) throws
            XmlPullParserException, IOException, SmackException {
        IQ iq = null;
        if ("query".equals(parser.getName())) {
            String type = parser.getAttributeValue("", "query_type");
            if (type.equals("get_total_rights")) {
                RightsIQ rightsIQ = new RightsIQ();
                rightsIQ.setQueryType(type);
                String next = parser.nextText();
                // A null body is logged as an empty string, but the stored JSON content keeps the
                // actual value returned by nextText.
                Log.i(TAG, "RightsProvider解析 next:" + (next == null ? "" : next));

                rightsIQ.setJsonContent(next);
                iq = rightsIQ;
                Log.i(TAG, "RightsProvider解析:" + iq.toString());
            } else if (type.equals("get_detail_rights")) {
                GradeRightIQ rightIQ = new GradeRightIQ();
                rightIQ.setQueryType(type);
                rightIQ.setJsonContent(parser.nextText());
                iq = rightIQ;
                Log.i(TAG, "RightsProvider解析:" + iq.toString());
            }
        }


        // The result is null unless one of the two known query types matched, so callers must
        // handle a null IQ.
        return iq;
    }
}
