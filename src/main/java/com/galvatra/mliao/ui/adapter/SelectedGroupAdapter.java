/*
 * Shows selected groups as head thumbnails only, passing a default drawable to the loader as the
 * fallback.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemChoiceGroupVm;

import java.util.List;

@LayoutId(R.layout.item_selected_group)
public class SelectedGroupAdapter extends BaseRecyclerAdapter<ItemChoiceGroupVm> {

    private Resources mResources;

    public SelectedGroupAdapter(Context context, List<ItemChoiceGroupVm> data) {
        super(context, data);
        // Kept so each bind can fetch the default drawable without going back through the context.
        mResources = mContext.getResources();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only the head is bound; no text or binding variable is set for this row here.
        ImgBindingAdapter.loadHeadThumb(holder.findViewById(R.id.item_selected_head), mData.get(position).getGroup().getGroupHead(), mResources.getDrawable(R.drawable.bx_default));
    }
}
