/*
 * Builds a SpannableStringBuilder in which the first case-insensitive match of highlightStr in
 * wholeStr is colored. The constructor runs fillColor at once; getResult then returns the builder,
 * or null when either string is empty or there is no match.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

public class StringFormatSmallUtils {
    private Context mContext;
    private int start = 0, end = 0;
    private String wholeStr, highlightStr;
    private int color;
    private SpannableStringBuilder spBuilder;

    /**
     * 设置字符串字体和颜色
     *
     * @param context
     * @param wholeStr   整串字符
     * @param highlightStr 需要高亮的字符
     * @param color        需要高亮的颜色
     */
    public StringFormatSmallUtils(Context context, String wholeStr, String highlightStr, int color) {
        mContext = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.color = color;
        fillColor();
    }

    public StringFormatSmallUtils fillColor() {
        if (TextUtils.isEmpty(wholeStr) || TextUtils.isEmpty(highlightStr)) return null;
        if (wholeStr.toLowerCase().contains(highlightStr.toLowerCase())) {
            // Both sides are lower-cased, so "Hello World" and "world" give start 6 and end 11.
            start = wholeStr.toLowerCase().indexOf(highlightStr.toLowerCase());
            end = start + highlightStr.length();
            spBuilder = new SpannableStringBuilder(wholeStr);
            // The color passed in is a color resource id; here it is replaced by the resolved
            // color value.
            color = mContext.getResources().getColor(color);
            CharacterStyle charaStyle = new ForegroundColorSpan(color);
            spBuilder.setSpan(charaStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            return null;
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return spBuilder != null ? spBuilder : null;
    }
}
