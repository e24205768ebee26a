package com.galvatra.mliao.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.xmlpull.v1.XmlPullParser;

/**
 * 消息扩展包的基类
 * A child element of a message body. Children live in the empty namespace, so they also match
 * providers registered with "". BaseExtensionProvider and AnalysisXml create the extension for an
 * element name and hand it the parser while it stands on the start tag.
 */
public interface BaseExtension extends ExtensionElement {

    /**
     * Reads this element from the parser, which stands on its start tag.
     */
    void setParser(XmlPullParser parser);
}
