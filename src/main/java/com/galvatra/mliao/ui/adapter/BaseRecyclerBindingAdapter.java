/*
 * Generic recycler adapter that binds each item to its row through data binding, so the layout
 * passed to the constructor does all the display work through its data variable.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.mliao.BR;

import java.util.List;

public class BaseRecyclerBindingAdapter<T> extends BaseRecyclerAdapter<T> {
    public BaseRecyclerBindingAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // BR.data is the generated binding variable id for the item data
        holder.getBinding().setVariable(BR.data, getItemData(position));
        // Applying the bindings at once means a recycled row does not draw the previous item for a
        // frame.
        holder.getBinding().executePendingBindings();
    }
}
