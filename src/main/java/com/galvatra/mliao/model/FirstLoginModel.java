/*
 * Holds a user jid and a boolean flag, with a no-argument constructor and getters and setters for
 * both.
 */
package com.galvatra.mliao.model;

/**
 * Whether a login jid has logged in on this device before.
 */
public class FirstLoginModel extends BaseModel {

    private String usrJid;
    /**
     * Primitive, so a model made with the no-argument constructor starts with false.
     */
    private boolean isFirst;

    public FirstLoginModel() {
    }

    public FirstLoginModel(String usrJid, boolean isFirst) {
        this.usrJid = usrJid;
        this.isFirst = isFirst;
    }

    public String getUsrJid() {
        return usrJid;
    }

    public void setUsrJid(String usrJid) {
        this.usrJid = usrJid;
    }

    public boolean getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }
}
