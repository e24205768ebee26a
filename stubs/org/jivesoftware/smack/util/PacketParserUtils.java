/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.util;

import org.jivesoftware.extend.packet.Ack;
import org.jivesoftware.extend.packet.Push;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.EmptyResultIQ;
import org.jivesoftware.smack.packet.ErrorIQ;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Parses stanzas, the fork's top-level ack and push among them. Each method starts on the
 * element's start tag and leaves the parser on its end tag.
 */
public class PacketParserUtils {
    private static final String CLIENT_NAMESPACE = "jabber:client";

    /** The stanza whose start tag the parser is on, or null (element skipped) for another element. */
    public static Stanza parseStanza(XmlPullParser parser) throws XmlPullParserException, IOException, SmackException {
        switch (parser.getName()) {
            case Message.ELEMENT:
                return parseMessage(parser);
            case IQ.IQ_ELEMENT:
                return parseIQ(parser);
            case Presence.ELEMENT:
                return parsePresence(parser);
            case Ack.ELEMENT:
                Ack ack = new Ack();
                readCommonAttributes(parser, ack);
                forwardToEndTagOfDepth(parser, parser.getDepth());
                return ack;
            case Push.ELEMENT:
                Push push = new Push(parser.getAttributeValue(null, "type"), null);
                readCommonAttributes(parser, push);
                push.setQueryType(parser.getAttributeValue(null, "query_type"));
                push.setContent(readText(parser));
                return push;
            default:
                // An element other than message, iq, presence, ack or push is skipped to its end
                // tag and gives null in this stub, unlike Smack, whose parseStanza throws
                // IllegalArgumentException for any name besides message, iq and presence.
                forwardToEndTagOfDepth(parser, parser.getDepth());
                return null;
        }
    }

    /**
     * Parses a message with the fork's attributes. A parser that has not started yet (fresh input)
     * is first moved to the first start tag.
     */
    public static Message parseMessage(XmlPullParser parser) throws XmlPullParserException, IOException, SmackException {
        while (parser.getEventType() != XmlPullParser.START_TAG) {
            if (parser.next() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No message element");
            }
        }
        final int initialDepth = parser.getDepth();
        Message message = new Message();
        readCommonAttributes(parser, message);
        message.setType(Message.Type.fromString(parser.getAttributeValue(null, "type")));
        String namespace = parser.getNamespace();
        if (namespace == null || namespace.isEmpty()) {
            // a parser without namespace processing reports xmlns as an attribute
            namespace = parser.getAttributeValue(null, "xmlns");
        }
        if (namespace != null && !namespace.isEmpty() && !CLIENT_NAMESPACE.equals(namespace)) {
            message.setXmlns(namespace);
        }
        message.setBodyType(parser.getAttributeValue(null, "body_type"));
        message.setHandleType(parser.getAttributeValue(null, "handle_type"));
        message.setGroupChat(parser.getAttributeValue(null, "group_chat"));
        message.setBurnTime(parser.getAttributeValue(null, "burn_time"));
        message.setIsBurn(parser.getAttributeValue(null, "is_burn"));
        message.setGroup(parser.getAttributeValue(null, "group"));
        message.setSender(parser.getAttributeValue(null, "sender"));
        message.setTimestamp(parser.getAttributeValue(null, "timestamp"));
        message.setEncryption(parser.getAttributeValue(null, "encryption"));
        message.setKeyHash(parser.getAttributeValue(null, "key_hash"));
        message.setAesKey(parser.getAttributeValue(null, "aes_key"));
        message.setCode(parseInt(parser.getAttributeValue(null, "code")));
        while (nextChild(parser, initialDepth)) {
            String name = parser.getName();
            if ("body".equals(name)) {
                message.setBodyContent(readText(parser));
            } else if ("error".equals(name)) {
                message.setError(parseError(parser));
            } else {
                message.addExtension(parseExtensionElement(parser, namespace));
            }
        }
        return message;
    }

    public static Presence parsePresence(XmlPullParser parser) throws XmlPullParserException, IOException, SmackException {
        final int initialDepth = parser.getDepth();
        String namespace = parser.getNamespace();
        Presence presence = new Presence(Presence.Type.fromString(parser.getAttributeValue(null, "type")));
        readCommonAttributes(parser, presence);
        presence.setTimestamp(parser.getAttributeValue(null, "timestamp"));
        while (nextChild(parser, initialDepth)) {
            String name = parser.getName();
            if ("status".equals(name)) {
                presence.setStatus(readText(parser));
            } else if ("error".equals(name)) {
                presence.setError(parseError(parser));
            } else {
                presence.addExtension(parseExtensionElement(parser, namespace));
            }
        }
        return presence;
    }

