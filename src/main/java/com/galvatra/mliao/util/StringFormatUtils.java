package com.galvatra.mliao.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours the matched part of a search result: every occurrence of highlight in text, ignoring
 * case, gets the given colour.
 */
public class StringFormatUtils {

    private final SpannableStringBuilder mResult;

    public StringFormatUtils(Context context, String text, String highlight, @ColorRes int colorRes) {
        mResult = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlight)) {
            return;
        }
        int color = ContextCompat.getColor(context, colorRes);
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerHighlight = highlight.toLowerCase(Locale.ROOT);
        if (lowerText.length() != text.length() || lowerHighlight.length() != highlight.length()) {
            // Case folding changed the length, so offsets would not line up: match exactly.
            lowerText = text;
            lowerHighlight = highlight;
        }
        int start = lowerText.indexOf(lowerHighlight);
        while (start >= 0) {
            int end = start + lowerHighlight.length();
            mResult.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerHighlight, end);
        }
    }

    public SpannableStringBuilder getResult() {
        return mResult;
    }
}
