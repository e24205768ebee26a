package com.galvatra.mliao.data;

/**
 * Merged forward: title, preview lines and the raw message data that opens the full record.
 */
public class MsgMergeForwardData extends MsgContentData {
    public final String title;
    public final String content;
    public final String data;

    public MsgMergeForwardData(String title, String content, String data) {
        this.title = title;
        this.content = content;
        this.data = data;
    }
}
