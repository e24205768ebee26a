/*
 * List adapter for choosing a group: the row binding displays the group view model, and the group
 * head image is loaded separately with one shared drawable.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemChoiceGroupListBinding;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemGroupVm;

import java.util.List;

@LayoutId(R.layout.item_choice_group_list)
public class ChoiceGroupListAdapter extends AppBaseAdapter<ItemGroupVm> {
    /**
     * Resolved once in the constructor and reused for every row instead of being looked up again
     * on each bind.
     */
    private Drawable mGroupHead;
    public ChoiceGroupListAdapter(Context context, List<ItemGroupVm> data) {
        super(context, data);
        mGroupHead = context.getResources().getDrawable(R.drawable.ic_group_head);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        ItemGroupVm vm = mData.get(position);
        ((ItemChoiceGroupListBinding) holder.getBinding()).setVm(vm);
        // The group's head value and the shared drawable are handed together to the image helper
        // on every bind.
        ImgBindingAdapter.loadHeadThumb(holder.getView(R.id.item_group_head), vm.getGroup().getGroupHead(), mGroupHead);
    }

}
