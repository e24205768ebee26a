/*
 * Binds each group row for ReserveFriendsActivity, showing a check icon, the group name and head
 * image. A row click sends the position to the activity's onMemberSel with isGroup true, so the
 * context passed in must be that activity.
 */
package com.galvatra.mliao.ui.reserve;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemGroupVm;

import java.util.List;

@LayoutId(R.layout.reserve_group_list)
public class ReserveGroupAdapter extends AppBaseAdapter<ItemGroupVm> {
    /**
     * Loaded once in the constructor and passed to every head image load for group rows.
     */
    private Drawable mGroupHead;

    public ReserveGroupAdapter(Context context, List<ItemGroupVm> data) {
        super(context, data);
        mGroupHead = context.getResources().getDrawable(R.drawable.ic_group_head);
    }

    @Override
    public void refreshView(final int position, BaseViewHolder holder, ViewGroup parent) {
        ItemGroupVm itemGroupVm = mData.get(position);
        // The icon reflects isCheck as last set, so rows redraw correctly after onMemberSel
        // toggles it.
        if (itemGroupVm.isCheck.get()) {
            holder.getView(R.id.reserve_group_check).setBackgroundResource(R.drawable.ic_add_friend_check);
        } else {
            holder.getView(R.id.reserve_group_check).setBackgroundResource(R.drawable.ic_add_friend_default);
        }
        TextView textView = (TextView) holder.getView(R.id.reserve_group_name);
        textView.setText(itemGroupVm.getGroup().getGroupName());
        ImgBindingAdapter.loadHeadThumb(holder.getView(R.id.reserve_group_head), itemGroupVm.getGroup().getGroupHead(), mGroupHead);
        // Reattached on every bind so the listener holds the row's current position.
        holder.getView(R.id.reserve_group_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReserveFriendsActivity) mContext).onMemberSel(true, position);
                notifyDataSetChanged();
            }
        });
    }
}
