/*
 * Member-choice rows that can also show a selection icon. Besides binding the vm, the letter and
 * the head, each bind sets the choice icon and whether the row container is enabled. It uses three
 * vm flags for this: show choice, check enabled and checked.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemChoiceMemberExVm;

import java.util.List;

@LayoutId(R.layout.item_select_membersex)
public class SelectMembersExAdapter extends ExtendAdapter<ItemChoiceMemberExVm> {

    public SelectMembersExAdapter(Context context, List<ItemChoiceMemberExVm> data) {
        super(context, data);
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        holder.setChildListener(R.id.item_members_container);
    }

    @Override
    public void refreshHolder(BaseViewHolder holder, int position) {
        ItemChoiceMemberExVm vm = mData.get(position);
        holder.getBinding().setVariable(BR.vm, vm);
        holder.findViewById(R.id.item_members_letter).setVisibility(vm.isShowLetter() ? View.VISIBLE : View.GONE);
        ImgBindingAdapter.loadUserHead(holder.findViewById(R.id.item_members_head), vm.getUser());
        // The choice icon is shown only when isShowChoice is true.
        if (vm.isShowChoice()) {
            holder.setVisibility(R.id.item_friends_choice, View.VISIBLE);
            ImageView img = (ImageView) holder.findViewById(R.id.item_friends_choice);
            // With checking enabled, the icon shows checked or default and the row stays tappable.
            // With checking disabled, the row is disabled and the ic_add_friend_check_false icon
            // is shown.
            if (vm.isCheckEnable()) {
                if (vm.isCheck()) {
                    img.setImageResource(R.drawable.ic_add_friend_check);
                } else {
                    img.setImageResource((R.drawable.ic_add_friend_default));
                }
                holder.findViewById(R.id.item_members_container).setEnabled(true);
            } else {
                holder.findViewById(R.id.item_members_container).setEnabled(false);
                img.setImageResource((R.drawable.ic_add_friend_check_false));
            }
        } else {
            holder.setVisibility(R.id.item_friends_choice, View.GONE);
            // Each branch sets the enabled state explicitly, because a recycled holder may still
            // carry a disabled container from an earlier row.
            holder.findViewById(R.id.item_members_container).setEnabled(true);
        }

    }
}
