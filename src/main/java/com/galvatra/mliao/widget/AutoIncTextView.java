package com.galvatra.mliao.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * The text of a message bubble ({@link MessageStateView}). After it is measured it tells its
 * bubble whether it is one line and whether the time still fits at the end of its last line.
 */
public class AutoIncTextView extends AppCompatTextView {

    public AutoIncTextView(Context context) {
        super(context);
    }

    public AutoIncTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoIncTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the measured text takes one line (or none).
     */
    public boolean isSingeLine() {
        Layout layout = getLayout();
        return layout == null || layout.getLineCount() <= 1;
    }

    /**
     * Whether a time of timeWidth pixels does not fit after the last line of the measured text
     * within maxWidth pixels, so that it must go on a row of its own.
     */
    public boolean isWidthOverflow(int maxWidth, int timeWidth) {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return getMeasuredWidth() + timeWidth > maxWidth;
        }
        float lastLine = layout.getLineWidth(layout.getLineCount() - 1);
        return getTotalPaddingLeft() + lastLine + getTotalPaddingRight() + timeWidth > maxWidth;
    }
}
