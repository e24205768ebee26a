package com.galvatra.mliao.view;

import com.galvatra.mliao.vm.ChatVm;

/**
 * Chat screen driven by ChatVm.
 */
public interface ChatView extends AudioView, BaseView {
    void notifyData();

    void notifyDataToPosition(int position);

    void refreshAlbum();

    void dismissHandleDialog();

    void showCountDownTime(String time);

    void showSoftInput();

    void hideSoftInput();

    void hideAllChoose(ChatVm.ChatState state);

    void showMessageEnd();

    /**
     * Copies a message text to the clipboard.
     */
    void copy(String text);

    void startCollectAnim();
}
