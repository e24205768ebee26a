// Stand-in for the maker's in-house library (not served): only the members this app calls.
package com.galvatra.bxlib.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View lookups and setters of a list row. Kept in a class without type parameters so that the
 * generic lookups keep their return type when callers hold a raw {@link BaseViewHolder}.
 */
public abstract class AbsViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final ViewDataBinding mBinding;

    protected AbsViewHolder(View itemView) {
        super(itemView);
        mBinding = bindingOf(itemView);
    }

    /**
     * The binding of a row inflated from a data-binding layout (root tagged {@code layout/<name>_0}),
     * or null for a plain layout.
     */
    static ViewDataBinding bindingOf(View view) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding == null) {
            Object tag = view.getTag();
            if (tag instanceof String && ((String) tag).startsWith("layout/")) {
                binding = DataBindingUtil.bind(view);
            }
        }
        return binding;
    }

    public ViewDataBinding getBinding() {
        return mBinding;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(@IdRes int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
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

    public void setImage(@IdRes int id, @DrawableRes int resId) {
        ImageView view = findViewById(id);
        view.setImageResource(resId);
    }

    /** Shows or hides the row's view with this id; a row without one is left alone (adapters bind
     * several row layouts through one onBindViewHolder). */
    public void setVisibility(@IdRes int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setBackgroundResource(@IdRes int id, @DrawableRes int resId) {
        findViewById(id).setBackgroundResource(resId);
    }
}
