/*
 * Parses user operation replies into a ModifyPassword IQ. query_type chooses the handling: several
 * lookup and update types keep the raw JSON text body. An "update" reply also asks XmppManager to
 * reload the vCard of the current user's JID. Any other type, or a non-query element, gives an IQ
 * without JSON content.
 */
package com.galvatra.mliao.xmpp.provider;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.iq.ModifyPassword;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用户操作返回协议
 *
 */

public class ModifyProvider extends IQProvider<ModifyPassword> {
    private static final String TAG = "ModifyProvider";

    public ModifyProvider() {
    }

    public ModifyPassword parse(XmlPullParser parser, int initialDepth) throws
            XmlPullParserException, IOException, SmackException {

        ModifyPassword iq = new ModifyPassword();
        if ("query".equals(parser.getName())) {
            // A null namespace makes getAttributeValue match the attribute in any namespace,
            // unlike the "" namespace used by the other providers.
            iq.setQueryType(parser.getAttributeValue(null, "query_type"));
            switch (iq.getQueryType()) {
                case "phone_jid":
                case "get_information":
                case "set_information":
                case "get_information_v2":
                case "get_information_by_jids":
                    iq.setJsonContent(parser.nextText());
                    break;
                // After a successful "update" reply the profile is reloaded at once, so cached
                // profile data follows the change; the result is also logged.
                case "update":
                    iq.setJsonContent(parser.nextText());
                    XmppManager.getInstance().loadVCard(
                            Variables.getInstance().getJid());
                    BLog.e("--------ModifyPassword", " result = " + iq.getJsonContent());
                    break;
            }
        }
        return iq;
    }
}