    /**
     * The child element goes to the IQProvider registered for its name and namespace; without
     * one the IQ is an UnparsedIQ, without a child an ErrorIQ or EmptyResultIQ.
     */
    public static IQ parseIQ(XmlPullParser parser) throws XmlPullParserException, IOException, SmackException {
        final int initialDepth = parser.getDepth();
        String id = parser.getAttributeValue(null, "id");
        String to = parser.getAttributeValue(null, "to");
        String from = parser.getAttributeValue(null, "from");
        IQ.Type type = IQ.Type.fromString(parser.getAttributeValue(null, "type"));
        IQ iq = null;
        XMPPError error = null;
        while (nextChild(parser, initialDepth)) {
            String name = parser.getName();
            String namespace = parser.getNamespace();
            int depth = parser.getDepth();
            if ("error".equals(name)) {
                error = parseError(parser);
            } else if (iq == null) {
                IQProvider<? extends IQ> provider = ProviderManager.getIQProvider(name, namespace);
                if (provider != null) {
                    iq = provider.parse(parser);
                }
                forwardToEndTagOfDepth(parser, depth);
                if (iq == null) {
                    // The UnparsedIQ keeps only the child's name and namespace in this stub,
                    // unlike Smack, which also stores the child element's XML as the IQ's content.
                    iq = new UnparsedIQ(name, namespace);
                }
            } else {
                forwardToEndTagOfDepth(parser, depth);
            }
        }
        if (iq == null) {
            // Without a child element, the choice here depends only on whether an error child was
            // read, and an IQ of any type gets one of these two, unlike Smack, which picks ErrorIQ
            // only for type error and EmptyResultIQ only for type result, and leaves a get or set
            // without a child as null.
            iq = error != null ? new ErrorIQ(error) : new EmptyResultIQ();
        }
        iq.setStanzaId(id);
        iq.setTo(to);
        iq.setFrom(from);
        iq.setType(type);
        if (error != null) {
            iq.setError(error);
        }
        return iq;
    }

    /** <error code='1004' type='..'><condition xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/><text>..</text></error> */
    public static XMPPError parseError(XmlPullParser parser) throws XmlPullParserException, IOException {
        final int initialDepth = parser.getDepth();
        int code = parseInt(parser.getAttributeValue(null, "code"));
        String type = parser.getAttributeValue(null, "type");
        String condition = null;
        String text = null;
        while (nextChild(parser, initialDepth)) {
            if ("text".equals(parser.getName())) {
                text = readText(parser);
            } else {
                if (condition == null) {
                    condition = parser.getName();
                }
                forwardToEndTagOfDepth(parser, parser.getDepth());
            }
        }
        return new XMPPError(code, type, condition, text);
    }

    /**
     * Parses the extension element the parser is on with the provider registered for its name and
     * namespace; an element that only inherits the stanza's namespace also finds a provider
     * registered with the empty namespace. Without a provider it becomes a DefaultExtensionElement.
     */
    private static ExtensionElement parseExtensionElement(XmlPullParser parser, String stanzaNamespace)
            throws XmlPullParserException, IOException, SmackException {
        String name = parser.getName();
        String namespace = parser.getNamespace();
        ExtensionElementProvider<? extends ExtensionElement> provider = ProviderManager.getExtensionProvider(name, namespace);
        if (provider == null && (namespace == null || namespace.isEmpty() || namespace.equals(stanzaNamespace))) {
            provider = ProviderManager.getExtensionProvider(name, "");
        }
        if (provider != null) {
            return provider.parse(parser);
        }
        final int depth = parser.getDepth();
        DefaultExtensionElement extension = new DefaultExtensionElement(name, namespace);
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                String child = parser.getName();
                extension.setValue(child, readText(parser));
            } else if (event == XmlPullParser.TEXT) {
                if (!parser.getText().trim().isEmpty()) {
                    extension.setValue(name, parser.getText());
                }
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return extension;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
    }

    /** Moves on until the end tag of the element at the given depth (staying there if already on it). */
    public static void forwardToEndTagOfDepth(XmlPullParser parser, int depth) throws XmlPullParserException, IOException {
        int event = parser.getEventType();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
            event = parser.next();
        }
    }

    /** Advances to the next child start tag of the element at depth; false on that element's end tag. */
    private static boolean nextChild(XmlPullParser parser, int depth) throws XmlPullParserException, IOException {
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                return true;
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return false;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
    }

    /** The element's own text (nested elements skipped); the parser ends on its end tag. */
    private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        final int depth = parser.getDepth();
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.TEXT && parser.getDepth() == depth) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return text.toString();
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
    }

    private static void readCommonAttributes(XmlPullParser parser, Stanza stanza) {
        stanza.setStanzaId(parser.getAttributeValue(null, "id"));
        stanza.setTo(parser.getAttributeValue(null, "to"));
        stanza.setFrom(parser.getAttributeValue(null, "from"));
    }

    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
