/*
 * Parses a CDN-update IQ and, as a side effect of parsing, has HostManager refresh its hosts. Only
 * a query element whose query_type is "update" also gets its query type stored and clears the two
 * cached file APIs in RetrofitConfig.
 */
package com.galvatra.mliao.xmpp.provider;

import android.util.Log;

import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.xmpp.iq.UpdateCdnIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * IQ解析 更新CDN提供者
 */
public class UpdateCdnProvider extends IQProvider<IQ> {

    private static final String TAG = "UpdateCdnProvider";

    @Override
    public IQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        UpdateCdnIQ iq = new UpdateCdnIQ();
        Log.i(TAG, "UpdateCdnProvider ---");
        if ("query".equals(parser.getName())) {
            String queryType = parser.getAttributeValue("", "query_type");
            // For any other element or query type the IQ is returned with no query type, but the
            // host refresh below still runs.
            if("update".equals(queryType)){
                iq.setQueryType(queryType);
                Log.i(TAG, "UpdateCdnProvider:" + iq.toString());
                HostManager.getInstance().refreshHost();
                RetrofitConfig.setFileApi(null);
                RetrofitConfig.setTimeLimitFileApi(null);
                return iq;
            }
        }
        HostManager.getInstance().refreshHost();
        return iq;
    }
}
