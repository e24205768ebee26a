/*
 * Builds an EquipmentIQ from a "query" element, keeping query_type and the raw text body as JSON.
 * Any other element gives an empty IQ, which is still logged and returned.
 */
package com.galvatra.mliao.xmpp.provider;

import android.util.Log;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.EquipmentIQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 设备登录相关
 */

public class EquipmentProvider extends IQProvider<EquipmentIQ> {
    private static final String TAG = "EquipmentProvider";

    public EquipmentProvider() {
    }

    /**
     * The attribute is read in the empty namespace; nextText moves the parser to the query end
     * tag, as the IQ parser expects.
     */
    public EquipmentIQ parse(XmlPullParser parser, int initialDepth)
            throws XmlPullParserException, IOException, SmackException {
        EquipmentIQ iq = new EquipmentIQ();
        if ("query".equals(parser.getName())) {
            iq.setQueryType(parser.getAttributeValue("", "query_type"));
            iq.setJsonContent(parser.nextText());
        }
        Log.i(TAG, "EquipmentProvider解析:" + iq.toString());
        return iq;
    }
}
