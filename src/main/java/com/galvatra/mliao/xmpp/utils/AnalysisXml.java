package com.galvatra.mliao.xmpp.utils;

import android.util.Xml;

import com.galvatra.mliao.xmpp.extension.AtExtension;
import com.galvatra.mliao.xmpp.extension.AudioExtension;
import com.galvatra.mliao.xmpp.extension.BaseExtension;
import com.galvatra.mliao.xmpp.extension.DataExtension;
import com.galvatra.mliao.xmpp.extension.DeliverExtension;
import com.galvatra.mliao.xmpp.extension.FileExtension;
import com.galvatra.mliao.xmpp.extension.GroupNoticeExtension;
import com.galvatra.mliao.xmpp.extension.LocationExtension;
import com.galvatra.mliao.xmpp.extension.MessageBody;
import com.galvatra.mliao.xmpp.extension.OrderExtension;
import com.galvatra.mliao.xmpp.extension.PictureExtension;
import com.galvatra.mliao.xmpp.extension.ReadExtension;
import com.galvatra.mliao.xmpp.extension.RevertExtension;
import com.galvatra.mliao.xmpp.extension.RobotExtension;
import com.galvatra.mliao.xmpp.extension.TextExtension;
import com.galvatra.mliao.xmpp.extension.TitleExtension;
import com.galvatra.mliao.xmpp.extension.VideoExtension;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnalysisXml {
    /**
     * Parses a message body XML string into a MessageBody, adding one extension for each
     * recognized start tag. Tags are matched by name alone, at any depth, and unrecognized tags
     * are skipped. A null msgBody fails when the StringReader is built.
     */
    public static MessageBody analysisBody(String msgBody) throws XmlPullParserException, IOException {
        XmlPullParser build = Xml.newPullParser();
        StringReader stringReader = new StringReader(msgBody);
        build.setInput(stringReader);
        int eventType = build.getEventType();
        MessageBody body = new MessageBody();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Reset on every event so an extension from an earlier tag is never added a second
            // time.
            BaseExtension prov = null;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = build.getName();
                    // Each listed tag name maps to exactly one extension type. A new tag must be
                    // added here, or it is silently ignored.
                    switch (tagName) {
                        //子节点读取方法
                        case "at":
                            prov = new AtExtension();
                            break;
                        case "audio":
                            prov = new AudioExtension();
                            break;
                        case "video":
                            prov = new VideoExtension();
                            break;
                        case "data":
                            prov = new DataExtension();
                            break;
                        case "deliver":
                            prov = new DeliverExtension();
                            break;
                        case "file":
                            prov = new FileExtension();
                            break;
                        case "group_notice":
                            prov = new GroupNoticeExtension();
                            break;
                        case "location":
                            prov = new LocationExtension();
                            break;
                        case "order":
                            prov = new OrderExtension();
                            break;
                        case "picture":
                            prov = new PictureExtension();
                            break;
                        case "read":
                            prov = new ReadExtension();
                            break;
                        case "revert":
                            prov = new RevertExtension();
                            break;
                        case "robot":
                            prov = new RobotExtension();
                            break;
                        case "text":
                            prov = new TextExtension();
                            break;
                        case "title":
                            prov = new TitleExtension();
                            break;
                    }

                    //解析+存入子节点
                    if (prov != null) {
                        // The extension receives the shared parser, so any events it consumes move
                        // the position for this loop as well.
                        prov.setParser(build);
                        body.putChildElement(prov);
                    }
            }
            // Advances from wherever the parser now stands, including after setParser has used it.
            eventType = build.next();
        }
        stringReader.close();
        return body;
    }
}
