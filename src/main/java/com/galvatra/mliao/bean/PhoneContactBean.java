/*
 * Holds a phone contact's name, number and optional head Bitmap, and carries that Bitmap through
 * Java serialization even though the field is transient. writeObject writes the default fields
 * followed by the image as PNG bytes or null, and readObject reads them back in the same order and
 * decodes the bytes into a new Bitmap.
 */
package com.galvatra.mliao.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PhoneContactBean implements Serializable{
    private String contactsName;
    private String contactsNumber;
    private transient Bitmap contactsHead;

    public PhoneContactBean() {
    }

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

    /**
     * PNG is lossless, so the quality argument 100 has no effect; the array is written even when
     * null, so the reader can always read exactly one extra object.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        byte[] head = null;
        if (contactsHead != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            contactsHead.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            head = bytes.toByteArray();
        }
        out.writeObject(head);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Must stay after defaultReadObject to mirror the write order; a null array restores a
        // null head, and decodeByteArray yields null if the bytes cannot be decoded.
        byte[] head = (byte[]) in.readObject();
        contactsHead = head == null ? null : BitmapFactory.decodeByteArray(head, 0, head.length);
    }

    @Override
    public String toString() {
        return "PhoneContactBean{" +
                "contactsName='" + contactsName + '\'' +
                ", contactsNumber='" + contactsNumber + '\'' +
                ", contactsHead='" + contactsHead + '\'' +
                '}';
    }
}
