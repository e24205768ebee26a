/*
 * Logs each Smack connection lifecycle event, from connect and authentication through closing and
 * reconnection, under its own tag. Apart from logging, the only state it touches is failCount,
 * which goes back to zero whenever a connection is made.
 */
package com.galvatra.mliao.xmpp.listener;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * xmpp连接变化监听
 */
public class XmppConnectionListener implements ConnectionListener {
    private static final String TAG = "XmppConnectionListener";
    int failCount = 0;

    @Override
    public void connected(XMPPConnection connection) {
        failCount = 0;
        Log.i(TAG, "connected");
    }

    @Override
    public void authenticated(XMPPConnection connection,boolean resumed) {
        Log.i(TAG, "authenticated");
    }

    @Override
    public void connectionClosed() {
        Log.i(TAG, "connectionClosed");

    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.i(TAG, "connectionClosedOnError");
    }



    @Override
    public void reconnectionSuccessful() {
        Log.i(TAG, "reconnectionSuccessful");
    }

    @Override
    public void reconnectingIn(int seconds) {
        // Only the event name is logged; the seconds until the next attempt are not included.
        Log.i(TAG, "reconnectingIn");
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.i(TAG, "reconnectionFailed");
    }


}
