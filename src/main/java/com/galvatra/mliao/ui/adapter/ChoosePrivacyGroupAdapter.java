/*
 * Recycler adapter for choosing groups on top of ExtendAdapter: rows are data-bound to a group
 * view model, the head loads with one shared drawable, and the row is enabled or disabled from the
 * item's check-enable flag. Taps on the members container and on the group item go through the
 * base adapter's child listener.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemChoicePrivacyGroupListBinding;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemChoiceGroupVm;

import java.util.List;

@LayoutId(R.layout.item_choice_privacy_group_list)
public class ChoosePrivacyGroupAdapter extends ExtendAdapter<ItemChoiceGroupVm> {
    private Drawable mGroupHead;

    public ChoosePrivacyGroupAdapter(Context context, List<ItemChoiceGroupVm> data) {
        super(context, data);
        mGroupHead = context.getResources().getDrawable(R.drawable.ic_group_head);
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        // ExtendAdapter calls this only for data holders, so head and foot views never get this
        // listener.
        super.afterCreateHolder(holder);
        holder.setChildListener(R.id.item_members_container);
    }

    @Override
    public void refreshHolder(BaseViewHolder holder, int position) {
        ItemChoiceGroupVm vm = mData.get(position);
        ((ItemChoicePrivacyGroupListBinding) holder.getBinding()).setVm(vm);
        ImgBindingAdapter.loadHeadThumb(holder.getView(R.id.item_group_head), vm.getGroup().getGroupHead(), mGroupHead);
        // This listener is registered on each bind, unlike the one set when the holder is created.
        holder.setChildListener(R.id.group_item);
        // Both branches set the flag because a recycled row may still carry the other state.
        if (vm.isCheckEnable()) {
            holder.findViewById(R.id.group_item).setEnabled(true);
        } else {
            holder.findViewById(R.id.group_item).setEnabled(false);
        }
    }
}
