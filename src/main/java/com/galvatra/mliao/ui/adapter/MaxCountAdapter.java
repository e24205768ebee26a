package com.galvatra.mliao.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a few views that never ends: page n shows view n % size, so the user can swipe on in
 * either direction. Keep at least three views when one page is kept off screen on each side.
 */
public class MaxCountAdapter extends PagerAdapter {
    private final List<View> mViews;
    /** The page each view shows now; a view moves on when its index comes round again. */
    private final int[] mPositionOf;

    public MaxCountAdapter(List<View> views) {
        mViews = views;
        mPositionOf = new int[views == null ? 0 : views.size()];
    }

    /**
     * The number of distinct pages.
     */
    public int getRealCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public int getCount() {
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int index = position % mViews.size();
        View view = mViews.get(index);
        mPositionOf[index] = position;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // the view may already show the page that took its index
        if (mPositionOf[position % mViews.size()] == position) {
            container.removeView((View) object);
        }
    }
}
