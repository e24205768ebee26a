/*
 * Holds string fields and a show-letter flag for one entry, each behind a plain getter and setter,
 * and orders entries through compareTo. Sorting a list of these relies only on pinYin; name, jid
 * and the other fields play no part in ordering.
 */
package com.galvatra.mliao.vo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class FriendItem implements Comparable<FriendItem> {
    private String name;

    private String letter;
    private String pinYin;
    private boolean isShowLetter;
    private String head;
    private String background;

    private String jid;
    private String userJid;

    public boolean isShowLetter() {
        return isShowLetter;
    }

    public void setShowLetter(boolean showLetter) {
        isShowLetter = showLetter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    /**
     * Pinyin starting with a letter sorts before other pinyin; otherwise compares
     * character by character, then by length. Empty pinyin on either side gives 1.
     */
    @Override
    public int compareTo(@NonNull FriendItem o) {
        // Starts at 1, so some cases fall through as "this sorts after": an empty or null pinYin
        // on either side, and this one led by a non-letter against a letter-led other.
        int result = 1;
        if (!TextUtils.isEmpty(pinYin) && !TextUtils.isEmpty(o.pinYin)) {

            // Lowercasing both sides makes "Ab" and "ab" compare equal (0).
            char[] chars = pinYin.toLowerCase().toCharArray();
            char[] chars2 = o.pinYin.toLowerCase().toCharArray();
            int size1 = chars.length;
            int size2 = chars2.length;
            // When both start with non-letters, only length decides: "#1" vs "#12" gives -1, while
            // "#12" vs "#1" keeps 1. Character.isLetter accepts any Unicode letter, not only a to
            // z.
            if (!Character.isLetter(chars[0]) && !Character.isLetter(chars2[0])) {
                if (size1 < size2) {
                    result = -1;
                } else if (size1 == size2) {
                    result = 0;
                }
            } else if (Character.isLetter(chars[0])) {

                if (Character.isLetter(chars2[0])) {
                    // Compares up to the shorter length, so "abc" vs "abd" returns -1 at index 2
                    // because 'c' < 'd'.
                    int len = size1 > size2 ? size2 : size1;
                    for (int i = 0; i < len; i++) {
                        if (chars[i] < chars2[i]) {
                            return -1;
                        } else if (chars[i] > chars2[i]) {
                            return 1;
                        }
                    }
                    // A shared prefix falls back to length: "ab" vs "abc" gives -1.
                    if (size1 < size2) {
                        result = -1;
                    } else if (size1 == size2) {
                        result = 0;
                    }
                } else {
                    // A letter-led pinYin sorts before one starting with a digit or symbol.
                    result = -1;
                }
            }
        }

        return result;
    }
}
