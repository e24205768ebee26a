/*
 * Carries a single jid string as an action's payload. It is given at construction or set later.
 */
package com.galvatra.mliao.xmpp.action;

public class LoadVCardAction extends BaseAction {

    private String jid;

    public LoadVCardAction(String jid) {
        this.jid = jid;
    }

    public LoadVCardAction() {
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
