package com.galvatra.mliao.xmpp.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Carrier of the bx:register password and phone queries. queryType is the query_type; type tells
 * a change with the old password (modify) from a reset by phone (find). The phone checks use only
 * queryType with phone, or with jsonArray for a list of phones.
 */
public class ModifyPasswordAction extends BaseAction {

    public enum ModifyType {
        /** 用旧密码修改 */
        modify,
        /** 用手机号找回 */
        find
    }

    private ModifyType type;

    private String queryType;

    private String oldPassword;

    private String newPassword;

    private String phone;

    private ArrayList jsonArray;

    public ModifyType getType() {
        return type;
    }

    public void setType(ModifyType type) {
        this.type = type;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List getJsonArray() {
        return jsonArray;
    }

    /**
     * The list is copied into an ArrayList so the action stays serializable.
     */
    public void setJsonArray(List jsonArray) {
        this.jsonArray = jsonArray == null ? null : new ArrayList(jsonArray);
    }
}
