/*
 * For each raw emoji panel, loads the panel's faces with EmojiUtils.getEmojiList and runs chat
 * text containing each one through ExpressionUtils.getReplace. The result must keep the text
 * unchanged and mark the emoji with exactly one RelativeSizeSpan over its UTF-16 characters. Plain
 * text must come back with no spans, null input must give null, and joined emoji sequences must
 * count as one picture each.
 */
package com.galvatra.mliao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.galvatra.mliao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The face panel's emoji and how chat text with them is shown. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTextTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyPanelEmojiIsOneSpanInChatText() {
        int[] panels = {R.raw.head, R.raw.person, R.raw.animal, R.raw.tarvel, R.raw.sports, R.raw.food,
                R.raw.country, R.raw.weather, R.raw.symbol};
        for (int panel : panels) {
            // The list must not be empty, or the inner loop would pass without checking anything.
            java.util.List<String> faces = EmojiUtils.getEmojiList(app, panel);
            assertFalse(faces.isEmpty());
            for (String face : faces) {
                // The "hi " prefix puts each face at index 3, and the span must end 3 +
                // face.length() later, counted in UTF-16 units, so a face made of surrogate pairs
                // or joiners must be covered whole.
                String text = "hi " + face + "!";
                SpannableString shown = ExpressionUtils.getInstance().getReplace(text, app);
                assertEquals(text, shown.toString());
                RelativeSizeSpan[] spans = shown.getSpans(0, text.length(), RelativeSizeSpan.class);
                assertEquals(face, 1, spans.length);
                assertEquals(face, 3, shown.getSpanStart(spans[0]));
                assertEquals(face, 3 + face.length(), shown.getSpanEnd(spans[0]));
            }
        }
    }

    @Test
    public void plainTextAndJoinedEmoji() {
        SpannableString plain = ExpressionUtils.getInstance().getReplace("see you at 5, ok?", app);
        // Asking for Object.class finds spans of every kind, so plain text must carry no spans at
        // all.
        assertEquals(0, plain.getSpans(0, plain.length(), Object.class).length);
        assertNull(ExpressionUtils.getInstance().getReplace(null, app));
        // a family (joined by U+200D) next to a thumbs up with a skin tone: two pictures
        String family = "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67";
        String thumb = "\uD83D\uDC4D\uD83C\uDFFD";
        SpannableString two = ExpressionUtils.getInstance().getReplace(family + thumb, app);
        RelativeSizeSpan[] spans = two.getSpans(0, two.length(), RelativeSizeSpan.class);
        assertEquals(2, spans.length);
        // The order of getSpans is not fixed, hence the minimum; the family is three surrogate
        // pairs plus two joiners, 8 chars, so the first span must end at 8.
        assertEquals(family.length(), Math.min(two.getSpanEnd(spans[0]), two.getSpanEnd(spans[1])));
    }
}
