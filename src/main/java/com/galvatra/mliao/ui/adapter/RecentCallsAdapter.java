/*
 * Lists recent calls, filling each row's head, title, content and time from its vm. refreshHead is
 * public and loads the head thumbnail, using the vm's default head as the fallback.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemRecentCallsVm;

import java.util.List;

/**
 * 最近通话列表Adapter
 */
@LayoutId(R.layout.item_recent_calls)
public class RecentCallsAdapter extends BaseRecyclerAdapter<ItemRecentCallsVm> {

    public RecentCallsAdapter(Context context, List<ItemRecentCallsVm> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemRecentCallsVm vm = mData.get(position);
        refreshHead(holder, vm);
        holder.setText(R.id.item_calls_title, vm.getTitle());
        holder.setText(R.id.item_calls_content, vm.getContent());
        holder.setText(R.id.item_calls_time, vm.getTime());
        // The divider is hidden on the last row only. With 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        holder.setVisibility(R.id.item_calls_line, position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public void refreshHead(BaseViewHolder holder, ItemRecentCallsVm vm) {
        ImgBindingAdapter.loadHeadThumb(holder.findViewById(R.id.item_calls_head), vm.getHead(), vm.getDefaultHead());
    }
}
