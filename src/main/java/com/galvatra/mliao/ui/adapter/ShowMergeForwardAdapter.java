/*
 * Recycler adapter that binds each ItemMergeForwardData straight into the data variable of the
 * item_show_merge_forward layout.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMergeForwardData;

import java.util.List;

@LayoutId(R.layout.item_show_merge_forward)
public class ShowMergeForwardAdapter extends ExtendAdapter<ItemMergeForwardData> {

    public ShowMergeForwardAdapter(Context context, List<ItemMergeForwardData> data) {
        super(context, data);
    }

    @Override
    public void refreshHolder(BaseViewHolder holder, int position) {
        // BR.data is the data binding variable id of the item bean
        holder.getBinding().setVariable(BR.data, getItemData(position));
        // Flushes the binding now, so a recycled row shows this item at once rather than the
        // previous one until the next frame.
        holder.getBinding().executePendingBindings();
    }
}
