/*
 * Callbacks to refresh the friend and special friend lists and apply count.
 */
package com.galvatra.mliao.view;

/**
 * Friend list.
 */
public interface TabFriendsView {
    void notifyFriendData();

    void notifySpecialFriendData();

    void notifyApplyCount(int count);
}
