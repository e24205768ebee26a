/*
 * Serializable value holder for one collected message, with thirteen String fields and no logic.
 * CollectFactory copies it field by field to and from CollectBean. Because every field is text,
 * numbers, flags and times stay strings here, and any parsing or comparison is left to the code
 * that reads them.
 */
package com.galvatra.mliao.model;

import java.io.Serializable;

/**
 * A collected message as CollectFactory copies it from and to CollectBean. All values are text as
 * the server sends them; timeStamp is the key.
 */
public class CollectModel extends BaseModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes to the class; changing it makes old data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 50061L;

    /**
     * Every field is a String, and String is Serializable, so all of them take part in Java
     * serialization. A new field of a non-serializable type would make writing an instance fail.
     */
    private String timeStamp;
    private String userJid;
    private String chatJid;
    private String targetJid;
    private String bodyType;
    private String group_id;
    private String body;
    /**
     * Held as text, so a check on this value compares strings, not booleans.
     */
    private String is_brief;
    /**
     * Held as text as received, so ordering by it compares characters: "10" sorts before "9".
     */
    private String send_time;
    private String msg_id;
    private String tag;
    private String head;
    private String name;

    public CollectModel() {
    }

    /**
     * All thirteen parameters are Strings in field order, so passing two in the wrong order still
     * compiles and silently swaps their values.
     */
    public CollectModel(String timeStamp, String userJid, String chatJid, String targetJid, String bodyType, String group_id, String body, String is_brief, String send_time, String msg_id, String tag, String head, String name) {
        this.timeStamp = timeStamp;
        this.userJid = userJid;
        this.chatJid = chatJid;
        this.targetJid = targetJid;
        this.bodyType = bodyType;
        this.group_id = group_id;
        this.body = body;
        this.is_brief = is_brief;
        this.send_time = send_time;
        this.msg_id = msg_id;
        this.tag = tag;
        this.head = head;
        this.name = name;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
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

    public String getTargetJid() {
        return targetJid;
    }

    public void setTargetJid(String targetJid) {
        this.targetJid = targetJid;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    /**
     * Accessor names keep the field names with underscores, so code that copies fields by name
     * must use these names as they stand.
     */
    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getIs_brief() {
        return is_brief;
    }

    public void setIs_brief(String is_brief) {
        this.is_brief = is_brief;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
