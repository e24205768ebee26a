/*
 * Passes every received message stanza to MessageHandle for processing.
 */
package com.galvatra.mliao.xmpp.listener;

import com.galvatra.mliao.xmpp.utils.MessageHandle;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 对方发来消息
 */
public class ReceiveMessageListener implements StanzaListener {

    private static final String TAG = ReceiveMessageListener.class.getSimpleName();

    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        // The cast sits inside the try, so a non-Message stanza, like any exception from
        // MessageHandle, is printed and dropped instead of reaching Smack.
        try {
            MessageHandle.handle((Message) packet);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
