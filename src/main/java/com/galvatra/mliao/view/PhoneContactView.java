package com.galvatra.mliao.view;

/**
 * List of phone contacts.
 */
public interface PhoneContactView extends BaseView {
    void notifyData();
}
