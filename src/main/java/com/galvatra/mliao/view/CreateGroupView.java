package com.galvatra.mliao.view;

/**
 * Screen creating a group from chosen friends.
 */
public interface CreateGroupView extends BaseView {
    void refreshSelectList();

    void toChatGroupActivity(String groupJid);

    void toChatSingleActivity(String chatJid);
}
