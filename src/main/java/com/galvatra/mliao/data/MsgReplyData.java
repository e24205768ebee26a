/*
 * Holds a reply message: the reply's own text goes to MsgTextData, while the three extra fields
 * describe the quoted message by track id, sender name and text.
 */
package com.galvatra.mliao.data;

public class MsgReplyData extends MsgTextData {

    /**
     * 被回复的消息
     */
    public final String repliedMsgTrackId;

    /**
     * 被回复的昵称
     */
    private String repliedName;

    /**
     * 被回复的文本
     */
    public final String repliedText;

    public MsgReplyData(String repliedMsgTrackId, String repliedName, String repliedText, String text) {
        super(text);
        this.repliedMsgTrackId = repliedMsgTrackId;
        this.repliedName = repliedName;
        this.repliedText = repliedText;
    }

    public String getRepliedName() {
        return repliedName;
    }

    /**
     * Only the replied name can change after construction.
     */
    public void setRepliedName(String repliedName) {
        this.repliedName = repliedName;
    }
}
