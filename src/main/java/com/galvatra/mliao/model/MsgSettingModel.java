/*
 * Holds message settings for a userJid/chatJid pair: a mute flag, is_hold and three prompt flags,
 * plus a nullable Long id that MsgSettingModelDao uses as the row key. The no-argument constructor
 * leaves the id and both jids null and every flag false. The eight-argument constructor takes its
 * arguments in the DAO's column order, which that DAO's readEntity relies on.
 */
package com.galvatra.mliao.model;

/**
 * 描述: 消息设置Model类
 */

public class MsgSettingModel extends BaseModel {

    /**
     * Leaving this null before an insert lets SQLite choose the row id;
     * MsgSettingModelDao.updateKeyAfterInsert then stores the assigned value here.
     */
    private Long id;

    /** 用户Jid */
    private String userJid;

    /** 会话Jid */
    private String chatJid;

    /** 是否开启消息免打扰设置 */
    private boolean muteNotification;

    /**
     * Stored in the IS_HOLD column as 1 or 0 like the other flags.
     */
    private boolean is_hold;

    /** 是否开启过滤消息撤回提示*/
    private boolean isCancelPrompt;

    /** 是否开启过滤截屏提示*/
    private boolean isScreenshotPrompt;

    /** 是否开启阅后即焚提示*/
    private boolean isBurnPrompt;

    public MsgSettingModel(Long id, String userJid, String chatJid,
                           boolean muteNotification, boolean is_hold, boolean isCancelPrompt,
                           boolean isScreenshotPrompt, boolean isBurnPrompt) {
        this.id = id;
        this.userJid = userJid;
        this.chatJid = chatJid;
        this.muteNotification = muteNotification;
        this.is_hold = is_hold;
        this.isCancelPrompt = isCancelPrompt;
        this.isScreenshotPrompt = isScreenshotPrompt;
        this.isBurnPrompt = isBurnPrompt;
    }


    public MsgSettingModel(){
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserJid() {
        return this.userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getChatJid() {
        return this.chatJid;
    }

    public void setChatJid(String chatJid) {
        this.chatJid = chatJid;
    }

    public boolean getMuteNotification() {
        return this.muteNotification;
    }

    public void setMuteNotification(boolean muteNotification) {
        this.muteNotification = muteNotification;
    }

    public boolean getIs_hold() {
        return this.is_hold;
    }

    public void setIs_hold(boolean is_hold) {
        this.is_hold = is_hold;
    }

    public boolean getIsCancelPrompt() {
        return this.isCancelPrompt;
    }

    public void setIsCancelPrompt(boolean isCancelPrompt) {
        this.isCancelPrompt = isCancelPrompt;
    }

    public boolean getIsScreenshotPrompt() {
        return this.isScreenshotPrompt;
    }

    public void setIsScreenshotPrompt(boolean isScreenshotPrompt) {
        this.isScreenshotPrompt = isScreenshotPrompt;
    }

    public boolean getIsBurnPrompt() {
        return this.isBurnPrompt;
    }

    public void setIsBurnPrompt(boolean isBurnPrompt) {
        this.isBurnPrompt = isBurnPrompt;
    }

}
