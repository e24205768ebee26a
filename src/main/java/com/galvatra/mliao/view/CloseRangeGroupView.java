/*
 * Refreshes the face-to-face group's members and opens its group chat.
 */
package com.galvatra.mliao.view;

/**
 * Face-to-face group screen.
 */
public interface CloseRangeGroupView extends BaseView {
    void refreshMembers();

    void toChatGroupActivity(String groupJid);
}
