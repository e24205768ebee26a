package com.galvatra.mliao.view;

/**
 * List of moment notices.
 */
public interface MomentNoticeView {
    void refreshNotice();

    void loadFail(String err);

    void hint(String s);
}
