/*
 * Binds member rows for a choice list, loading each avatar from the member's user and showing the
 * item view model's memo name.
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

@LayoutId(R.layout.item_group_members)
public class AgoraAddAdapter extends BaseRecyclerAdapter<ItemChoiceMemberVm> {

    public AgoraAddAdapter(Context context, List<ItemChoiceMemberVm> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The avatar comes from the user attached to the view model, while the shown name is the
        // view model's memo name rather than a user field.
        ImgBindingAdapter.loadUserHead(holder.findViewById(R.id.item_members_head), mData.get(position).getUser());
        holder.setText(R.id.item_members_nick_name, mData.get(position).getMemoName());
    }
}
