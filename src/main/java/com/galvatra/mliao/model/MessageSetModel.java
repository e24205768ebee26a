/*
 * Holds the notification switches of one login jid as four plain booleans plus the jid. They are
 * set either all at once by the full constructor or one by one through the setters, and the class
 * itself neither checks nor stores them.
 */
package com.galvatra.mliao.model;

/**
 * Message notification settings of one login jid.
 */
public class MessageSetModel extends BaseModel {

    private String jid;
    private boolean isAcceptMsgNotify;
    private boolean isShowMsgDetails;
    private boolean isvibration;
    private boolean isopenVoice;

    /**
     * Leaves every switch false and the jid null until the setters run.
     */
    public MessageSetModel() {
    }

    /**
     * The four booleans are positional and follow field order, so swapping two arguments still
     * compiles but sets the wrong switches.
     */
    public MessageSetModel(String jid, boolean isAcceptMsgNotify, boolean isShowMsgDetails, boolean isvibration, boolean isopenVoice) {
        this.jid = jid;
        this.isAcceptMsgNotify = isAcceptMsgNotify;
        this.isShowMsgDetails = isShowMsgDetails;
        this.isvibration = isvibration;
        this.isopenVoice = isopenVoice;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public boolean getIsAcceptMsgNotify() {
        return isAcceptMsgNotify;
    }

    public void setIsAcceptMsgNotify(boolean isAcceptMsgNotify) {
        this.isAcceptMsgNotify = isAcceptMsgNotify;
    }

    public boolean getIsShowMsgDetails() {
        return isShowMsgDetails;
    }

    public void setIsShowMsgDetails(boolean isShowMsgDetails) {
        this.isShowMsgDetails = isShowMsgDetails;
    }

    public boolean getIsvibration() {
        return isvibration;
    }

    public void setIsvibration(boolean isvibration) {
        this.isvibration = isvibration;
    }

    public boolean getIsopenVoice() {
        return isopenVoice;
    }

    public void setIsopenVoice(boolean isopenVoice) {
        this.isopenVoice = isopenVoice;
    }
}
