package com.galvatra.mliao.vo;

import java.io.Serializable;

/**
 * A friend picked to be sent as a personal card, with the optional comment sent after the card.
 */
public class SelectFriendItem implements Serializable {
    private String jid;
    private String comment;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
