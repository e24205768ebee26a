// Stand-in for the com.star.lockpattern library (not served): only the members this app calls.
package com.star.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Small 3x3 preview of a chosen pattern: the dots of the pattern are filled, the others hollow.
 */
public class LockPatternIndicator extends View {
    private static final int COLOR_IDLE = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF3F8CFF;

    private final boolean[] mSelected = new boolean[9];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndicator(List<LockPatternView.Cell> pattern) {
        java.util.Arrays.fill(mSelected, false);
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                mSelected[cell.getIndex()] = true;
            }
        }
        invalidate();
    }

    public void setDefaultIndicator() {
        java.util.Arrays.fill(mSelected, false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
        if (cell <= 0) {
            return;
        }
        mPaint.setStrokeWidth(Math.max(1f, cell / 12f));
        for (int i = 0; i < 9; i++) {
            float cx = getPaddingLeft() + cell * (i % 3 + 0.5f);
            float cy = getPaddingTop() + cell * (i / 3 + 0.5f);
            mPaint.setColor(mSelected[i] ? COLOR_SELECTED : COLOR_IDLE);
            mPaint.setStyle(mSelected[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, cell / 3.5f, mPaint);
        }
    }
}
