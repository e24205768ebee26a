/*
 * Chat message row that extends ItemMsgData's id, type, name and time with a track id, sender
 * details, direction, send state, burn values and the message body. Only sendState, restBurnTime
 * and burn notify on change. Content and the sender's name, head and color use plain setters, so
 * those must be set before binding or picked up by rebinding.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.util.AppUtils;

public class ItemMsgContentData extends ItemMsgData {

    public final String trackId;
    /**
     * Unlike the other identity fields this isn't final, so it can be reassigned after
     * construction.
     */
    public   String senderJid;
    /**
     * Fixed at construction, whereas restBurnTime is a separate field that notifies each time it
     * is set.
     */
    public final long burnTime;
    public final boolean send;
    private MsgContentData content;
    private String senderHead;
    private String senderBgColor;
    private String senderName;
    private int sendState;

    private long restBurnTime;
    private boolean burn;
    private boolean show;

    /**
     * Public and also reachable through getFromType and setFromType, neither of which notifies.
     */
    public int fromType;

    public ItemMsgContentData(long msgId, String trackId, String senderJid, int itemType,
            String itemName, long msgTime, long burnTime, boolean send, int sendState,
            MsgContentData content) {
        super(msgId, itemType, itemName, msgTime);
        this.trackId = trackId;
        this.senderJid = senderJid;
        this.burnTime = burnTime;
        this.content = content;
        this.send = send;
        this.sendState = sendState;
    }

    @Bindable
    public MsgContentData getContent() {
        return content;
    }

    public void setContent(MsgContentData content) {
        this.content = content;
    }

    @Bindable
    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Bindable
    public String getSenderHead() {
        // Each read passes the stored value through AppUtils.replaceUrl, so setSenderHead keeps
        // the raw url and the rewrite happens when the binding reads it.
        return AppUtils.replaceUrl(senderHead);
    }

    public void setSenderHead(String senderHead) {
        this.senderHead = senderHead;
    }

    @Bindable public String getSenderBgColor() {
        return senderBgColor;
    }

    public void setSenderBgColor(String senderBgColor) {
        this.senderBgColor = senderBgColor;
    }

    @Bindable
    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
        notifyPropertyChanged(BR.sendState);
    }

    @Bindable
    public long getRestBurnTime() {
        return restBurnTime;
    }

    public void setRestBurnTime(long restBurnTime) {
        this.restBurnTime = restBurnTime;
        notifyPropertyChanged(BR.restBurnTime);
    }

    @Bindable
    public boolean getBurn() {
        return burn;
    }

    public void setBurn(boolean burn) {
        this.burn = burn;
        notifyPropertyChanged(BR.burn);
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        // Not Bindable and set without notification.
        this.show = show;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
