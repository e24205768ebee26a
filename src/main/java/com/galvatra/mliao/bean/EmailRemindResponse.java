package com.galvatra.mliao.bean;

/**
 * Reminder state: is_open "1" when on, and the email set (empty when none).
 */
public class EmailRemindResponse {
    private String email;
    private String is_open;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }
}
