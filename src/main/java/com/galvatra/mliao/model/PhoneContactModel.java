/*
 * Holds one address book entry as three plain strings, with the phone as the key
 * PhoneContactModelDao stores it under.
 */
package com.galvatra.mliao.model;

/**
 * An address book contact: phone (the key), display name and, once known, the user's jid.
 */
public class PhoneContactModel extends BaseModel {

    private String phone;
    private String name;
    /**
     * Null until given through the constructor or setJid; the DAO then stores the column as NULL.
     */
    private String jid;

    public PhoneContactModel() {
    }

    public PhoneContactModel(String phone, String name, String jid) {
        this.phone = phone;
        this.name = name;
        this.jid = jid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
