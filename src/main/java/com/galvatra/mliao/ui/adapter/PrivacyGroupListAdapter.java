/*
 * Lists groups for selection, binding each group vm to its row and loading the group's head
 * thumbnail. One group placeholder drawable is loaded in the constructor and passed as the
 * fallback for every row.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemChoiceGroupListBinding;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemGroupVm;

import java.util.List;

@LayoutId(R.layout.item_choice_group_list)
public class PrivacyGroupListAdapter<T extends ItemGroupVm> extends BaseRecyclerAdapter<T> {

    private Drawable mGroupHead;

    public PrivacyGroupListAdapter(Context context, List<T> data) {
        super(context, data);
        // Loaded once and shared by all rows instead of being resolved from resources on each
        // bind.
        mGroupHead = context.getResources().getDrawable(R.drawable.ic_group_head);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemGroupVm itemGroupVm = mData.get(position);
        ((ItemChoiceGroupListBinding) holder.getBinding()).setVm(itemGroupVm);
        ImgBindingAdapter.loadHeadThumb(holder.getView(R.id.item_group_head), itemGroupVm.getGroup().getGroupHead(), mGroupHead);
        holder.getBinding().executePendingBindings();
    }

    public void notifyData() {
        // Unlike the friend list, nothing is sorted here, so rows keep the list's own order.
        notifyDataSetChanged();
    }
}
