package com.galvatra.mliao.view;

import android.content.Intent;

/**
 * Screen choosing the members of a new chat.
 */
public interface NewChatView extends BaseView {
    void notifyAddList();

    void notifySearch();

    void returnChoiceResult(Intent data);
}
