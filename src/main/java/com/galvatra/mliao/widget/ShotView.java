/*
 * Lays out children as a mosaic inside a fixed white 150×150 box. One child fills the box, two
 * split it into left and right halves, three put one on the left and two stacked on the right, and
 * four form a 2×2 grid. Cells stop 2 px short of each midline, leaving a 4 px gap. Some cells
 * replace their padding with an outer-edge pattern, but only when that side's padding is already
 * nonzero.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.mliao.R;

public class ShotView extends ViewGroup{

    private static final int DEFAULT_IMG = R.drawable.bx_default;

    public ShotView(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        switch (getChildCount()) {
            case 0: {
                break;
            }
            case 1: {
                layoutOne();
                break;
            }
            case 2: {
                layoutTwo();
                break;
            }
            case 3: {
                layoutThree();
                break;
            }
            // Four or more children land here, and only the first four are positioned.
            default: {
                layoutFour();
                break;
            }
        }
    }


    private void layoutOne(){
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        View v1 = this.getChildAt(0);
        v1.layout(0, 0, width, height);
    }

    private void layoutTwo(){
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        View v1 = this.getChildAt(0);
        // Example: width 150 gives a left cell spanning 0–73 and a right cell spanning 77–150
        // around midline 75.
        v1.layout(0, 0, width/2-2, height);
        View v2 = this.getChildAt(1);
        v2.layout(width/2+2, 0, width, height);
    }

    private void layoutThree(){
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        View ve1 = this.getChildAt(0);
        ve1.layout(0, 0, width/2-2, height);
        View ve2 = this.getChildAt(1);
        // Zero top padding is left alone; otherwise the padding becomes 10 on the top and right
        // outer edges.
        if(ve2.getPaddingTop()!=0){
            ve2.setPadding(0,10,10,0);
        }
        ve2.layout(width/2+2, 0, width, height/2-2);
        View ve3 = this.getChildAt(2);
        if (ve3.getPaddingBottom()!=0){
            ve3.setPadding(0,0,10,10);
        }
        ve3.layout(width/2+2, height/2+2, width, height);
    }

    private void layoutFour(){
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        View v1 = this.getChildAt(0);
        // Each grid cell gets 10 px only on its two outer edges, keeping inner edges against the
        // gap.
        if (v1.getPaddingLeft()!=0){
            v1.setPadding(10,10,0,0);
        }

        v1.layout(0, 0, width/2-2, height/2-2);
        View v2 = this.getChildAt(1);
        if(v2.getPaddingLeft()!=0){
            v2.setPadding(10,0,0,10);
        }
        v2.layout(0, height/2+2, width/2-2, height);
        View v3 = this.getChildAt(2);
        if(v3.getPaddingRight()!=0){
            v3.setPadding(0,10,10,0);
        }

        v3.layout(width/2+2, 0, width, height/2-2);
        View v4 = this.getChildAt(3);
        if(v4.getPaddingRight()!=0){
            v4.setPadding(0,0,10,10);
        }
        v4.layout(width/2+2, height/2+2, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs, so the view is always 150×150 px; children are never
        // measured here.
        setMeasuredDimension(150, 150);
    }
}
