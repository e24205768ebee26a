package com.galvatra.mliao.view;

/**
 * Screen for adding members to a chat: creating a group from a single chat or adding to a group.
 */
public interface AddMemberView extends BaseView {
    void createGroupSuccess(String groupJid);

    void createGroupFail();

    void addMembersSuccess(String groupJid);

    void addMembersFail();
}
