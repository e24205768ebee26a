/*
 * Pairs a userJid with a pushJid; MomentPushModelDao stores it in the "MomentPush" table keyed by
 * userJid, so each userJid has at most one pushJid.
 */
package com.galvatra.mliao.model;

/**
 * 描述: 朋友圈推送实体类，包含用户Jid 和 推送Jid
 */

public class MomentPushModel extends BaseModel {

    private String userJid;

    private String pushJid;

    public MomentPushModel(String userJid, String pushJid) {
        this.userJid = userJid;
        this.pushJid = pushJid;
    }

    public MomentPushModel(){
    }

    public String getUserJid() {
        return this.userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getPushJid() {
        return this.pushJid;
    }

    public void setPushJid(String pushJid) {
        this.pushJid = pushJid;
    }

}
