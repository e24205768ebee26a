/*
 * Logs the XML of every stanza it is handed, under its own tag, with the connection given at
 * construction held in mConnection. Packets are not altered or answered here.
 */
package com.galvatra.mliao.xmpp.listener;

import android.util.Log;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.TokenIQ;

public class LoginTokenListener implements StanzaListener {
    private static final String TAG = "LoginTokenListener";
    private XMPPConnection mConnection;

    public LoginTokenListener(XMPPConnection connection) {
        mConnection = connection;
    }

    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        Log.e(TAG, packet.toXML() + "");
        if (packet instanceof TokenIQ) {
        }
    }
}
