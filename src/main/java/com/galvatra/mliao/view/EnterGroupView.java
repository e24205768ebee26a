package com.galvatra.mliao.view;

/**
 * Screen joining a group from its QR code.
 */
public interface EnterGroupView extends BaseView {
    void hint(String hint);

    void toChatGroup(String gid);
}
