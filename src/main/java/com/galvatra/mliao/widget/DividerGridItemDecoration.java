/*
 * Draws separator lines for a RecyclerView grid. getItemOffsets reserves mWidth pixels to the
 * right of and below each cell that has a neighbour on that side. onDraw then fills exactly those
 * gaps with a flat rectangle. Both passes apply the same column and row tests to the adapter
 * position and the state's item count, so the space reserved and the lines painted match.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Lines of the given width (pixels) between the cells of a grid: right of every cell but the last
 * column, under every cell but the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_WIDTH = 2;
    private final Paint mPaint = new Paint();
    private final int mWidth;

    public DividerGridItemDecoration(Context context) {
        this(context, DEFAULT_WIDTH);
    }

    public DividerGridItemDecoration(Context context, int width) {
        mWidth = width;
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any other layout manager counts as one column, so every cell is then in the last column and
     * gets no right line.
     */
    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    private static boolean isLastColumn(int position, int spanCount) {
        // Positions are zero-based: with 3 columns, positions 2, 5 and 8 end a row, since (2 + 1)
        // % 3 == 0.
        return (position + 1) % spanCount == 0;
    }

    private static boolean isLastRow(int position, int spanCount, int count) {
        // Ceiling division: 7 items in 3 columns make (7 + 2) / 3 = 3 rows, so position 6 (6 / 3
        // == 2) is in the last row and gets no bottom line.
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed or is not yet bound has no adapter position, so it gets no
        // offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        int count = state.getItemCount();
        int right = isLastColumn(position, spanCount) ? 0 : mWidth;
        int bottom = isLastRow(position, spanCount, count) ? 0 : mWidth;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastColumn(position, spanCount)) {
                int left = child.getRight() + params.rightMargin;
                // The vertical line runs mWidth past the cell's bottom so that it also fills the
                // corner where it meets the horizontal line below.
                c.drawRect(left, child.getTop() - params.topMargin, left + mWidth,
                        child.getBottom() + params.bottomMargin + mWidth, mPaint);
            }
            if (!isLastRow(position, spanCount, count)) {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin, top + mWidth, mPaint);
            }
        }
    }
}
