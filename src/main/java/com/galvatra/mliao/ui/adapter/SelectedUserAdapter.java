/*
 * Recycler adapter for a strip of selected members. Each item inflates item_selected_user through
 * the LayoutId annotation, and binding only loads the avatar of the user held by the
 * ItemChoiceMemberVm at that position into item_selected_head.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;

import java.util.List;

@LayoutId(R.layout.item_selected_user)
public class SelectedUserAdapter extends BaseRecyclerAdapter<ItemChoiceMemberVm> {

    public SelectedUserAdapter(Context context, List<ItemChoiceMemberVm> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImgBindingAdapter.loadUserHead(holder.findViewById(R.id.item_selected_head), mData.get(position).getUser());
    }
}
