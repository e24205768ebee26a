/*
 * Base chat-list item holding a message id, item type, name, time and chat jid. Equality goes by
 * message id, so a list can match a fresh object to the same message.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

public class ItemMsgData extends BaseData implements ItemData {
    public final long msgId;
    private int itemType;
    private String itemName;
    private long msgTime;
    private String chatJid;

    public ItemMsgData(long msgId, int itemType, String itemName, long msgTime) {
        this.msgId = msgId;
        this.itemType = itemType;
        this.itemName = itemName;
        this.msgTime = msgTime;
    }

    private int fake;

    @Override
    @Bindable
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        // No notification is sent, even though getItemType is Bindable.
        this.itemType = itemType;
    }

    @Override
    @Bindable
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @Bindable
    public long getMsgTime() {
        return msgTime;
    }

    public int getFake() {
        return fake;
    }

    public void setFake(int fake) {
        this.fake = fake;
    }

    public String getChatJid() {
        return chatJid;
    }

    public void setChatJid(String chatJid) {
        this.chatJid = chatJid;
    }

    @Override
    public boolean equals(Object o) {
        // Id -2 is left out of id equality and falls back to the inherited equals. For example,
        // two items with msgId 5 are equal, but an item with -2 compares only through
        // super.equals.
        if (o instanceof ItemMsgData && msgId != -2L) {
            return ((ItemMsgData) o).msgId == msgId;
        }
        return super.equals(o);
    }
}
