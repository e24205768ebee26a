package com.galvatra.mliao.xmpp.action;

/**
 * Accepts the friend request of jid; content is the request text, kept as the first message of
 * the new chat.
 */
public class ConfirmAddAction extends BaseAction {

    private String jid;

    private String content;

    public ConfirmAddAction(String jid, String content) {
        this.jid = jid;
        this.content = content;
    }

    public String getJid() {
        return jid;
    }

    public String getContent() {
        return content;
    }
}
