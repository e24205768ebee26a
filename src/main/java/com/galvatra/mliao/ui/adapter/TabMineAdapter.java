/*
 * Adapter for the rows of the Mine tab. Each TabMineBean supplies an icon, a title, an optional
 * right-side image and two visibility flags.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.TabMineBean;

import java.util.List;

@LayoutId(R.layout.item_tab_mine)
public class TabMineAdapter extends AppBaseAdapter<TabMineBean> {

    public TabMineAdapter(Context context, List<TabMineBean> data) {
        super(context, data);
    }

    @Override
    public void refreshView(final int position, BaseViewHolder holder, ViewGroup parent) {
        holder.setBackgroundResource(R.id.item_tab_mine_icon, mData.get(position).getImageId());
        holder.setText(R.id.item_tab_mine_title, mData.get(position).getTitle());
        // isShowBottom drives the item_tab_mine_top view. Both branches set visibility explicitly
        // because a recycled row keeps the last item's state.
        if (mData.get(position).isShowBottom()) {
            holder.getView(R.id.item_tab_mine_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_tab_mine_top).setVisibility(View.GONE);
        }
        // A right image of 0 means none was given, so the icon_more drawable is used in its place.
        if (mData.get(position).getRightImage() != 0) {
            holder.setBackgroundResource(R.id.item_tab_mine_right, mData.get(position).getRightImage());
        } else {
            holder.setBackgroundResource(R.id.item_tab_mine_right, R.mipmap.icon_more);
        }

        // isShowLine shows or removes the divider; GONE is used so the divider takes no space.
        if (mData.get(position).isShowLine()) {
            holder.getView(R.id.item_tab_mine_line).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_tab_mine_line).setVisibility(View.GONE);
        }
    }
}
