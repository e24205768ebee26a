/*
 * Connects the quick-adapter row holders to data binding. Each row is inflated through
 * DataBindingUtil and its binding is stored on its BaseBindingViewHolder. Each bind call then
 * passes that binding and the item to the subclass's convert.
 */
package com.galvatra.mliao.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * List adapter whose rows are data-binding layouts: a subclass fills the row's binding.
 */
public abstract class BaseDataBindingAdapter<T, B extends ViewDataBinding>
        extends BaseQuickAdapter<T, BaseBindingViewHolder<B>> {

    public BaseDataBindingAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseBindingViewHolder<B> createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // attachToParent is false because the RecyclerView adds the row itself; inflate returns
        // null when the layout is not a data-binding layout.
        B binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // Without a binding the row falls back to the plain item view, so convert(B, T) then
        // receives a null binding.
        View view = binding == null ? getItemView(layoutResId, parent) : binding.getRoot();
        BaseBindingViewHolder<B> holder = new BaseBindingViewHolder<>(view);
        holder.setBinding(binding);
        return holder;
    }

    @Override
    protected void convert(BaseBindingViewHolder<B> helper, T item) {
        // Unwraps the holder so subclasses only deal with the binding and the item.
        convert(helper.getBinding(), item);
    }

    protected abstract void convert(B binding, T item);
}
