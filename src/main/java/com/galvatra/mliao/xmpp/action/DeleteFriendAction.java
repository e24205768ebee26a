package com.galvatra.mliao.xmpp.action;

/**
 * Removes the friend with this jid (presence unsubscribe).
 */
public class DeleteFriendAction extends BaseAction {

    private String jid;

    public DeleteFriendAction(String jid) {
        this.jid = jid;
    }

    public String getJid() {
        return jid;
    }
}
