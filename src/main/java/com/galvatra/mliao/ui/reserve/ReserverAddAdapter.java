/*
 * Binds each entry of a recycler list of reservation members to the head image in the
 * reserver_add_members layout, which the LayoutId annotation supplies. Type 0 entries load the
 * member's user head through loadUserHead. Any other type loads the group's head, with the shared
 * group drawable as fallback.
 */
package com.galvatra.mliao.ui.reserve;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

import java.util.List;

@LayoutId(R.layout.reserver_add_members)
public class ReserverAddAdapter extends BaseRecyclerAdapter<ReserveSelBean> {

    /**
     * Loaded once in the constructor and shared by all group rows.
     */
    private Drawable mGroupHead;


    public ReserverAddAdapter(Context context, List<ReserveSelBean> data) {
        super(context, data);
        mGroupHead = context.getResources().getDrawable(R.drawable.ic_group_head);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (mData.get(position).type == 0) {
            ImgBindingAdapter.loadUserHead(holder.findViewById(R.id.reserve_add_head),
                    mData.get(position).memberVm.getUser());
        } else {
            ImgBindingAdapter.loadHeadThumb(holder.getView(R.id.reserve_add_head),
                    mData.get(position).groupVm.getGroup().getGroupHead(), mGroupHead);
        }
    }
}
