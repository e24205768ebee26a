/*
 * Turns a custom message extension element into an extension object, picking the class from the
 * current element's local name. The parser must already be on that element's start tag. Names not
 * listed give null, which the caller receives as is. ForwardExtensionProvider subclasses this
 * provider and replaces the parsing entirely.
 */
package com.galvatra.mliao.xmpp.provider;

import com.galvatra.mliao.xmpp.extension.AtExtension;
import com.galvatra.mliao.xmpp.extension.AudioExtension;
import com.galvatra.mliao.xmpp.extension.BaseExtension;
import com.galvatra.mliao.xmpp.extension.DataExtension;
import com.galvatra.mliao.xmpp.extension.DeliverExtension;
import com.galvatra.mliao.xmpp.extension.FileExtension;
import com.galvatra.mliao.xmpp.extension.GroupIdExtension;
import com.galvatra.mliao.xmpp.extension.GroupNoticeExtension;
import com.galvatra.mliao.xmpp.extension.LocationExtension;
import com.galvatra.mliao.xmpp.extension.OrderExtension;
import com.galvatra.mliao.xmpp.extension.PictureExtension;
import com.galvatra.mliao.xmpp.extension.ReadExtension;
import com.galvatra.mliao.xmpp.extension.RevertExtension;
import com.galvatra.mliao.xmpp.extension.RobotExtension;
import com.galvatra.mliao.xmpp.extension.SenderExtension;
import com.galvatra.mliao.xmpp.extension.TextExtension;
import com.galvatra.mliao.xmpp.extension.TitleExtension;
import com.galvatra.mliao.xmpp.extension.VideoExtension;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息扩展包的基类
 *
 */

public class BaseExtensionProvider extends ExtensionElementProvider<BaseExtension> {
    public BaseExtensionProvider() {
        super();
    }

    /**
     * The switch only picks a class; the provider itself never moves the parser. The parser is
     * handed to the new extension through setParser, so the extension reads the element's
     * contents. A null element name would throw from the switch, and an unknown name such as
     * "sticker" returns null with no parsing.
     */
    @Override
    public BaseExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        BaseExtension extension = null;
        switch (parser.getName()) {
            case "audio":
                extension = new AudioExtension();
                break;
            case "text":
                extension = new TextExtension();
                break;
            case "location":
                extension = new LocationExtension();
                break;
            case "video":
                extension = new VideoExtension();
                break;
            case "picture":
                extension = new PictureExtension();
                break;
            case "at":
                extension = new AtExtension();
                break;
            case "read":
                extension = new ReadExtension();
                break;
            case "robot":
                extension = new RobotExtension();
                break;
            case "revert":
                extension = new RevertExtension();
                break;
            case "title":
                extension = new TitleExtension();
                break;
            case "data":
                extension = new DataExtension();
                break;
            case "order":
                extension = new OrderExtension();
                break;
            case "file":
                extension = new FileExtension();
                break;
            case "sender":
                extension = new SenderExtension();
                break;
            case "deliver":
                extension = new DeliverExtension();
                break;
            case "group_id":
                extension = new GroupIdExtension();
                break;
            case "group_notice":
                extension = new GroupNoticeExtension();
                break;
        }
        // The parser is handed over only when a known extension was created, so unknown elements
        // are left exactly where they were.
        if (extension != null)
            extension.setParser(parser);
        return extension;
    }
}
