package com.galvatra.mliao.data;

import java.util.ArrayList;

/**
 * A message list posted to the chat screen with the reason for the post: 0 first load, 1 older
 * page, 3 to 6 updates, 7 replied message not found (no list), 8 replied message loaded.
 */
public class MsgData {
    public final byte type;
    public final ArrayList<ItemMsgData> msgList;

    public MsgData(byte type, ArrayList<ItemMsgData> msgList) {
        this.type = type;
        this.msgList = msgList;
    }
}
