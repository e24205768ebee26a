/*
 * Plain holder for one row of a per-jid password table: a nullable Long id plus jid and password
 * strings, read and written through its getters and setters by DisguisePasswordModelDao.
 */
package com.galvatra.mliao.model;

/**
 * Disguise text password of one jid. Like CamousflagePswModel, only cleared on account destruction.
 */
public class DisguisePasswordModel extends BaseModel {

    /**
     * Boxed so it can stay null until the first insert assigns a row id.
     */
    private Long id;
    private String jid;
    private String password;

    public DisguisePasswordModel() {
    }

    public DisguisePasswordModel(Long id, String jid, String password) {
        this.id = id;
        this.jid = jid;
        this.password = password;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
