/*
 * Carries a single jid string as an action's payload. It is given at construction or set later.
 */
package com.galvatra.mliao.xmpp.action;

public class RefreshFriendAction extends BaseAction {
    private String jid;

    public RefreshFriendAction(String jid) {
        this.jid = jid;
    }

    public RefreshFriendAction() {
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
