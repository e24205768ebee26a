/*
 * Serializable holder of one group member's jid, nickname, head colours and head icon paths, all
 * kept as strings.
 */
package com.galvatra.mliao.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields alters the computed one and makes
 * previously serialized members unreadable.
 */
public class GroupMemberBean implements Serializable {
    /**
     * 成员 jid
     */
    private String jid;
    /**
     * 成员昵称
     */
    private String nickname;

    private String head_foreground_color;
    private String head_background_color;
    /**
     * The small and normal icon values are independent strings. Nothing here derives one from the
     * other or falls back when one of them is null.
     */
    private String head_icon_small;
    private String head_icon_normal;

    public GroupMemberBean() {
    }

    /**
     * Only jid is set, so nickname and every head field stay null until they are set.
     */
    public GroupMemberBean(String jid) {
        this.jid = jid;
    }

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

    public String getHead_foreground_color() {
        return head_foreground_color;
    }

    public void setHead_foreground_color(String head_foreground_color) {
        this.head_foreground_color = head_foreground_color;
    }

    public String getHead_background_color() {
        return head_background_color;
    }

    public void setHead_background_color(String head_background_color) {
        this.head_background_color = head_background_color;
    }

    public String getHead_icon_small() {
        return head_icon_small;
    }

    public void setHead_icon_small(String head_icon_small) {
        this.head_icon_small = head_icon_small;
    }

    public String getHead_icon_normal() {
        return head_icon_normal;
    }

    public void setHead_icon_normal(String head_icon_normal) {
        this.head_icon_normal = head_icon_normal;
    }
}
