/*
 * Holds one call-history record as a BaseModel entity that is also serialized with fastjson. The
 * fields marked serialize=false (id, loginJid and time) are left out of the JSON output, so a JSON
 * copy carries only userJid, chatJid, timeLong and bodyType.
 */
package com.galvatra.mliao.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CallsModel extends BaseModel  implements Serializable{

    private static final long serialVersionUID = 50001L;

    /**
     * Because id is excluded from JSON, an object parsed back from that JSON has id null, and
     * saving it through BaseModel inserts a new row rather than replacing one.
     */
    @JSONField(serialize=false)
    private Long id;
    //登陆jid
    @JSONField(serialize=false)
    private String loginJid;
    //聊天对象
    private String userJid;
    private String chatJid;
    //时间戳-时间轴排序
    @JSONField(serialize=false)
    private long time;
    //时间
    private String timeLong;
    //语音类型
    private String bodyType;

    /**
     * Sets every field, including the three kept out of JSON, so a record built here and one
     * parsed from its JSON can differ in id, loginJid and time.
     */
    public CallsModel(Long id, String loginJid, String userJid, String chatJid, long time,
                      String timeLong, String bodyType) {
        this.id = id;
        this.loginJid = loginJid;
        this.userJid = userJid;
        this.chatJid = chatJid;
        this.time = time;
        this.timeLong = timeLong;
        this.bodyType = bodyType;
    }

    public CallsModel() {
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


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getLoginJid() {
        return loginJid;
    }

    public void setLoginJid(String loginJid) {
        this.loginJid = loginJid;
    }
}
