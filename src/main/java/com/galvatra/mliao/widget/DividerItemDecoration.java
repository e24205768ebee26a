package com.galvatra.mliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * A thin line under every row of a vertical list but the last, inset by the margins of
 * {@link #setMargin} (dp).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    protected final Paint mPaint = new Paint();
    protected final int mHeight;
    private final float mDensity;
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;

    public DividerItemDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mHeight = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                context.getResources().getDisplayMetrics()));
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Insets of the line in dp: left and right shorten it, top and bottom add space around it.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        mLeft = (int) (left * mDensity);
        mTop = (int) (top * mDensity);
        mRight = (int) (right * mDensity);
        mBottom = (int) (bottom * mDensity);
    }

    /**
     * Whether the row at this adapter position gets a line under it.
     */
    protected boolean hasDivider(int position, int count) {
        return position >= 0 && position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, state.getItemCount())) {
            outRect.set(0, 0, 0, mTop + mHeight + mBottom);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mRight;
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), count)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY()) + mTop;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
