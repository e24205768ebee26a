/*
 * Conversation-list entry. On top of ItemContentData's avatar, color, type, name and content it
 * keeps an unread count, a time, a mention flag and a top time, plus fixed chat, group and news
 * ids. Unread count, time and the at flag notify when set.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;

import com.galvatra.mliao.BR;

public class ItemNewsData extends ItemContentData {

    private int unreadCount;
    private long time;
    private boolean at;
    private long topTime;

    public final String chatJid;
    public final String groupJid;
    public final long newsId;

    /**
     * This shorter form leaves unreadCount at 0 and at at false.
     */
    public ItemNewsData(String headUrl, String bgColor, int itemType, String itemName,
            String content, long time, long topTime, String chatJid, String groupJid, long newsId) {
        super(headUrl, bgColor, itemType, itemName, content);
        this.time = time;
        this.topTime = topTime;
        this.chatJid = chatJid;
        this.groupJid = groupJid;
        this.newsId = newsId;
    }

    /**
     * The full form also sets the unread count and the at flag from the caller.
     */
    public ItemNewsData(String headUrl, String bgColor, int itemType, String itemName,
            String content, int unreadCount, long time, long topTime, boolean at, String chatJid,
            String groupJid, long newsId) {
        super(headUrl, bgColor, itemType, itemName, content);
        this.unreadCount = unreadCount;
        this.time = time;
        this.at = at;
        this.chatJid = chatJid;
        this.groupJid = groupJid;
        this.newsId = newsId;
        this.topTime = topTime;
    }

    @Bindable
    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyPropertyChanged(BR.unreadCount);
    }

    @Bindable
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
        notifyPropertyChanged(BR.time);
    }

    @Bindable
    public boolean isAt() {
        return at;
    }

    public void setAt(boolean at) {
        this.at = at;
        notifyPropertyChanged(BR.at);
    }

    @Bindable
    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        // Unlike the other setters this sends no notification, so a change of topTime alone
        // doesn't refresh bound views.
        this.topTime = topTime;
    }
}
