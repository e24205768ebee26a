/*
 * Holds one user's privacy-space settings: a mode in status and lastStatus, gesture and bubble
 * type codes, and a flag for the first entry into the privacy space. ofInit is the factory for a
 * fresh configuration. It binds the record to the jid read from the Variables singleton and fills
 * every setting with a starting value. Apart from ofInit, the members are plain accessors.
 */
package com.galvatra.mliao.model;

import com.galvatra.mliao.global.Variables;

public class PrivacySpaceConfigModel extends BaseModel {

    /**
     * Mode codes that ofInit assigns to status and lastStatus. ofInit also puts
     * TYPE_CAMOUFLAGE_MODE (0) into the gesture and bubble type fields.
     */
    public final static int TYPE_CAMOUFLAGE_MODE = 0;
    public final static int TYPE_NORMAL_MODE = 1;
    public final static int TYPE_HIGHT_CAMOUFLAGE_MODE = 2;


    private Long id;
    private String userJid;
    private int status;
    /**
     * Starts at 1 only with the no-arg constructor. ofInit resets it to 0.
     */
    private int camousflageGestureType = 1;
    private int camousflageBubbleType;
    private boolean isFirstEnterPrivacy;
    /**
     * Starts at 1, the same value as TYPE_NORMAL_MODE.
     */
    private int lastStatus=1;

    public PrivacySpaceConfigModel() {

    }

    public PrivacySpaceConfigModel(Long id, String userJid, int status, int camousflageGestureType, int camousflageBubbleType, boolean isFirstEnterPrivacy, int lastStatus) {
        this.id = id;
        this.userJid = userJid;
        this.status = status;
        this.camousflageGestureType = camousflageGestureType;
        this.camousflageBubbleType = camousflageBubbleType;
        this.isFirstEnterPrivacy = isFirstEnterPrivacy;
        this.lastStatus=lastStatus;
    }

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

    public int getCamousflageGestureType() {
        return camousflageGestureType;
    }

    public void setCamousflageGestureType(int camousflageGestureType) {
        this.camousflageGestureType = camousflageGestureType;
    }

    public boolean getIsFirstEnterPrivacy() {
        return this.isFirstEnterPrivacy;
    }

    public void setIsFirstEnterPrivacy(boolean isFirstEnterPrivacy) {
        this.isFirstEnterPrivacy = isFirstEnterPrivacy;
    }

    /**
     * id stays null. userJid is whatever Variables.getInstance().getJid() returns at call time.
     * Example result: status=1, lastStatus=1, gesture type=0, bubble type=0,
     * isFirstEnterPrivacy=true. Some fields are assigned directly and others through setters, with
     * the same effect, since the setters only assign.
     */
    public static PrivacySpaceConfigModel ofInit() {
        PrivacySpaceConfigModel model = new PrivacySpaceConfigModel();
        model.setUserJid(Variables.getInstance().getJid());
        model.status = TYPE_NORMAL_MODE;
        model.camousflageBubbleType = TYPE_CAMOUFLAGE_MODE;
        model.setCamousflageGestureType(TYPE_CAMOUFLAGE_MODE);
        model.setIsFirstEnterPrivacy(true);
        model.lastStatus=TYPE_NORMAL_MODE;
        return model;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCamousflageBubbleType() {
        return camousflageBubbleType;
    }

    public void setCamousflageBubbleType(int camousflageBubbleType) {
        this.camousflageBubbleType = camousflageBubbleType;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }
}
