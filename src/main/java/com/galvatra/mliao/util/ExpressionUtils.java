package com.galvatra.mliao.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Prepares message text that may hold expressions (the Unicode emoji of the face panel) for a
 * TextView.
 */
public class ExpressionUtils {

    /**
     * Emoji are drawn this much larger than the text around them.
     */
    private static final float EMOJI_SCALE = 1.2f;

    private static final ExpressionUtils INSTANCE = new ExpressionUtils();

    private ExpressionUtils() {
    }

    public static ExpressionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The text as a SpannableString in which every emoji sequence (an emoji with its skin tone,
     * variation selector, keycap or zero-width-joiner parts, or a pair of flag letters) carries a
     * RelativeSizeSpan. The characters themselves are unchanged, so toString() gives the text
     * back. Null text gives null.
     */
    public SpannableString getReplace(String text, Context context) {
        if (text == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(text);
        int i = 0;
        int length = text.length();
        while (i < length) {
            int cp = text.codePointAt(i);
            if (!isEmojiStart(cp)) {
                i += Character.charCount(cp);
                continue;
            }
            int start = i;
            int end = endOfSequence(text, i);
            spannable.setSpan(new RelativeSizeSpan(EMOJI_SCALE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i = end;
        }
        return spannable;
    }

    /**
     * Index after the emoji sequence that starts at start.
     */
    private static int endOfSequence(String text, int start) {
        int length = text.length();
        int first = text.codePointAt(start);
        int i = start + Character.charCount(first);
        if (isRegionalIndicator(first)) {
            // A flag is two regional indicator letters.
            if (i < length && isRegionalIndicator(text.codePointAt(i))) {
                i += Character.charCount(text.codePointAt(i));
            }
            return i;
        }
        while (i < length) {
            int cp = text.codePointAt(i);
            if (isModifier(cp)) {
                i += Character.charCount(cp);
            } else if (cp == 0x200D && i + 1 < length) {
                // Zero width joiner: the next emoji belongs to the same picture.
                int next = text.codePointAt(i + 1);
                if (!isEmojiStart(next)) {
                    break;
                }
                i += 1 + Character.charCount(next);
            } else {
                break;
            }
        }
        return i;
    }

    private static boolean isModifier(int cp) {
        return cp == 0xFE0F                      // emoji presentation selector
                || cp == 0x20E3                  // combining enclosing keycap
                || (cp >= 0x1F3FB && cp <= 0x1F3FF) // skin tones
                || (cp >= 0xE0020 && cp <= 0xE007F); // tag characters
    }

    private static boolean isRegionalIndicator(int cp) {
        return cp >= 0x1F1E6 && cp <= 0x1F1FF;
    }

    private static boolean isEmojiStart(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0x2190 && cp <= 0x21FF)
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049
                || cp == 0x2122 || cp == 0x2139 || cp == 0x3030 || cp == 0x303D
                || cp == 0x3297 || cp == 0x3299;
    }
}
