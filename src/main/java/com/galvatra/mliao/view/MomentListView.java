package com.galvatra.mliao.view;

import com.galvatra.mliao.model.UserModel;

/**
 * List of moments.
 */
public interface MomentListView extends MomentView {
    void refreshMoment();

    void refreshBackground(String imgUrl);

    /**
     * Shows the unread notice bar with the latest notifier.
     */
    void showNotice(UserModel user, int count);

    void hideNotice();

    void loadFail(String err);
}
