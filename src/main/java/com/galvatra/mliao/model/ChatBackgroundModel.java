/*
 * Plain holder of the five values of one "chatBackground" row, with no logic of its own;
 * ChatBackgroundModelDao copies each field to and from its column in declaration order. Any field
 * may be null.
 */
package com.galvatra.mliao.model;

/**
 * Chat background of one login: personalBackground applies to chatJid only, allBackground to every
 * chat without a personal one.
 */
public class ChatBackgroundModel extends BaseModel {

    /**
     * Null until the object is first inserted; the DAO then writes the SQLite row id here, and a
     * non-null id marks the object as stored.
     */
    private Long id;
    private String userJid;
    private String chatJid;
    private String personalBackground;
    private String allBackground;

    public ChatBackgroundModel() {
    }

    /**
     * Argument order matches the column order that ChatBackgroundModelDao.readEntity passes in;
     * all four String arguments share a type, so swapping two still compiles.
     */
    public ChatBackgroundModel(Long id, String userJid, String chatJid, String personalBackground, String allBackground) {
        this.id = id;
        this.userJid = userJid;
        this.chatJid = chatJid;
        this.personalBackground = personalBackground;
        this.allBackground = allBackground;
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

    public String getChatJid() {
        return chatJid;
    }

    public void setChatJid(String chatJid) {
        this.chatJid = chatJid;
    }

    public String getPersonalBackground() {
        return personalBackground;
    }

    public void setPersonalBackground(String personalBackground) {
        this.personalBackground = personalBackground;
    }

    public String getAllBackground() {
        return allBackground;
    }

    public void setAllBackground(String allBackground) {
        this.allBackground = allBackground;
    }
}
