/*
 * Builds an empty UpMsgIQ for each matching IQ element without reading any attribute, text or
 * child from the parser, then logs it and returns it to Smack.
 */
package com.galvatra.mliao.xmpp.provider;

import android.util.Log;

import com.galvatra.mliao.xmpp.iq.UpMsgIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpMsgProvider extends IQProvider<UpMsgIQ> {

    private static final String TAG = "UserInfoProvider";

    @Override
    public UpMsgIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException,
            SmackException {
        UpMsgIQ upMsgIQ = new UpMsgIQ();
        Log.i(TAG, "UpMsgProvider解析:" + upMsgIQ.toString());
        return upMsgIQ;
    }
}
