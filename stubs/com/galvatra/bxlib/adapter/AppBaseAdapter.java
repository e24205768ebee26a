// Stand-in for the maker's in-house library (not served): only the members this app calls.
package com.galvatra.bxlib.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;

import java.util.List;

/**
 * ListView / GridView adapter over a list. Each row is inflated once from the layout given to the
 * constructor or from the subclass's {@link LayoutId}, keeps a {@link BaseViewHolder} and is filled
 * by {@link #refreshView}.
 */
public abstract class AppBaseAdapter<T> extends BaseAdapter {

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
    private ChildClickListener mChildClickListener;
    private ChildLongClickListener mChildLongClickListener;

    public AppBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
        LayoutId layoutId = getClass().getAnnotation(LayoutId.class);
        mLayoutId = layoutId == null ? 0 : layoutId.value();
    }

    public AppBaseAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    /**
     * Replaces the list; the caller notifies the adapter.
     */
    public void setData(List<T> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, parent, false);
            // bound before the tag is taken over by the holder
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        holder.mPosition = position;
        refreshView(position, holder, parent);
        return convertView;
    }

    /**
     * Fills the row at this position.
     */
    public abstract void refreshView(int position, BaseViewHolder holder, ViewGroup parent);

    public void setChildClickListener(ChildClickListener listener) {
        mChildClickListener = listener;
    }

    public void setChildLongListener(ChildLongClickListener listener) {
        mChildLongClickListener = listener;
    }

    /**
     * One row: its views, its binding (null for a plain layout) and its current position.
     */
    public class BaseViewHolder {
        private final View mItemView;
        private final ViewDataBinding mBinding;
        private final SparseArray<View> mViews = new SparseArray<>();
        private int mPosition;
        private View.OnClickListener mChildClick;
        private View.OnLongClickListener mChildLongClick;

        BaseViewHolder(View itemView) {
            mItemView = itemView;
            mBinding = AbsViewHolder.bindingOf(itemView);
        }

        public ViewDataBinding getBinding() {
            return mBinding;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(@IdRes int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = mItemView.findViewById(id);
                if (view != null) {
                    mViews.put(id, view);
                }
            }
            return (V) view;
        }

        public <V extends View> V getView(@IdRes int id) {
            return findViewById(id);
        }

        public void setText(@IdRes int id, CharSequence text) {
            TextView view = findViewById(id);
            view.setText(text);
        }

        public void setText(@IdRes int id, @StringRes int resId) {
            TextView view = findViewById(id);
            view.setText(resId);
        }

        public void setVisibility(@IdRes int id, int visibility) {
            findViewById(id).setVisibility(visibility);
        }

        public void setBackgroundResource(@IdRes int id, @DrawableRes int resId) {
            findViewById(id).setBackgroundResource(resId);
        }

        /**
         * Reports clicks on the child view with this id to the adapter's child click listener, with
         * the position the row shows at the time of the click.
         */
        public void setChildListener(@IdRes int id) {
            View child = findViewById(id);
            if (child == null) {
                return;
            }
            if (mChildClick == null) {
                mChildClick = v -> {
                    if (mChildClickListener != null) {
                        mChildClickListener.childOnClick(mItemView, v, mPosition);
                    }
                };
            }
            child.setOnClickListener(mChildClick);
        }

        public void setChildLongListener(@IdRes int id) {
            View child = findViewById(id);
            if (child == null) {
                return;
            }
            if (mChildLongClick == null) {
                mChildLongClick = v -> mChildLongClickListener != null
                        && mChildLongClickListener.childLongClick(mItemView, v, mPosition);
            }
            child.setOnLongClickListener(mChildLongClick);
        }
    }
}
