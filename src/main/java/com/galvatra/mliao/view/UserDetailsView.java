package com.galvatra.mliao.view;

/**
 * User details screen.
 */
public interface UserDetailsView {
    void refreshMoment();

    void hints(String hint);
}
