// Stand-in for the maker's in-house library (not served): only the members this app calls.
package com.galvatra.bxlib.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of a {@link BaseRecyclerAdapter}. Clicks on the row and on the children registered with
 * {@link #setChildListener} / {@link #setChildLongListener} are reported to the adapter's listeners
 * with the row's adapter position.
 *
 * @param <T> the item type the row shows
 */
public class BaseViewHolder<T> extends AbsViewHolder {
    private final BaseRecyclerAdapter<?> mAdapter;
    private View.OnClickListener mItemClick;
    private View.OnLongClickListener mItemLongClick;
    private View.OnClickListener mChildClick;
    private View.OnLongClickListener mChildLongClick;

    public BaseViewHolder(View itemView, BaseRecyclerAdapter adapter) {
        super(itemView);
        mAdapter = adapter;
        bindItemListeners();
    }

    /**
     * Hooks the row itself up once the adapter has an item (long) click listener; rows of adapters
     * without one stay unclickable so touches pass on to the list, and a row that handles its own
     * clicks (a header view with its listener) keeps them.
     */
    void bindItemListeners() {
        if (mItemClick == null && mAdapter.hasItemClick() && !itemView.hasOnClickListeners()) {
            mItemClick = v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mAdapter.performItemClick(v, position);
                }
            };
            itemView.setOnClickListener(mItemClick);
        }
        if (mItemLongClick == null && mAdapter.hasItemLongClick()) {
            mItemLongClick = v -> {
                int position = getAdapterPosition();
                return position != RecyclerView.NO_POSITION && mAdapter.performItemLongClick(v, position);
            };
            itemView.setOnLongClickListener(mItemLongClick);
        }
    }

    /**
     * Reports clicks on the child view with this id to the adapter's child click listener.
     */
    public void setChildListener(@IdRes int id) {
        View child = findViewById(id);
        if (child == null) {
            return;
        }
        if (mChildClick == null) {
            mChildClick = v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mAdapter.performClick(itemView, v, position);
                }
            };
        }
        child.setOnClickListener(mChildClick);
    }

    /**
     * Reports long clicks on the child view with this id to the adapter's child long click listener.
     */
    public void setChildLongListener(@IdRes int id) {
        View child = findViewById(id);
        if (child == null) {
            return;
        }
        if (mChildLongClick == null) {
            mChildLongClick = v -> {
                int position = getAdapterPosition();
                return position != RecyclerView.NO_POSITION && mAdapter.performLongClick(itemView, v, position);
            };
        }
        child.setOnLongClickListener(mChildLongClick);
    }

    /**
     * Shows the item in this row. Subclasses fill their views and bindings here.
     */
    public void onRefreshHolder(@NonNull T data) {
    }
}
