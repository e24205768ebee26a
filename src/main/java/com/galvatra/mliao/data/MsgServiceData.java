package com.galvatra.mliao.data;

/**
 * Service notice card: title, text, thumbnail and the page it opens.
 */
public class MsgServiceData extends MsgContentData {
    public final String title;
    public final String text;
    public final String imgUrl;
    public final String webUrl;

    public MsgServiceData(String title, String text, String imgUrl, String webUrl) {
        this.title = title;
        this.text = text;
        this.imgUrl = imgUrl;
        this.webUrl = webUrl;
    }
}
