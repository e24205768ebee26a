/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

/** What the managers and listeners need from a connection (XMPPTCPConnection implements it). */
public interface XMPPConnection {
    String getServiceName();

    /** The full jid this connection logged in as, or null. */
    String getUser();

    boolean isConnected();

    boolean isAuthenticated();

    void sendStanza(Stanza stanza) throws SmackException.NotConnectedException;

    PacketCollector createPacketCollector(StanzaFilter filter);

    /** Creates a collector for the reply to the IQ, then sends the IQ. */
    PacketCollector createPacketCollectorAndSend(IQ request) throws SmackException.NotConnectedException;

    void removePacketCollector(PacketCollector collector);

    /** The listener runs on a pool thread for every received stanza the filter accepts. */
    void addAsyncStanzaListener(StanzaListener listener, StanzaFilter filter);

    boolean removeAsyncStanzaListener(StanzaListener listener);

    void addConnectionListener(ConnectionListener listener);

    /** Replaces and returns the handler registered for the same element, namespace and type. */
    IQRequestHandler registerIQRequestHandler(IQRequestHandler handler);
}
