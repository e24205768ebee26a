/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smackx.ping;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.IQ;

import java.util.Map;
import java.util.WeakHashMap;

/** XEP-0199: pings other entities and answers their pings. */
public final class PingManager {
    public static final String ELEMENT = "ping";
    public static final String NAMESPACE = "urn:xmpp:ping";

    private static final Map<XMPPConnection, PingManager> INSTANCES = new WeakHashMap<>();

    private final XMPPConnection connection;

    public static synchronized PingManager getInstanceFor(XMPPConnection connection) {
        PingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    private PingManager(XMPPConnection connection) {
        this.connection = connection;
        connection.registerIQRequestHandler(new AbstractIqRequestHandler(ELEMENT, NAMESPACE, IQ.Type.get,
                IQRequestHandler.Mode.async) {
            @Override
            public IQ handleIQRequest(IQ iqRequest) {
                return IQ.createResultIQ(iqRequest);
            }
        });
    }

    /**
     * Sends a ping to jid and waits the reply timeout. An error answer still counts as a pong when
     * it comes from the server itself.
     */
    public boolean ping(String jid) throws SmackException.NotConnectedException, SmackException.NoResponseException {
        if (!connection.isAuthenticated()) {
            throw new SmackException.NotConnectedException();
        }
        Ping ping = new Ping();
        ping.setTo(jid);
        try {
            connection.createPacketCollectorAndSend(ping)
                    .nextResultOrThrow(SmackConfiguration.getDefaultPacketReplyTimeout());
        } catch (XMPPException.XMPPErrorException e) {
            return jid.equals(connection.getServiceName());
        }
        return true;
    }

    private static class Ping extends IQ {
        Ping() {
            super(ELEMENT, NAMESPACE);
        }

        @Override
        protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
            xml.setEmptyElement();
            return xml;
        }
    }
}
