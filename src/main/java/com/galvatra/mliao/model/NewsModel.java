/*
 * Holds one entry of a chat/news list: a type code, the user, chat and group jids, top time,
 * unread count, time, an "at" flag and the privacy and force-visible settings. Most members are
 * plain accessors. The exception is getTime, which swaps in forceVisbleTime when
 * privacySessionFlag is 1, isForceVisble is true and forceVisbleTime is positive. NewsModelDao
 * uses the full constructor and the setters to load rows, and uses the getters to write them.
 * Fields marked serialize = false are left out of fastjson output.
 */
package com.galvatra.mliao.model;

import com.alibaba.fastjson.annotation.JSONField;

public class NewsModel extends BaseModel {

    /**
     * Values stored in the type field. Nothing in this class checks that type holds one of them.
     */
    public static final int TYPE_SINGLE_MESSAGE = 1;
    public static final int TYPE_GROUP_MESSAGE = 2;
    public static final int TYPE_PRIVATE_MESSAGE = 3;
    public static final int TYPE_CRM_ORDER = 4;
    public static final int TYPE_MM_SERVICE = 5;
    public static final int TYPE_STRANGER_MESSAGE = 6;
    public static final int TYPE_BIND = 7;
    /**
     * 添加好友
     */
    public static final int TYPE_ADD_FRIEND = 8;
    /**
     * 更新头像
     */
    public static final int TYPE_SET_HEAD = 9;
    /**
     * 更改名字
     */
    public static final int TYPE_SET_NAME = 10;
    /**
     * 更改账号
     */
    public static final int TYPE_SET_ID = 11;
    /**
     * 修改密码
     */
    public static final int TYPE_SET_PSW = 12;
    /**
     * 服务消息
     */
    public static final int TYPE_MCHAT_SERVICE = 100;

    /**
     * A null id means the entity has no row yet. NewsModelDao.hasKey tests it for null, and
     * updateKeyAfterInsert fills it with the new row id.
     */
    @JSONField(serialize = false)
    private Long id;
    private int type;
    @JSONField(serialize = false)
    private String userJid;
    private String chatJid;
    @JSONField(serialize = false)
    private long topTime;
    @JSONField(serialize = false)
    private int unRead;
    @JSONField(serialize = false)
    private long time;
    @JSONField(serialize = false)
    private boolean isAt;
    private String groupJid;
    /**
     * Only the value 1 turns on the time override in getTime. The default 0 leaves the stored time
     * as is.
     */
    private int privacySessionFlag = 0;

    /**
     * 是否强制显示在最顶层
     */
    private boolean isForceVisble;
    /**
     * 强制显示在顶层的时间
     */
    private long forceVisbleTime;

    public NewsModel() {

    }

    /**
     * The parameter order matches cursor offsets 0 to 11 in NewsModelDao.readEntity. topTime, time
     * and forceVisbleTime are all long, so swapping two of them would still compile but would map
     * the columns wrongly.
     */
    public NewsModel(Long id, int type, String userJid, String chatJid, long topTime, int unRead, long time, boolean isAt, String groupJid, int privacySessionFlag, boolean isForceVisble, long forceVisbleTime) {
        this.id = id;
        this.type = type;
        this.userJid = userJid;
        this.chatJid = chatJid;
        this.topTime = topTime;
        this.unRead = unRead;
        this.time = time;
        this.isAt = isAt;
        this.groupJid = groupJid;
        this.privacySessionFlag = privacySessionFlag;
        this.isForceVisble = isForceVisble;
        this.forceVisbleTime = forceVisbleTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getChatJid() {
        return chatJid;
    }

    public void setChatJid(String chatJid) {
        this.chatJid = chatJid;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public long getTime() {
        // Example: time=1000, privacySessionFlag=1, isForceVisble=true, forceVisbleTime=5000
        // returns 5000. If the flag is 0 or forceVisbleTime is 0, it returns 1000. NewsModelDao
        // binds this result, not the raw field, into the TIME column.
        long time=this.time;
        if(privacySessionFlag==1 && isForceVisble && forceVisbleTime>0){
            time=forceVisbleTime;
        }
        return time;
    }

    /**
     * Sets only the raw field, so getTime may afterwards return forceVisbleTime instead of the
     * value passed here.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIsAt() {
        return this.isAt;
    }

    public void setIsAt(boolean isAt) {
        this.isAt = isAt;
    }

    public String getGroupJid() {
        return groupJid;
    }

    public void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
    }

    public boolean getIsForceVisble() {
        return this.isForceVisble;
    }

    public void setIsForceVisble(boolean isForceVisble) {
        this.isForceVisble = isForceVisble;
    }

    public long getForceVisbleTime() {
        return forceVisbleTime;
    }

    public void setForceVisbleTime(long forceVisbleTime) {
        this.forceVisbleTime = forceVisbleTime;
    }

    public int getPrivacySessionFlag() {
        return privacySessionFlag;
    }

    public void setPrivacySessionFlag(int privacySessionFlag) {
        this.privacySessionFlag = privacySessionFlag;
    }
}
