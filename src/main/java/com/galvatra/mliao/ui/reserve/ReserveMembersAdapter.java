/*
 * Shows the current picks as head images, followed by one trailing tile for adding more. Friend
 * picks (type 0) use the user's head, and other picks use the group head with a shared default
 * image. Tapping a head removes that pick and tells ReserveActivity through mMemberChange, so the
 * context passed in must be that activity. Tapping the add tile opens ReserveFriendsActivity.
 */
package com.galvatra.mliao.ui.reserve;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.UserInfoUtils;

import java.util.List;

public class ReserveMembersAdapter extends BaseRecyclerAdapter<ReserveSelBean> {

    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_DELETE = 2;
    /**
     * Shared default image for group heads, loaded once in the constructor.
     */
    private Drawable mGroupHead;

    public ReserveMembersAdapter(Context context, List<ReserveSelBean> data) {
        super(context, data);
        mGroupHead=context.getResources().getDrawable(R.drawable.ic_group_head);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile: three picks give four items, and an empty list still
        // shows the tile.
        return super.getItemCount() + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Registers all three child ids on every holder, whichever layout it was inflated from.
        holder.setChildListener(R.id.item_members_head);
        holder.setChildListener(R.id.item_members_add);
        holder.setChildListener(R.id.item_members_delete);
        return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_ADD:
                // Every other view type uses the member layout.
                return R.layout.item_group_members_add;
            default:
                return R.layout.item_group_members_bg;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot is the add tile. With three picks, positions 0 to 2 are members and
        // position 3 is TYPE_ADD, so mData is only read for positions below its size.
        return position == getItemCount() - 1 ? TYPE_ADD : TYPE_MEMBER;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_MEMBER) {
            ReserveSelBean bean = mData.get(position);
            View head = holder.findViewById(R.id.item_members_head);
            // Type 0 picks hold a memberVm and draw a per-user default image; the others hold a
            // groupVm instead.
            if (bean.type==0){
                UserModel user = bean.memberVm.getUser();
                Drawable drawable = UserInfoUtils.getHeadDrawable(mContext, user);
                ImgBindingAdapter.loadHeadThumb(head,user.getHead(),drawable);
            }else {
                ImgBindingAdapter.loadHeadThumb(holder.getView(R.id.item_members_head), bean.groupVm.getGroup().getGroupHead(), mGroupHead);
            }
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the tapped pick and then rebinds every row, so the positions held by
                    // other listeners are refreshed.
                    getData().remove(position);
                    ((ReserveActivity) mContext).mMemberChange();
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.findViewById(R.id.item_members_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ReserveFriendsActivity.class));
                }
            });
        }

    }
}
