/*
 * Shows the same head strip as the plain selected-user adapter but is backed by
 * ItemChoiceMemberExVm items. It reuses the item_selected_user layout, and each bind only loads
 * that position's user avatar into item_selected_head, so no other row state is set.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemChoiceMemberExVm;

import java.util.List;

@LayoutId(R.layout.item_selected_user)
public class SelectedUserExAdapter extends BaseRecyclerAdapter<ItemChoiceMemberExVm> {

    public SelectedUserExAdapter(Context context, List<ItemChoiceMemberExVm> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImgBindingAdapter.loadUserHead(holder.findViewById(R.id.item_selected_head), mData.get(position).getUser());
    }
}
