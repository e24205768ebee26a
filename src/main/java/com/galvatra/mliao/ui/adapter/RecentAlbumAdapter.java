/*
 * Shows a grid of recent media with a checkbox and a selection number on each item. The caller
 * hands over its list of chosen items through setCheckList, and each bind looks the item up there
 * to set the checked state and the number.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

@LayoutId(R.layout.item_recent_album)
public class RecentAlbumAdapter extends BaseRecyclerAdapter<LocalMedia> {

    private List<LocalMedia> checkList;

    public RecentAlbumAdapter(Context context, List<LocalMedia> data) {
        super(context, data);
    }

    public void setCheckList(List<LocalMedia> checkList) {
        // Stores the caller's list itself, so later changes to it show on the next bind. It must
        // be set before the first bind, because binding reads it with no null check.
        this.checkList = checkList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseHolder = new BaseViewHolder<>(mInflater.inflate(getLayoutId(viewType), parent, false), this);
        baseHolder.setChildListener(R.id.checkbox);
        baseHolder.setChildListener(R.id.imageView);
        return baseHolder;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the row's place in the grid, not the media
        // item.
        return position;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        LocalMedia media = mData.get(position);
        String path;
        final ImageView iv = (ImageView) holder.findViewById(R.id.video_icon);
        // Mime type 1 loads the original path and hides the video icon; any other value loads the
        // compressed path and shows the icon.
        if (media.getMimeType() == 1) {
            path = media.getPath();
            iv.setVisibility(View.INVISIBLE);
        } else {
            path = media.getCompressPath();
            iv.setVisibility(View.VISIBLE);
        }
        ImgBindingAdapter.loadThumbnail(holder.findViewById(R.id.imageView), path);
        CheckBox checkBox = (CheckBox) holder.findViewById(R.id.checkbox);
        TextView num = (TextView) holder.findViewById(R.id.textView);
        int i = checkList.indexOf(media);
        if (i >= 0) {
            checkBox.setChecked(true);
            num.setVisibility(View.VISIBLE);
            // The number comes from the matching entry in the check list, found by equals. For
            // example, if the item equals the list's third entry, that entry's getNum() is shown.
            num.setText("" + checkList.get(i).getNum());
        } else {
            checkBox.setChecked(false);
            num.setVisibility(View.GONE);
        }
    }
}
