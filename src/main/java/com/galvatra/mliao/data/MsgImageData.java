package com.galvatra.mliao.data;

/**
 * Image or video thumbnail with its size in pixels.
 */
public class MsgImageData extends MsgContentData {
    public final String thumbUrl;
    public final int thumbWidth;
    public final int thumbHeight;

    public MsgImageData(String thumbUrl, int thumbWidth, int thumbHeight) {
        this.thumbUrl = thumbUrl;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
    }
}
