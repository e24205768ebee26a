package com.galvatra.mliao.base;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * List row holder that also keeps the row's data binding (null when the row layout has none).
 */
public class BaseBindingViewHolder<B extends ViewDataBinding> extends BaseViewHolder {
    private B binding;

    public BaseBindingViewHolder(View view) {
        super(view);
    }

    public B getBinding() {
        return binding;
    }

    public void setBinding(B binding) {
        this.binding = binding;
    }
}
