package com.galvatra.mliao.xmpp.request;

/**
 * Sets a new password by phone; type is the bx:register query_type
 * (offline_set_pasword_with_phone, online_set_pasword_with_phone).
 */
public class RetrievePasswordRequest extends BaseRequest {
    private String phone;
    private String password;
    private String type;

    public RetrievePasswordRequest(String phone, String password, String type) {
        super("retrievePassword");
        this.phone = phone;
        this.password = password;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }
}
