/*
 * Shows album entries as thumbnails taken from each entry's message.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.AlbumModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

import java.util.List;

@LayoutId(R.layout.item_album)
public class AlbumRecyclerAdapter extends BaseRecyclerAdapter<AlbumModel> {
    public AlbumRecyclerAdapter(Context context, List<AlbumModel> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImgBindingAdapter.loadThumbnail(holder.getView(R.id.item_album_img), mData.get(position).getMsg().getThumbnail());
        // Registers the image as a child click target so that taps are reported through the base
        // adapter's listener for this position.
        holder.setChildListener(R.id.item_album_img);
    }
}
