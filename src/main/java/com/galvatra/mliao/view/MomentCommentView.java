package com.galvatra.mliao.view;

/**
 * Screen showing moment comments.
 */
public interface MomentCommentView {
    /**
     * Asks whether to delete the user's own comment.
     */
    void askDelete(String momentId, String commentId);

    /**
     * Opens the input to reply to a comment.
     */
    void askReply(String momentId, String replyUserId);

    void toUserActivity(String jid);
}
