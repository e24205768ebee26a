package com.galvatra.mliao.bean;

/**
 * Group members reply: gid with its members (raw list, parsed again into MembersBean entries), and
 * one member's jid and nickname.
 */
public class MembersBean<T> {
    private String gid;
    private T members;
    private String jid;
    private String nickname;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public T getMembers() {
        return members;
    }

    public void setMembers(T members) {
        this.members = members;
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
}
