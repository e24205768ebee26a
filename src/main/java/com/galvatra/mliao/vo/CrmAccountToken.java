package com.galvatra.mliao.vo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * The CRM access token of one login jid; Room table "crm_account_token" of MChatDb.
 */
@Entity(tableName = "crm_account_token")
public class CrmAccountToken {
    @PrimaryKey
    private String jid;
    private String token;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
