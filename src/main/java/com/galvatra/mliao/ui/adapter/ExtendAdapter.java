/*
 * Adds head and foot views around the data items of a RecyclerView. Adapter positions run head
 * views first, then data items, then foot views. Heads and feet get view types counting up from
 * TYPE_HEAD and TYPE_FOOT, and onCreateViewHolder uses those types to wrap the stored view instead
 * of inflating one. Subclasses implement refreshHolder, which gets a data index with the head
 * count already removed, and click callbacks are shifted the same way. Adding a head or foot does
 * not notify the adapter, so they should be added before the list is shown.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;

import java.util.List;

public abstract class ExtendAdapter<T>  extends BaseRecyclerAdapter<T> {
    /**
     * Head number k gets type 1000 + k and foot number k gets 2000 + k, so data view types must
     * stay out of these ranges or onCreateViewHolder returns a head or foot view for them.
     */
    public static final int TYPE_HEAD = 1000;
    public static final int TYPE_FOOT = 2000;

    protected SparseArrayCompat<View> mHeadViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    public ExtendAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public void addHeadView(View headView) {
        // The key uses the current size, so keys stay dense and in order: the third head gets
        // 1002, and keyAt(2) in getItemViewType returns it for position 2.
        mHeadViews.put(mHeadViews.size() + TYPE_HEAD, headView);
    }

    public void addFootView(View footView) {
        mFootViews.put(mFootViews.size() + TYPE_FOOT, footView);
    }

    private boolean isHead(int position) {
        return position < getHeadCount();
    }

    private boolean isFoot(int position) {
        // With 2 heads, 5 items and 1 foot, getItemCount is 8, so only position 7 counts as a
        // foot.
        return position >= (getItemCount() - getFootCount());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (mHeadViews.get(viewType) != null) {
            holder = new BaseViewHolder(mHeadViews.get(viewType), this);
        } else if (mFootViews.get(viewType) != null) {
            holder = new BaseViewHolder(mFootViews.get(viewType), this);
        } else {
            // Only data holders go through afterCreateHolder, so subclass resizing and listeners
            // never reach head or foot views.
            holder = new BaseViewHolder(createItemView(parent, viewType), this);
            afterCreateHolder(holder);
        }
        return holder;
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 heads, 5 items and 1 foot: position 1 gives head key 1001; position 7 gives foot
        // index 7 - 8 + 1 = 0, so key 2000; position 4 gives the type of data index 2.
        return isHead(position) ? mHeadViews.keyAt(position) : isFoot(position) ? mFootViews.keyAt(position - getItemCount() + getFootCount()) : getRealItemViewType(position - getHeadCount());
    }

    public int getRealItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Head and foot views are shown as they were added and get no binding here.
        if (isHead(position) || isFoot(position)) {

        } else {
            refreshHolder(holder, position - getHeadCount());
        }
    }

    @Override
    public int getItemCount() {
        // The base count is the number of data items; heads and feet are added on top.
        return super.getItemCount() + getHeadCount() + getFootCount();
    }

    protected int getHeadCount() {
        return mHeadViews.size();
    }

    @Override
    public void performClick(View parent, View child, int position) {
        // Clicks arrive as adapter positions, and subtracting the head count turns them into data
        // indexes, so with 2 heads a tap on the first data row reports 0.
        super.performClick(parent, child, position - getHeadCount());
    }

    @Override
    public boolean performLongClick(View parent, View child, int position) {
        return super.performLongClick(parent, child, position - getHeadCount());
    }

    protected int getFootCount() {
        return mFootViews.size();
    }

    public abstract void refreshHolder(BaseViewHolder holder, int position);

}
