package com.galvatra.mliao.model;

/**
 * Camouflage password of one jid. The current lock passwords live in LockPswModel; this table is
 * only still cleared when an account is destroyed.
 */
public class CamousflagePswModel extends BaseModel {

    private Long id;
    private String jid;
    private String password;

    public CamousflagePswModel() {
    }

    public CamousflagePswModel(Long id, String jid, String password) {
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
