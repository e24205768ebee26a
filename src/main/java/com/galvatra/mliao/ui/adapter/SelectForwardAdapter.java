package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemForwardContentData;

import java.util.List;

/**
 * 最近聊天列表Adapter
 */
@LayoutId(R.layout.item_select_forward)
public class SelectForwardAdapter extends BaseRecyclerAdapter<ItemForwardContentData> {

    public SelectForwardAdapter(Context context, List<ItemForwardContentData> data) {
        super(context, data);
    }

    /**
     * Uses the given layout in place of the annotated one. It must declare the binding variable
     * with id BR.data.
     */
    public SelectForwardAdapter(Context context, List<ItemForwardContentData> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    /**
     * The selected head is registered as a separate click target.
     */
    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        holder.setChildListener(R.id.item_selected_head);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // BR.data is the data-binding variable id expected by the row layout.
        holder.getBinding().setVariable(BR.data, getItemData(position));
        holder.getBinding().executePendingBindings();
    }
}
