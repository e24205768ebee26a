/*
 * Turns an incoming IQ element into an SmsIQ. When the parser is on a query element it copies the
 * query_type attribute; nothing else is read.
 */
package com.galvatra.mliao.xmpp.provider;

import android.util.Log;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.SmsIQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SmsProvider extends IQProvider<SmsIQ> {


    private static final String TAG = "SmsProvider";

    @Override
    public SmsIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        SmsIQ smsIQ = new SmsIQ();
        // Any element not named query yields an SmsIQ with no query type set.
        if ("query".equals(parser.getName())) {
            smsIQ.setQueryType(parser.getAttributeValue("", "query_type"));
        }

        Log.i(TAG, "SmsProvider:" + smsIQ.toString());
        return smsIQ;
    }
}
