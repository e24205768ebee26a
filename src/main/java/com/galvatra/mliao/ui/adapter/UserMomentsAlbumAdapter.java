/*
 * Nested adapter that lays out up to four moment thumbnails and sizes each image cell from the
 * number of items shown.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

import java.util.List;

@LayoutId(R.layout.item_user_moment_album)
public class UserMomentsAlbumAdapter extends BaseRecyclerAdapter<ImgModel> {

    public UserMomentsAlbumAdapter(Context context, List<ImgModel> data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        // Images beyond the fourth are not shown; this count also drives the cell sizing in
        // onBindViewHolder.
        return super.getItemCount() > 4 ? 4 : super.getItemCount();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int max_width = 240;
        int max_height = 240;
        ImageView img = (ImageView) holder.findViewById(R.id.item_user_moment_album_img);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Sizes are raw pixels. One image fills 240x240, and two are each 120x240. With three, the
        // first cell is 120x240 and the others 120x120, and with four, each cell is 120x120.
        switch (getItemCount()) {
            case 1:
                params.width = max_width;
                params.height = max_height;
                break;
            case 2:
                params.width = 120;
                params.height = max_height;
                break;
            case 3:
                params.width = 120;
                if (position == 0) {
                    params.height = max_height;
                } else {
                    params.height = 120;
                }
                break;
            case 4:
                params.width = 120;
                params.height = 120;
                break;
        }
        // Reassigning the params requests a new layout with the changed size.
        img.setLayoutParams(params);
        ImgBindingAdapter.loadThumbnail(img, mData.get(position).getThumbnail());
    }
}
