package com.galvatra.mliao.xmpp.request;

/**
 * Password login. type is the login type the server knows ("2" phone, "6" third party); token and
 * appid belong to a third-party login and stay null for the others.
 */
public class LoginRequest extends BaseRequest {
    private String userName;
    private String password;
    private String type;
    private String token;
    private String appid;

    public LoginRequest(String userName, String password, String type) {
        super("login");
        this.userName = userName;
        this.password = password;
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
