/*
 * A plain data holder for an offline record. It keeps a jid, three int message ids, a partner id,
 * a last time kept as text, the owning user's jid and an unread count. It has no logic beyond a
 * no-arg constructor, a full constructor and one getter and setter per field.
 */
package com.galvatra.mliao.model;

public class OfflineModel extends BaseModel {

    private String jid;
    /**
     * The three message ids start at 0 when the no-arg constructor is used. The full constructor
     * overwrites all of them.
     */
    private int msg_id = 0;
    private int msg_pri_id = 0;
    private int msg_state_id = 0;
    private String partner_id;
    /**
     * Stored as a String and never parsed here, so its format is entirely up to whoever sets it.
     */
    private String lastTime;
    private String userJid;
    private int unReadCount;

    public OfflineModel() {

    }

    /**
     * Arguments are assigned straight to fields in declaration order, with no null or range
     * checks.
     */
    public OfflineModel(String jid, int msg_id, int msg_pri_id, int msg_state_id, String partner_id, String lastTime, String userJid, int unReadCount) {
        this.jid = jid;
        this.msg_id = msg_id;
        this.msg_pri_id = msg_pri_id;
        this.msg_state_id = msg_state_id;
        this.partner_id = partner_id;
        this.lastTime = lastTime;
        this.userJid = userJid;
        this.unReadCount = unReadCount;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public int getMsg_pri_id() {
        return msg_pri_id;
    }

    public void setMsg_pri_id(int msg_pri_id) {
        this.msg_pri_id = msg_pri_id;
    }

    public int getMsg_state_id() {
        return msg_state_id;
    }

    public void setMsg_state_id(int msg_state_id) {
        this.msg_state_id = msg_state_id;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
