/*
 * Reads the text content of an "info" element into an InfoExtension, reading events until the end
 * tag at the starting depth. If there is no text it returns null, and ForwardExtensionProvider
 * then leaves it out.
 */
package com.galvatra.mliao.xmpp.provider;

import com.galvatra.mliao.xmpp.extension.InfoExtension;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InfoExtensionProvider extends ExtensionElementProvider {

    public InfoExtensionProvider() {
        super();
    }

    /**
     * initialDepth must be the depth of the info start tag. Each text event creates a new
     * InfoExtension, so with several text segments only the last one is kept. End tags of deeper
     * nested elements are passed over.
     */
    @Override
    public InfoExtension parse(XmlPullParser parser, int initialDepth)
            throws XmlPullParserException, IOException, SmackException {
        InfoExtension infoExtension = null;
        while (true) {
            int eventType;
            eventType = parser.next();

            switch (eventType) {
                case XmlPullParser.TEXT:
                    infoExtension = new InfoExtension(parser.getText());
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getDepth() == initialDepth) {
                        return infoExtension;
                    }
                    break;
            }
        }
    }
}
