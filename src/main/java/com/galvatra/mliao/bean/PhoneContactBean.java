package com.galvatra.mliao.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PhoneContactBean implements Serializable{
    private String contactsName;
    private String contactsNumber;
    private Bitmap contactsHead;

    public PhoneContactBean() {
    }

    /**
     * Stores the given references as they are. Any argument, including the image, may be null.
     */
    public PhoneContactBean(String contactsName, String contactsNumber, Bitmap contactsHead) {
        this.contactsName = contactsName;
        this.contactsNumber = contactsNumber;
        this.contactsHead = contactsHead;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsNumber() {
        return contactsNumber;
    }

    public void setContactsNumber(String contactsNumber) {
        this.contactsNumber = contactsNumber;
    }

    public Bitmap getContactsHead() {
        return contactsHead;
    }

    public void setContactsHead(Bitmap contactsHead) {
        this.contactsHead = contactsHead;
    }

    @Override
    public String toString() {
        // Null fields print as "null". The image prints through its own toString(), not its pixel
        // data.
        return "PhoneContactBean{" +
                "contactsName='" + contactsName + '\'' +
                ", contactsNumber='" + contactsNumber + '\'' +
                ", contactsHead='" + contactsHead + '\'' +
                '}';
    }
}
