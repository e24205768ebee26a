/*
 * Holds one friend request row: the from and to jids, a type, url and content, a long time and an
 * int read flag, plus the id that FriendRequestModelDao fills in once the row is stored. One
 * constructor builds a fresh request with no id; the other takes every column, as when a row is
 * loaded from the table.
 */
package com.galvatra.mliao.model;

/**
 * A friend request between two bare jids. isRead is 1 while the request is new and 0 once the
 * list was read (FriendRequestSql.read), which is what the badge counts.
 */
public class FriendRequestModel extends BaseModel {

    /**
     * Stays null for a request built with the five-argument constructor, so inserting it lets the
     * table assign the id.
     */
    private Long id;
    private String from;
    private String to;
    private String type;
    private String url;
    private String content;
    private long time;
    private int isRead;

    public FriendRequestModel() {
    }

    /**
     * A new request: unread, time still to be set by the caller.
     */
    public FriendRequestModel(String from, String to, String type, String url, String content) {
        // time is left at 0 here, so a request inserted without a setTime call stores 0 in the NOT
        // NULL TIME column.
        this.from = from;
        this.to = to;
        this.type = type;
        this.url = url;
        this.content = content;
        this.isRead = 1;
    }

    /**
     * Takes every column in table order; FriendRequestModelDao.readEntity uses it and passes
     * isRead exactly as stored.
     */
    public FriendRequestModel(Long id, String from, String to, String type, String url, String content, long time, int isRead) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.type = type;
        this.url = url;
        this.content = content;
        this.time = time;
        this.isRead = isRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
