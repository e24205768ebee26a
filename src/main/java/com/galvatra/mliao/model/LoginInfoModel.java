/*
 * Holds one row of the "loginInfo" table: a nullable Long id plus the user's jid and token
 * strings. These are filled by the all-fields constructor or by the setters.
 */
package com.galvatra.mliao.model;

/**
 * The last login: bare jid and login token. LoginInfoSql always stores it under id 1.
 */
public class LoginInfoModel extends BaseModel {

    /**
     * Boxed so it can stay null before the row is written.
     */
    private Long id;
    private String userJid;
    private String userToken;

    public LoginInfoModel() {
    }

    /**
     * Arguments follow the table's column order (id, jid, token), the order
     * LoginInfoModelDao.readEntity passes them in.
     */
    public LoginInfoModel(Long id, String userJid, String userToken) {
        this.id = id;
        this.userJid = userJid;
        this.userToken = userToken;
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

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
