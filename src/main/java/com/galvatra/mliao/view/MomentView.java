/*
 * Adds comment, thumb, moment deletion and hint callbacks to the inherited comment and loading
 * ones.
 */
package com.galvatra.mliao.view;

/**
 * Screen showing moments.
 */
public interface MomentView extends MomentCommentView, BaseView {
    void refreshComment();

    void refreshThumb();

    void askDeleteMoment(String momentId);

    void deleteMoment(String momentId);

    void onHint(String info);
}
