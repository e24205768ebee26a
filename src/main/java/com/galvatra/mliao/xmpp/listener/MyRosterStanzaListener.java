/*
 * Reads the roster version out of roster IQs. Any IQ whose child namespace is jabber:iq:roster has
 * its child XML re-parsed with an Android pull parser, and on the query element the value of its
 * first attribute is saved through ReserveUtil. Other stanzas and IQs are ignored, and parse
 * errors are printed but not rethrown.
 */
package com.galvatra.mliao.xmpp.listener;

import android.content.Context;
import android.util.Xml;

import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.reserve.ReserveUtil;

import java.io.IOException;
import java.io.StringReader;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyRosterStanzaListener implements StanzaListener{

    /**
     * Created once and re-fed with setInput for each IQ, so each parse starts at the beginning of
     * the new input.
     */
    private XmlPullParser xmlPullParser;

    public MyRosterStanzaListener(Context ctx) {
        xmlPullParser = Xml.newPullParser();
    }

    @Override
    public void processPacket(Stanza stanza) throws SmackException.NotConnectedException {
        if(stanza instanceof IQ) {
            IQ iq=(IQ)stanza;
            if("jabber:iq:roster".equals(iq.getChildElementNamespace())) {
                // The child element XML, including the query element and its items, is what gets
                // parsed, not the whole IQ.
                String receive=iq.getChildElementXML().toString();
                try {
                    xmlPullParser.setInput(new StringReader(receive));
                    //获得解析到的事件类别，这里有开始文档，结束文档，开始标签，结束标签，文本等等事件。
                    int event = xmlPullParser.getEventType();
                    //一直循环，直到文档结束
                    while (event != XmlPullParser.END_DOCUMENT) {

                        switch (event) {
                            case XmlPullParser.START_TAG:
                                //获取解析器当前指向的元素的名称
                                String name = xmlPullParser.getName();

                                if ("query".equals(name)) {
                                    // Attribute index 0 is used rather than a name, so the saved
                                    // value is whichever attribute comes first on query.
                                    String rosterVer=xmlPullParser.getAttributeValue(0);
                                    ReserveUtil.putRosterVersion(BaseApp.getInstance(),rosterVer);
                                } else if ("item".equals(name)) {
                                }
                                break;
                        }
                        //获得解析器解析的下一个事件
                        event = xmlPullParser.next();
                    }
                }  catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
