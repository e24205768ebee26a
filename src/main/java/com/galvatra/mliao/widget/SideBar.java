/*
 * Draws the LETTERS array as a column of equal cells inside the vertical padding, and maps a
 * touch's y to a cell index with the same arithmetic. mChoose holds the highlighted index.
 * dispatchTouchEvent updates it, notifies the listener and the text view, and calls invalidate so
 * onDraw repaints the highlight. Every touch event is consumed, including ones outside any cell.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index beside a contact list. Touching or sliding over it reports the letter under the
 * finger (once per change) and shows it large in the text view given by {@link #setTextView}
 * until the finger is lifted. The letters are those PinYinUtils.getFirstLetter gives: A to Z, then
 * "#".
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int CHOSEN_COLOR = Color.parseColor("#3399FF");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;
    /**
     * Index into LETTERS of the letter under the finger, or -1 when no finger is down.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        if (height <= 0 || width <= 0) {
            return;
        }
        // Each letter gets an equal share of the padded height: 27 letters over 540 px gives 20 px
        // per cell.
        float cell = height / (float) LETTERS.length;
        float maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // The text is at most 12 sp, but on a short bar it shrinks to 80% of a cell so that
        // letters do not overlap.
        mPaint.setTextSize(Math.min(maxSize, cell * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? CHOSEN_COLOR : NORMAL_COLOR);
            // Baseline for vertical centring: ascent is negative, so subtracting half of descent
            // plus ascent moves the baseline below the cell centre by half the glyph height.
            float y = getPaddingTop() + cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uses the same cell mapping as onDraw: with a 540 px padded height and 10 px top padding,
        // y = 75 gives 65 / 540 * 27 = 3.25, which is index 3, "D". The cast truncates toward
        // zero, so a y just above the first cell still maps to 0.
        int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight and hides the large letter, and the
                // listener is not called.
                mChoose = -1;
                if (mTextView != null) {
                    mTextView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // The listener is called only when the cell changes, so sliding within one letter
                // does not call it again. Touches below the last cell are ignored.
                if (index >= 0 && index < LETTERS.length && index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextView != null) {
                        mTextView.setText(LETTERS[index]);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for every event keeps the gesture on this view, so the later MOVE and UP
        // events reach it.
        return true;
    }
}
