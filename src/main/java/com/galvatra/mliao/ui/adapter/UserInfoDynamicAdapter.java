/*
 * Recycler adapter that loads a thumbnail for each image address string in its list into the
 * item's img view.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

import java.util.List;

@LayoutId(R.layout.item_user_info_dynamic)
public class UserInfoDynamicAdapter extends BaseRecyclerAdapter<String> {
    public UserInfoDynamicAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five: a list of 8 shows its first 5, and a list of 3 shows all 3.
        return super.getItemCount() > 5 ? 5 : super.getItemCount();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImgBindingAdapter.loadThumbnail(holder.getView(R.id.img), mData.get(position));
    }
}
