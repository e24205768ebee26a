/*
 * Turns child-view clicks from a recycler adapter into single or double clicks. The first click
 * records the child, parent and position and schedules a check 200 ms later on the main thread. A
 * second click on the same child view within that time marks a double click, and the check then
 * fires one callback and clears the state.
 */
package com.galvatra.mliao.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;

public abstract class MsgChildClickListener implements BaseRecyclerAdapter.ChildClickListener {
    private Handler handler = new Handler(Looper.getMainLooper());
    private View mChildView;
    private View mParent;
    private int mPosition = -1;
    private int mClickCount;


    @Override
    public void childOnClick(View parent, View childView, int position) {
        if (mChildView == null) {
            mChildView = childView;
            mParent = parent;
            mPosition = position;
            mClickCount = 1;
            handler.postDelayed(mDelayed, 200);
        } else if (mChildView == childView) {
            mClickCount = 2;
        }

    }

    private Runnable mDelayed = () -> {
        if (mClickCount == 1) {
            onOnceClick(mParent, mChildView, mPosition);
        } else if (mClickCount == 2) {
            onDoubleClick(mParent, mChildView, mPosition);
        }
        mChildView = null;
        mParent = null;
        mPosition = -1;
        mClickCount = 0;
    };

    public abstract void onOnceClick(View parent, View childView, int position);

    public abstract void onDoubleClick(View parent, View childView, int position);
}
