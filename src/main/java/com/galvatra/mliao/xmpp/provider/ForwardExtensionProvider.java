/*
 * Reads a forwarding element into a DataExtension by walking every event inside it until its own
 * end tag. "info" children are parsed by InfoExtensionProvider, "message" children by Smack's
 * PacketParserUtils, and both results are added to the extension's element list in document order.
 * Text found directly in the walk is stored as the data string.
 */
package com.galvatra.mliao.xmpp.provider;

import android.util.Log;

import com.galvatra.mliao.xmpp.extension.DataExtension;
import com.galvatra.mliao.xmpp.extension.InfoExtension;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ForwardExtensionProvider extends BaseExtensionProvider {
    public ForwardExtensionProvider() {
        super();
    }

    /**
     * The loop has no other exit: it returns only when an end tag is reached at initialDepth, so
     * end tags of nested elements (deeper depth) are passed over.
     */
    @Override
    public DataExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        DataExtension extension = new DataExtension();
        while (true) {
            int eventType;
            eventType = parser.next();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String elementName = parser.getName();
                    switch (elementName) {
                        case "info":
                            InfoExtensionProvider infoExtensionProvider = new InfoExtensionProvider();
                            // The current depth is the depth of the info start tag, so the child
                            // provider stops on the info end tag and this loop continues after it.
                            InfoExtension infoExtension = infoExtensionProvider.parse(parser, parser.getDepth());
                            if (infoExtension != null)
                                extension.getElements().add(infoExtension);
                            break;
                        case "message":
                            // parseMessage reads the whole message element, including its end tag,
                            // so its inner tags never reach this loop.
                            Message message = PacketParserUtils.parseMessage(parser);
                            if (message != null)
                                extension.getElements().add(message);
                            break;
                        default:
                            // An unknown child is only logged; it is not skipped, so its inner
                            // tags and text are then walked by this same loop.
                            Log.e("ForwardExtension", "Unsupported forwarded packet type: " + elementName);
                            break;
                    }
                    break;
                case XmlPullParser.TEXT:
                    // Each text event replaces the previous value, so only the last text segment
                    // seen is kept; for example, whitespace after the last child overwrites
                    // earlier text.
                    extension.setData(parser.getText());
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getDepth() == initialDepth) {
                        return extension;
                    }
                    break;
            }
        }
    }
}
