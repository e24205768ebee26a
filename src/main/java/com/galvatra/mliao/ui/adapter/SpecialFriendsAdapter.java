/*
 * Friend list adapter that keeps its items in natural sort order. It sorts on construction and
 * again before every notifyDataSetChanged, so bound positions match the sorted list.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemSpecialFriendsListBinding;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemFriendVm;

import java.util.Collections;
import java.util.List;

@LayoutId(R.layout.item_special_friends_list)
public class SpecialFriendsAdapter<T extends ItemFriendVm> extends AppBaseAdapter<T> {

    public SpecialFriendsAdapter(Context context, List<T> data) {
        super(context, data);
        // Sorting needs ItemFriendVm to be Comparable and reorders mData in place.
        Collections.sort(mData);
    }

    @Override
    public void notifyDataSetChanged() {
        Collections.sort(mData);
        super.notifyDataSetChanged();
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        ItemFriendVm itemData = mData.get(position);
        ((ItemSpecialFriendsListBinding) holder.getBinding()).setVm(itemData);
        // Long press and click on the container both go through the holder's child listeners,
        // which report positions in sorted order.
        holder.setChildLongListener(R.id.item_friends_container);
        holder.setChildListener(R.id.item_friends_container);
        ImgBindingAdapter.loadHeadThumb(holder.findViewById(R.id.item_friends_head), itemData.head, itemData.getDefaultHead());
    }
}
