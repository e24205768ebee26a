/*
 * Fills its bounds with mBackgroundPaint and, when text is set, draws that text centred in
 * mTextPaint, sized from the shorter side of the bounds. setText and setBackgroundColor change
 * state and call invalidateSelf so the host redraws. setAlpha and setColorFilter apply equally to
 * both paints.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * A default head: a short text (the initials of a nickname) in white on a colour. Views that show
 * heads clip it to their shape.
 */
public class TextDrawable extends Drawable {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private String mText;

    public TextDrawable(Context context) {
        // The natural size is 48 dp, for example 144 px at density 3, for views that size
        // themselves from the drawable. The drawing itself always follows the bounds.
        mSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.GRAY);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public void setText(String text) {
        mText = text;
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, mBackgroundPaint);
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        int side = Math.min(bounds.width(), bounds.height());
        // Longer text gets a smaller size: on a 144 px side, one character is 64.8 px and two or
        // more are 51.84 px.
        mTextPaint.setTextSize(side * (mText.length() > 1 ? 0.36f : 0.45f));
        // Centres the glyphs vertically: ascent is negative, so this puts the baseline below the
        // centre by half the text height.
        float y = bounds.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, bounds.exactCenterX(), y, mTextPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mBackgroundPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBackgroundPaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
