/*
 * Without a drawable, draws a circle of the fill colour inside the padding and centres the text in
 * white over it. With a drawable, it leaves the drawing to the base round image. The fill starts
 * transparent, and both setters invalidate the view so it redraws.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.galvatra.bxlib.widget.CircleImageView;

/**
 * A round head: a circle of the fill colour with a short text (e.g. the initials of a name) over
 * it, or the round image when one is set.
 */
public class CircleTextImageView extends CircleImageView {
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.TRANSPARENT);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius is half the smaller padded side, so a 100x80 view with no padding gives 40.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // When the padding leaves no room, nothing is drawn, not even the base image.
        if (radius <= 0) {
            return;
        }
        if (getDrawable() == null) {
            canvas.drawCircle(cx, cy, radius, mFillPaint);
        }
        super.onDraw(canvas);
        if (getDrawable() == null && !TextUtils.isEmpty(mText)) {
            // Text size scales with the radius: 0.7 of it for two or more characters and 0.9 for
            // one, so a radius of 40 gives 28 or 36 px.
            mTextPaint.setTextSize(radius * (mText.length() > 1 ? 0.7f : 0.9f));
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
            // cy.
            float y = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mText, cx, y, mTextPaint);
        }
    }
}
