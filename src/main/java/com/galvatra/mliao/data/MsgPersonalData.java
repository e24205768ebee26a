package com.galvatra.mliao.data;

/**
 * Personal card; jid is fixed, the shown fields are filled in later when the user lookup answers
 * (followed by notifyChange).
 */
public class MsgPersonalData extends MsgContentData {
    public final String jid;
    public String name;
    public String userId;
    public String headUrl;
    public String bgColor;

    public MsgPersonalData(String jid, String name, String userId, String headUrl, String bgColor) {
        this.jid = jid;
        this.name = name;
        this.userId = userId;
        this.headUrl = headUrl;
        this.bgColor = bgColor;
    }
}
