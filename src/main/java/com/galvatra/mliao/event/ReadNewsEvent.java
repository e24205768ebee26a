package com.galvatra.mliao.event;

/**
 * The conversation chatJid of type newsType was read by userJid; its unread count and @ mark are
 * cleared.
 */
public class ReadNewsEvent {
    public final String userJid;
    public final String chatJid;
    public final int newsType;

    public ReadNewsEvent(String userJid, String chatJid, int newsType) {
        this.userJid = userJid;
        this.chatJid = chatJid;
        this.newsType = newsType;
    }
}
