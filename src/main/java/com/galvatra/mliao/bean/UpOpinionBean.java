/*
 * Built only through its four-argument constructor, in the order jid, nickname, head, content. The
 * setters can replace any value later, and nothing is checked for empty or null.
 */
package com.galvatra.mliao.bean;

/**
 * Feedback from the user: who sends it (jid, nickname, head url) and the text.
 */
public class UpOpinionBean {
    private String jid;
    private String nickname;
    private String head;
    private String content;

    /**
     * Argument order matters, because all four parameters are String and swapping two of them
     * still compiles.
     */
    public UpOpinionBean(String jid, String nickname, String head, String content) {
        this.jid = jid;
        this.nickname = nickname;
        this.head = head;
        this.content = content;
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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
