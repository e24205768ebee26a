/*
 * Serializable description of a forward from a sender jid to a receiver jid, with a type string
 * and a private flag.
 */
package com.galvatra.mliao.bean;

import java.io.Serializable;

public class ForwardObjBean implements Serializable {
    private String senderJid;
    private String receiveJid;
    private String type;

    /**
     * The flag defaults to false, so the three-argument and no-argument constructors always give a
     * non-private object. Only the four-argument constructor or setPrivate changes it.
     */
    private boolean isPrivate;

    public ForwardObjBean() {
    }

    public ForwardObjBean(String senderJid, String receiveJid, String type) {
        this.senderJid = senderJid;
        this.receiveJid = receiveJid;
        this.type = type;
    }

    public ForwardObjBean(String senderJid, String receiveJid, String type, boolean isPrivate) {
        this.senderJid = senderJid;
        this.receiveJid = receiveJid;
        this.type = type;
        this.isPrivate = isPrivate;
    }

    public String getSenderJid() {
        return senderJid;
    }

    public void setSenderJid(String senderJid) {
        this.senderJid = senderJid;
    }

    public String getReceiveJid() {
        return receiveJid;
    }

    public void setReceiveJid(String receiveJid) {
        this.receiveJid = receiveJid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Because the accessor pair is isPrivate/setPrivate, JavaBeans introspection sees a property
     * named "private", not "isPrivate".
     */
    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }
}
