/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.chat;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;

/** A conversation with one jid: messages sent through it go to that jid as type chat. */
public class Chat {
    private final ChatManager chatManager;
    private final String participant;

    Chat(ChatManager chatManager, String participant) {
        this.chatManager = chatManager;
        this.participant = participant;
    }

    public void sendMessage(Message message) throws SmackException.NotConnectedException {
        message.setTo(participant);
        message.setType(Message.Type.chat);
        chatManager.sendMessage(message);
    }
}
