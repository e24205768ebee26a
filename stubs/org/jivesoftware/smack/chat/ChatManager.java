/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.chat;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

import java.util.Map;
import java.util.WeakHashMap;

/** Creates the chats through which one-to-one messages are sent. */
public final class ChatManager {
    private static final Map<XMPPConnection, ChatManager> INSTANCES = new WeakHashMap<>();

    private final XMPPConnection connection;

    private ChatManager(XMPPConnection connection) {
        this.connection = connection;
    }

    public static synchronized ChatManager getInstanceFor(XMPPConnection connection) {
        ChatManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new ChatManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    public Chat createChat(String userJID) {
        return new Chat(this, userJID);
    }

    void sendMessage(Message message) throws SmackException.NotConnectedException {
        connection.sendStanza(message);
    }
}
