package com.galvatra.mliao.view;

/**
 * Screen searching users.
 */
public interface SearchUserView {
    void searchUserNotifyData();
}
