package com.galvatra.mliao.view;

/**
 * Discover tab.
 */
public interface FinderView {
    /**
     * Count of unread moment notices.
     */
    void notifyCount(int count);

    /**
     * Shows or hides the new-moment mark.
     */
    void notifyPush(boolean show);
}
