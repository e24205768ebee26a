/*
 * Groups a list of messages of any type T under one userJid; after the empty constructor both
 * fields are null.
 */
package com.galvatra.mliao.bean;

import java.util.List;

public class UpMsgBean<T> {
    private String userJid;
    private List<T> msgs;

    public UpMsgBean() {
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getMsgs.
     */
    public UpMsgBean(String userJid, List<T> msgs) {
        this.userJid = userJid;
        this.msgs = msgs;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public List<T> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<T> msgs) {
        this.msgs = msgs;
    }
}
