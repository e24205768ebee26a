/*
 * Turns each incoming Push stanza into a PushResponse carrying the sender's bare JID and the push
 * query type, sent out through ResponseTransferBroadcast.
 */
package com.galvatra.mliao.xmpp.listener;

import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.PushResponse;

import org.jivesoftware.extend.packet.Push;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

public class PushListener implements StanzaListener {
    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        // The unchecked cast means any non-Push stanza here throws ClassCastException.
        Push push = (Push) packet;
        ResponseTransferBroadcast.sendBroadcast(new PushResponse(JidFactory.deleteResource(push.getFrom()), push.getQueryType()));
    }
}
