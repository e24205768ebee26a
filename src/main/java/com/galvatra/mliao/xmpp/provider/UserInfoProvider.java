/*
 * Reads a user-info IQ. From a query element it takes the query_type attribute and the element's
 * text content into a UserInfoIQ; for any other element both stay unset.
 */
package com.galvatra.mliao.xmpp.provider;

import android.util.Log;

import com.galvatra.mliao.xmpp.iq.UserInfoIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用户信息
 */
public class UserInfoProvider extends IQProvider<UserInfoIQ> {

    private static final String TAG = "UserInfoProvider";

    @Override
    public UserInfoIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException,
            SmackException {
        UserInfoIQ userInfoIQ = new UserInfoIQ();
        if ("query".equals(parser.getName())) {
            userInfoIQ.setQueryType(parser.getAttributeValue(null, "query_type"));
            // nextText() consumes the element's text and leaves the parser on the end tag, so the
            // attribute must be read before this call.
            userInfoIQ.setJsonContent(parser.nextText());
        }
        Log.i(TAG, "UserInfoIQ解析:" + userInfoIQ.toString());
        return userInfoIQ;
    }
}
