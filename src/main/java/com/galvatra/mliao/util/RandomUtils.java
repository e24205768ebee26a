/*
 * Picks random entries from two fixed lists of nine: canned chat texts and hex color strings.
 */
package com.galvatra.mliao.util;

import android.graphics.Color;

public class RandomUtils {
    private static final String[] RANDOM_CONTENT = new String[] {
            "你好，能加个好友吗？",
            "看样子你是不敢加我的！",
            "我就是想看看你敢不敢加我！",
            "轻轻一点，送个好友！",
            "我想认识你，加个好友吧！",
            "本宝宝爱上你了，么么哒！",
            "亲，一起来一发？",
            "你好你好！",             // greetings
            "一起玩玩视频聊天啊！"
    };
    private static final String[] RANDOM_COLOR = new String[] {
            "#FFE4C4",
            "#FFE1FF",
            "#FFA54F",
            "#F5F5DC",
            "#F0F0F0",
            "#EE8262",
            "#CDCDB4",
            "#B9D3EE",
            "#BDB76B"
    };
    public static int getColorRandom(){
        // Math.random() is in [0,1), so times 9 the product stays below 9 and truncation gives an
        // index from 0 to 8.
        int random = (int) (Math.random() * RANDOM_COLOR.length);
        // parseColor turns each #RRGGBB string into an opaque ARGB int.
        return Color.parseColor(RANDOM_COLOR[random]);
    }
    public static String getContentRandom(){
        int random = (int) (Math.random() * RANDOM_CONTENT.length);
        return RANDOM_CONTENT[random];
    }
}
