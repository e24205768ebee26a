/*
 * Plain BaseModel entity for one grade record of a jid: the grade, an int enable value, an expire
 * string, activation and expiry times, and a right value. GradeRightModelDao maps it to the
 * GradeRight table, and GradeRightSql finds rows by jid and grade.
 */
package com.galvatra.mliao.model;

import com.alibaba.fastjson.annotation.JSONField;

public class GradeRightModel extends BaseModel {

    /**
     * fastjson skips id when serializing, so JSON output carries the data fields but not the local
     * row key.
     */
    @JSONField(serialize = false)
    private Long id;
    /**
     * Starts as an empty string with the no-arg constructor; the full constructor can still set
     * null.
     */
    private String jid = "";
    private String grade;
    /**
     * Written to a NOT NULL INTEGER column, so a new object stores 0 unless set.
     */
    private int enable;
    private String expire;
    private String active_time;
    private String expire_time;
    private String right;

    public GradeRightModel(Long id, String jid, String grade, int enable, String expire, String active_time, String expire_time, String right) {
        this.id = id;
        this.jid = jid;
        this.grade = grade;
        this.enable = enable;
        this.expire = expire;
        this.active_time = active_time;
        this.expire_time = expire_time;
        this.right = right;
    }

    public GradeRightModel() {
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getActive_time() {
        return active_time;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
