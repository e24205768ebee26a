/*
 * Shows forward targets as a list that mixes title rows and content rows, chosen from each item's
 * type field. Check box, name and head clicks are registered as child clicks on every holder. A
 * multi-select flag shows or hides the check boxes on all rows, and changing it forces a full
 * rebind.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemForwardData;

import java.util.List;

public class ItemForwardAdapter extends BaseRecyclerAdapter<ItemForwardData> {

    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_CONTENT = 2;
    private boolean multiSelect;

    public ItemForwardAdapter(Context context, List<ItemForwardData> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        ItemForwardData data = getItemData(position);
        // A type of 0 makes a title row; every other value, negative ones included, makes a
        // content row.
        return data.type == 0 ? VIEW_TYPE_TITLE : VIEW_TYPE_CONTENT;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == VIEW_TYPE_TITLE ? R.layout.item_forward_title : R.layout.item_forward_content;
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        // These ids are registered on title holders too, so both layouts are expected to carry
        // them.
        holder.setChildListener(R.id.item_forward_check);
        holder.setChildListener(R.id.item_forward_name);
        holder.setChildListener(R.id.item_forward_head);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.getBinding().setVariable(BR.data, getItemData(position));
        holder.getBinding().executePendingBindings();
        // The divider is hidden on the last row only; with 5 items, position 4 has no line.
        holder.setVisibility(R.id.item_forward_line, position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.item_forward_check, multiSelect ? View.VISIBLE : View.GONE);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        // A full rebind is needed because every visible row must re-read multiSelect to update its
        // check box.
        notifyDataSetChanged();
    }
}
