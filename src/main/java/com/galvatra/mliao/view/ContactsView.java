package com.galvatra.mliao.view;

/**
 * List of contacts matching a search.
 */
public interface ContactsView {
    void contactNotifyData();
}
