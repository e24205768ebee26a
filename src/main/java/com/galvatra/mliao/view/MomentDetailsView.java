package com.galvatra.mliao.view;

/**
 * Screen showing one moment.
 */
public interface MomentDetailsView extends MomentView {
    void refreshImg();
}
