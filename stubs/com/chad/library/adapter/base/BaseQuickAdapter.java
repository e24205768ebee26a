// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of T: one row layout, rows filled in by {@link #convert},
 * item click and long-click listeners, an empty view, load-more at the end of the list and
 * "up-fetch" (loading older rows when the top of the list is reached).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int SECTION_HEADER_VIEW = 0x00000444;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private View mEmptyView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadMoreEnd;

    private UpFetchListener mUpFetchListener;
    private boolean mUpFetchEnable;
    private boolean mUpFetching;
    private boolean mUpFetchPosted;
    private int mStartUpFetchPosition = 1;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(int position, Collection<? extends T> newData) {
        boolean wasEmpty = mData.isEmpty();
        mData.addAll(position, newData);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, newData.size());
        }
    }

    /** Shown as the only row while the data list is empty. */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    // ---- load more: asked for when the last row is bound ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.mLoadMoreListener = listener;
        this.mLoadMoreEnable = true;
        this.mLoading = false;
        this.mLoadMoreEnd = false;
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(this);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        this.mLoadMoreEnable = enable;
        if (enable) {
            mLoadMoreEnd = false;
            mLoading = false;
        }
    }

    /** The page asked for has arrived; the next end of list asks again. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** There is nothing more to load; no further requests until load-more is enabled again. */
    public void loadMoreEnd(boolean gone) {
        // The gone argument is ignored in this stub. In the library it chooses whether the
        // end-of-list footer is hidden or shows a no-more-data message, but this stub has no
        // footer in either case.
        mLoading = false;
        mLoadMoreEnd = true;
    }

    // ---- up-fetch: asked for when a row at or above the start position is bound ----

    public void setUpFetchEnable(boolean upFetch) {
        this.mUpFetchEnable = upFetch;
    }

    public void setUpFetching(boolean upFetching) {
        this.mUpFetching = upFetching;
    }

    public void setUpFetchListener(UpFetchListener listener) {
        this.mUpFetchListener = listener;
    }

    public void setStartUpFetchPosition(int startUpFetchPosition) {
        this.mStartUpFetchPosition = startUpFetchPosition;
    }

    // ---- RecyclerView.Adapter ----

    private boolean isEmptyShown() {
        return mEmptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Only the data rows, or the single empty row, are counted. The library's adapter also
        // counts header and footer views and, while load-more is on, a load-more footer row; this
        // stub never adds those rows.
        return isEmptyShown() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyShown() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            FrameLayout wrapper = new FrameLayout(mContext);
            wrapper.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(mEmptyView);
            return createBaseViewHolder(wrapper);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /** Makes a holder of the subclass's K (found from its type arguments) when K has a (View) constructor. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException ignored) {
                // falls back to the plain holder
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    Type raw = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                    if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        autoUpFetch(holder.itemView, position);
        autoLoadMore(holder.itemView, position);
        convert(holder, getItem(position));
    }

    private void autoLoadMore(View itemView, int position) {
        if (mLoadMoreEnable && !mLoading && !mLoadMoreEnd && mLoadMoreListener != null
                && position == mData.size() - 1) {
            mLoading = true;
            // posted: the listener usually changes the data, which must not happen during layout
            itemView.post(() -> mLoadMoreListener.onLoadMoreRequested());
        }
    }

    private void autoUpFetch(View itemView, int position) {
        if (mUpFetchEnable && !mUpFetching && !mUpFetchPosted && mUpFetchListener != null
                && position <= mStartUpFetchPosition) {
            // The library calls onUpFetch directly while binding. This stub instead posts the
            // call, keeps at most one post pending at a time, and checks the flags again when it
            // runs.
            mUpFetchPosted = true;
            itemView.post(() -> {
                mUpFetchPosted = false;
                if (mUpFetchEnable && !mUpFetching && mUpFetchListener != null) {
                    mUpFetchListener.onUpFetch();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface UpFetchListener {
        void onUpFetch();
    }
}
