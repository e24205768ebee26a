/*
 * Carries a target jid and a remarks string as one action's data. The two-argument constructor
 * sets both at once; the no-argument form leaves both null until the setters are called.
 */
package com.galvatra.mliao.xmpp.action;

public class SetRemarksAction extends BaseAction {

    private String targetJid;

    private String remarks;

    public SetRemarksAction() {
    }

    public SetRemarksAction(String targetJid, String remarks) {
        this.targetJid = targetJid;
        this.remarks = remarks;
    }

    public String getTargetJid() {
        return targetJid;
    }

    public void setTargetJid(String targetJid) {
        this.targetJid = targetJid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
