/*
 * Plain data holder for one emoji row: a nullable Long id, the owning userJid, the emoji string
 * and a long time value, stored through EmojiModelDao.
 */
package com.galvatra.mliao.model;

/**
 * An emoji the user sent, with the last time it was used (for the "frequently used" row).
 */
public class EmojiModel extends BaseModel {

    private Long id;
    private String userJid;
    private String emoji;
    /**
     * Primitive, so it is 0 until set and never null; the table column is NOT NULL to match.
     */
    private long time;

    public EmojiModel() {
    }

    public EmojiModel(Long id, String userJid, String emoji, long time) {
        this.id = id;
        this.userJid = userJid;
        this.emoji = emoji;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
