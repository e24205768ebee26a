/*
 * Plain data holder for one urgent record of a user: a database id, the user's jid, a totalId, a
 * time, an integer delay and five on/off flags. UrgentModelDao builds it through the all-fields
 * constructor, whose argument order must match the table's column order, and writes it back
 * through the getters.
 */
package com.galvatra.mliao.model;

public class UrgentModel extends BaseModel {
    public UrgentModel() {
    }

    /**
     * Argument order follows the table's columns from _id to DESTROY. Swapping two boolean
     * parameters would still compile but store the flags in the wrong columns.
     */
    public UrgentModel(Long id, String userJid, String totalId, long time, int delaytime, boolean hidePrivate, boolean hideAll, boolean autoSend, boolean signOut, boolean destroy) {
        this.id = id;
        this.userJid = userJid;
        this.totalId = totalId;
        this.time = time;
        this.delaytime = delaytime;
        this.hidePrivate = hidePrivate;
        this.hideAll = hideAll;
        this.autoSend = autoSend;
        this.signOut = signOut;
        this.destroy = destroy;
    }

    /**
     * Null until the object is inserted, when the DAO sets it to the new row id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getTotalId() {
        return totalId;
    }

    public void setTotalId(String totalId) {
        this.totalId = totalId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getHidePrivate() {
        return this.hidePrivate;
    }

    public void setHidePrivate(boolean hidePrivate) {
        this.hidePrivate = hidePrivate;
    }

    public boolean getHideAll() {
        return this.hideAll;
    }

    public void setHideAll(boolean hideAll) {
        this.hideAll = hideAll;
    }

    public boolean getAutoSend() {
        return this.autoSend;
    }

    public void setAutoSend(boolean autoSend) {
        this.autoSend = autoSend;
    }

    public boolean getSignOut() {
        return this.signOut;
    }

    public void setSignOut(boolean signOut) {
        this.signOut = signOut;
    }

    public boolean getDestroy() {
        return this.destroy;
    }

    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }
    public int getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(int delaytime) {
        this.delaytime = delaytime;
    }

    /**
     * Only id is a boxed type and can be null; with the no-argument constructor the primitives
     * default to 0 and false.
     */
    private Long id;
    private String userJid;
    private String totalId;
    private long time;
    private int delaytime;
    private boolean hidePrivate;
    private boolean hideAll;
    private boolean autoSend;
    private boolean signOut;
    private boolean destroy;
}
