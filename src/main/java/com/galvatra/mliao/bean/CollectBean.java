/*
 * Flat record of one marked message. All sixteen fields are strings, including timestamp, size and
 * send_time, so Room stores each as TEXT and no value is parsed here. The indices serve lookups by
 * owner, chat, group or target jid. The unique msg_id index means a second row with the same
 * msg_id breaks that index even under a new timestamp.
 */
package com.galvatra.mliao.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * A collected (marked) message as the server sends it in the bx:favorite IQs; Room table "mark" of
 * MChatDb, keyed by the server timestamp, msg_id unique. CollectFactory copies it to and from the
 * greenDAO CollectModel.
 */
@Entity(tableName = "mark",
        indices = {@Index(value = "msg_id", unique = true), @Index("user_jid"), @Index("chat_jid"),
                @Index("group_id"), @Index("target_jid")})
public class CollectBean implements Serializable {
    // Pinned to 1 so Java serialization does not derive an id from the class shape; adding fields
    // then keeps older serialized copies readable.
    private static final long serialVersionUID = 1L;

    private String user_jid;
    private String chat_jid;
    private String target_jid;
    private String group_id;
    private String body;
    private String body_type;
    // Two marks with the same timestamp collide on insert even when their msg_id differ.
    @PrimaryKey
    private String timestamp;
    // Text, not a number, so any arithmetic on it needs a parse first.
    private String size;
    // A string, not a boolean, so any test of it is a text comparison.
    private String is_brief;
    private String result;
    // Stored as TEXT, so ordering by it in SQL is lexical: "9" sorts after "10" unless all values
    // have the same length.
    private String send_time;
    private String msg_id;
    private String tag;
    private String head;
    private String name;
    private String type;

    public String getUser_jid() {
        return user_jid;
    }

    public void setUser_jid(String user_jid) {
        this.user_jid = user_jid;
    }

    public String getChat_jid() {
        return chat_jid;
    }

    public void setChat_jid(String chat_jid) {
        this.chat_jid = chat_jid;
    }

    public String getTarget_jid() {
        return target_jid;
    }

    public void setTarget_jid(String target_jid) {
        this.target_jid = target_jid;
    }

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

    public String getBody_type() {
        return body_type;
    }

    public void setBody_type(String body_type) {
        this.body_type = body_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getIs_brief() {
        return is_brief;
    }

    public void setIs_brief(String is_brief) {
        this.is_brief = is_brief;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
