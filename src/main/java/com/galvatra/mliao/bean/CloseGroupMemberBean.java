/*
 * Plain holder for one member's jid, nickname, colours, photo and join time, all strings with no
 * checks. Unlike the group beans, it is not Serializable.
 */
package com.galvatra.mliao.bean;

public class CloseGroupMemberBean {
    private String jid;
    private String nickname;
    /**
     * The colour values are stored exactly as given, and nothing here parses them or checks their
     * format.
     */
    private String fore_color;
    private String bg_color;
    private String photo;
    /**
     * jointime is a string, so any ordering or arithmetic on it needs parsing by the caller first.
     */
    private String jointime;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFore_color() {
        return fore_color;
    }

    public void setFore_color(String fore_color) {
        this.fore_color = fore_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getJointime() {
        return jointime;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }
}
