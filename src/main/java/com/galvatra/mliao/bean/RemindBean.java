/*
 * Holds one reminder record as plain String fields: an assistant jid and nickname, a from_jid and
 * from_nickname pair, a header image, a title, content and a timestamp.
 */
package com.galvatra.mliao.bean;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object, and any unset
 * field comes back as null.
 */
public class RemindBean implements Serializable {
    private String assistant_jid;
    private String assistant_nickname;
    private String from_jid;
    private String from_nickname;
    private String header_image;
    private String title;
    private String content;
    /**
     * Stored as text, so compareTo works character by character; for digit strings "9" sorts after
     * "10" unless both have the same length or are parsed to numbers first.
     */
    private String timestamp;

    public String getAssistant_jid() {
        return assistant_jid;
    }

    public void setAssistant_jid(String assistant_jid) {
        this.assistant_jid = assistant_jid;
    }

    public String getAssistant_nickname() {
        return assistant_nickname;
    }

    public void setAssistant_nickname(String assistant_nickname) {
        this.assistant_nickname = assistant_nickname;
    }

    public String getFrom_jid() {
        return from_jid;
    }

    public void setFrom_jid(String from_jid) {
        this.from_jid = from_jid;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public String getHeader_image() {
        return header_image;
    }

    public void setHeader_image(String header_image) {
        this.header_image = header_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
