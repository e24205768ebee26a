/*
 * Draws the image into an offscreen layer, then erases everything outside a rounded rectangle with
 * 6 dp corners, leaving the corners transparent. The path is rebuilt on each draw from the current
 * size. With no drawable or a zero size, the view draws as a plain image view.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The picture of an image or video message, shown with the rounded corners of a chat bubble.
 */
public class BubbleImageView extends AppCompatImageView {
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOutside = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius in pixels is 6 dp times density, for example 18 px at density 3.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mOutside.reset();
        // Inverse fill makes the path cover the area outside the rounded rectangle, which the
        // CLEAR paint then erases.
        mOutside.setFillType(Path.FillType.INVERSE_WINDING);
        mOutside.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Without a separate layer, CLEAR would also erase whatever was drawn beneath this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // clears the corners outside the rounded bubble
        canvas.drawPath(mOutside, mMaskPaint);
        canvas.restoreToCount(layer);
    }
}
