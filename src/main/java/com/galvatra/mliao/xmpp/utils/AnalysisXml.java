/*
 * Turns a message-body XML string into a MessageBody by walking it with Android's pull parser and
 * collecting one extension object for each recognised element. analysisBody reads events until the
 * end of the document. For every start tag whose name is one of fifteen known names, it builds the
 * matching BaseExtension subclass, hands it the live parser to read its own content, and adds it
 * to the body. Unknown tags and all non-start events are skipped.
 */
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
     * Malformed XML or a read error surfaces as the declared exceptions, so the caller gets no
     * partial body. Tags are matched at any nesting depth, not only directly under the root. For
     * example, "<msg><text/><foo/></msg>" yields a body holding one TextExtension.
     */
    public static MessageBody analysisBody(String msgBody) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        StringReader stringReader = new StringReader(msgBody);
        parser.setInput(stringReader);
        // Reading the current event first, which is the start of the document, lets the loop
        // handle it through the same path as every later event.
        int eventType = parser.getEventType();
        MessageBody body = new MessageBody();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Resetting to null on each pass ensures the extension from an earlier tag is never
            // added again on a non-matching event.
            BaseExtension extension = null;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    // There is no default branch, so an unlisted name leaves extension null and
                    // the element is ignored.
                    switch (tagName) {
                        //子节点读取方法
                        case "at":
                            extension = new AtExtension();
                            break;
                        case "audio":
                            extension = new AudioExtension();
                            break;
                        case "video":
                            extension = new VideoExtension();
                            break;
                        case "data":
                            extension = new DataExtension();
                            break;
                        case "deliver":
                            extension = new DeliverExtension();
                            break;
                        case "file":
                            extension = new FileExtension();
                            break;
                        case "group_notice":
                            extension = new GroupNoticeExtension();
                            break;
                        case "location":
                            extension = new LocationExtension();
                            break;
                        case "order":
                            extension = new OrderExtension();
                            break;
                        case "picture":
                            extension = new PictureExtension();
                            break;
                        case "read":
                            extension = new ReadExtension();
                            break;
                        case "revert":
                            extension = new RevertExtension();
                            break;
                        case "robot":
                            extension = new RobotExtension();
                            break;
                        case "text":
                            extension = new TextExtension();
                            break;
                        case "title":
                            extension = new TitleExtension();
                            break;
                    }

                    //解析+存入子节点
                    if (extension != null) {
                        // The extension reads through this same parser instance, so any events it
                        // consumes here are not seen again by this loop.
                        extension.setParser(parser);
                        body.putChildElement(extension);
                    }
            }
            // Advancing after the switch, rather than inside each case, covers every event type
            // and guarantees the loop makes progress.
            eventType = parser.next();
        }
        stringReader.close();
        return body;
    }
}
