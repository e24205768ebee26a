/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smackx.offline;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import java.util.ArrayList;
import java.util.List;

/** XEP-0013 flexible offline message retrieval: fetch all, purge all. */
public class OfflineMessageManager {
    private static final String NAMESPACE = "http://jabber.org/protocol/offline";
    private static final String ELEMENT = "offline";

    private final XMPPConnection connection;

    public OfflineMessageManager(XMPPConnection connection) {
        this.connection = connection;
    }

    /** Asks the server for the stored messages and returns those it sent before its result. */
    public List<Message> getMessages() throws SmackException.NotConnectedException,
            SmackException.NoResponseException, XMPPException.XMPPErrorException {
        PacketCollector messageCollector = connection.createPacketCollector(new StanzaFilter() {
            @Override
            public boolean accept(Stanza stanza) {
                if (stanza instanceof Message) {
                    for (ExtensionElement extension : stanza.getExtensions()) {
                        if (ELEMENT.equals(extension.getElementName()) && NAMESPACE.equals(extension.getNamespace())) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        try {
            connection.createPacketCollectorAndSend(new OfflineRequest(IQ.Type.get, "fetch"))
                    .nextResultOrThrow(SmackConfiguration.getDefaultPacketReplyTimeout());
            List<Message> messages = new ArrayList<>();
            Message message;
            while ((message = messageCollector.pollResult()) != null) {
                messages.add(message);
            }
            return messages;
        } finally {
            messageCollector.cancel();
        }
    }

    /** Asks the server to delete all stored messages. */
    public void deleteMessages() throws SmackException.NotConnectedException, SmackException.NoResponseException,
            XMPPException.XMPPErrorException {
        connection.createPacketCollectorAndSend(new OfflineRequest(IQ.Type.set, "purge"))
                .nextResultOrThrow(SmackConfiguration.getDefaultPacketReplyTimeout());
    }

    private static class OfflineRequest extends IQ {
        private final String action;

        OfflineRequest(Type type, String action) {
            super(ELEMENT, NAMESPACE);
            setType(type);
            this.action = action;
        }

        @Override
        protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
            xml.rightAngleBracket();
            xml.halfOpenElement(action).closeEmptyElement();
            return xml;
        }
    }
}
