package com.galvatra.mliao.data;

/**
 * Robot message, reminder or group announcement card; id is the announcement id (null for the
 * others).
 */
public class MsgRobotData extends MsgContentData {
    public final String title;
    public final String text;
    public final String imgUrl;
    public final String id;

    public MsgRobotData(String title, String text, String imgUrl) {
        this(title, text, imgUrl, null);
    }

    public MsgRobotData(String title, String text, String imgUrl, String id) {
        this.title = title;
        this.text = text;
        this.imgUrl = imgUrl;
        this.id = id;
    }
}
