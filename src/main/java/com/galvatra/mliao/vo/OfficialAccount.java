package com.galvatra.mliao.vo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * An official (CRM) account bound to a login (jid): crm_user is the account's jid, type 1 order
 * assistant, 2 MM service (access_url is its page), 3 service chat; Room table "official_account"
 * of MChatDb, unique per (jid, crm_user, type). Also parsed from the account lists the CRM server
 * returns, and passed between screens as a Serializable extra.
 */
@Entity(tableName = "official_account",
        indices = {@Index(value = {"jid", "crm_user", "type"}, unique = true)})
public class OfficialAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String jid;
    private String crm_user;
    private String access_url;
    private boolean needShow;
    private long time;
    private int type;
    private String account;
    private String name;
    private String image;
    private String introduce;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getCrm_user() {
        return crm_user;
    }

    public void setCrm_user(String crm_user) {
        this.crm_user = crm_user;
    }

    public String getAccess_url() {
        return access_url;
    }

    public void setAccess_url(String access_url) {
        this.access_url = access_url;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
