package com.galvatra.mliao.xmpp.request;

import java.util.HashMap;
import java.util.Map;

/**
 * In-band registration (jabber:iq:register). Either a user name with a password, or a phone with
 * a password and a nick name; getMap gives the registration fields that are set.
 */
public class RegisterRequest extends BaseRequest {
    private String userName;
    private String password;
    private String phone;
    private String nickName;

    public RegisterRequest() {
        super("register");
    }

    public RegisterRequest(String userName, String password) {
        this();
        this.userName = userName;
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * The XEP-0077 fields: username, password, phone and name, each only when set.
     */
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>(4);
        if (userName != null) {
            map.put("username", userName);
        }
        if (password != null) {
            map.put("password", password);
        }
        if (phone != null) {
            map.put("phone", phone);
        }
        if (nickName != null) {
            map.put("name", nickName);
        }
        return map;
    }
}
