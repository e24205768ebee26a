// Stand-in for the maker's in-house library (not served): only the members this app calls.
package com.galvatra.bxlib.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.annotation.LayoutId;

import java.util.List;

/**
 * RecyclerView adapter over a list. Rows are inflated from the layout given to the constructor or
 * from the subclass's {@link LayoutId}; subclasses bind them in onBindViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(View itemView, int position);
    }

    public interface ChildClickListener {
        void childOnClick(View parent, View childView, int position);
    }

    public interface ChildLongClickListener {
        boolean childLongClick(View parent, View childView, int position);
    }

    protected Context mContext;
    protected List<T> mData;
    protected LayoutInflater mInflater;
    private final int mLayoutId;

    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;
    private ChildClickListener mChildClickListener;
    private ChildLongClickListener mChildLongClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
        LayoutId layoutId = getClass().getAnnotation(LayoutId.class);
        mLayoutId = layoutId == null ? 0 : layoutId.value();
    }

    public BaseRecyclerAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the list; the caller notifies the adapter.
     */
    public void setData(List<T> data) {
        mData = data;
    }

    /**
     * The item at this position, typed as the caller needs it (e.g. a subclass of T); null when
     * there is none there (callers ask for item 0 of a list that may still be empty).
     */
    @SuppressWarnings("unchecked")
    public <E extends T> E getItemData(int position) {
        return mData == null || position < 0 || position >= mData.size() ? null : (E) mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Layout of the rows of this view type; by default the adapter's one layout.
     */
    @LayoutRes
    public int getLayoutId(int viewType) {
        return mLayoutId;
    }

    /**
     * Inflates the row for this view type; a data-binding layout is bound at once.
     */
    public View createItemView(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getLayoutId(viewType), parent, false);
        AbsViewHolder.bindingOf(view);
        return view;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder<T>(createItemView(parent, viewType), this);
        afterCreateHolder(holder);
        return holder;
    }

    /**
     * Called once for each holder made by onCreateViewHolder, e.g. to register child listeners.
     */
    public void afterCreateHolder(BaseViewHolder holder) {
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // picks up item listeners set after the holder was made
        holder.bindItemListeners();
    }

    public void setItemClick(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClick(ItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void setChildClickListener(ChildClickListener listener) {
        mChildClickListener = listener;
    }

    public void setChildLongListener(ChildLongClickListener listener) {
        mChildLongClickListener = listener;
    }

    boolean hasItemClick() {
        return mItemClickListener != null;
    }

    boolean hasItemLongClick() {
        return mItemLongClickListener != null;
    }

    void performItemClick(View itemView, int position) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(itemView, position);
        }
    }

    boolean performItemLongClick(View itemView, int position) {
        return mItemLongClickListener != null && mItemLongClickListener.onItemLongClick(itemView, position);
    }

    /**
     * A click on a child registered through BaseViewHolder.setChildListener; position is the adapter
     * position of the row.
     */
    public void performClick(View parent, View child, int position) {
        if (mChildClickListener != null) {
            mChildClickListener.childOnClick(parent, child, position);
        }
    }

    public boolean performLongClick(View parent, View child, int position) {
        return mChildLongClickListener != null && mChildLongClickListener.childLongClick(parent, child, position);
    }
}
