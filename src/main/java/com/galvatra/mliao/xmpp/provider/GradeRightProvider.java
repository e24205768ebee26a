/*
 * Parses rights query replies into one of two IQ types chosen by query_type. "get_total_rights"
 * gives a RightsIQ and "get_detail_rights" gives a GradeRightIQ; each holds the type and the raw
 * JSON body. Any other query type, or a non-query element, gives null.
 */
package com.galvatra.mliao.xmpp.provider;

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

public class GradeRightProvider extends IQProvider<IQ> {
    private static final String TAG = "GradeRightProvider";

    public GradeRightProvider() {
    }

    @Override
    public IQ parse(XmlPullParser parser, int initialDepth) throws
            XmlPullParserException, IOException, SmackException {
        IQ iq = null;
        if ("query".equals(parser.getName())) {
            String type = parser.getAttributeValue("", "query_type");
            // For example, query_type="get_total_rights" with body {...} gives a RightsIQ whose
            // JSON content is that body text, and the parser ends on the query end tag.
            if (type.equals("get_total_rights")) {
                RightsIQ rightsIQ = new RightsIQ();
                rightsIQ.setQueryType(type);
                String next = parser.nextText();
                rightsIQ.setJsonContent(next);
                iq = rightsIQ;
            } else if (type.equals("get_detail_rights")) {
                GradeRightIQ rightIQ = new GradeRightIQ();
                rightIQ.setQueryType(type);
                rightIQ.setJsonContent(parser.nextText());
                iq = rightIQ;
            }
        }
        return iq;
    }
}
