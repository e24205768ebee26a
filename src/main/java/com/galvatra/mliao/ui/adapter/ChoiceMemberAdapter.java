/*
 * Extends the friends list with a choice mark: after the parent fills the row, the item decides
 * whether the mark shows and, when it does, which of three images it uses and whether the row
 * container accepts taps.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;

import java.util.List;

@LayoutId(R.layout.item_friends_list)
public class ChoiceMemberAdapter<T extends ItemChoiceMemberVm> extends FriendsAdapter<T> {
    public ChoiceMemberAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, AppBaseAdapter<T>.BaseViewHolder holder, ViewGroup parent) {
        // The parent runs first so the friend fields are filled before the choice mark is
        // adjusted.
        super.refreshView(position, holder, parent);
        ItemChoiceMemberVm vm = mData.get(position);
        if (vm.isShowChoice()) {
            holder.setVisibility(R.id.item_friends_choice, View.VISIBLE);
            ImageView img = (ImageView) holder.findViewById(R.id.item_friends_choice);
            // Enabled items show a checked or default image and keep the container enabled;
            // disabled items show a fixed image and disable the container, so tapping it does
            // nothing.
            if (vm.isCheckEnable()) {
                img.setImageResource(vm.isCheck() ? R.drawable.ic_add_friend_check : R.drawable.ic_add_friend_default);
                holder.findViewById(R.id.item_friends_container).setEnabled(true);
            } else {
                img.setImageResource(R.drawable.ic_add_friend_check_false);
                holder.findViewById(R.id.item_friends_container).setEnabled(false);
            }
        } else {
            holder.setVisibility(R.id.item_friends_choice, View.GONE);
        }
    }
}
