/*
 * Shows a grid of album images, each with a check box whose checked and enabled states come from
 * its item. Taps on the check box and the image go through the base adapter's child listener,
 * registered once per created holder. Each bind reloads the thumbnail and resets both check-box
 * states.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AlbumBean;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

import java.util.List;

@LayoutId(R.layout.item_moment_choice_album)
public class ChoiceAlbumAdapter extends BaseRecyclerAdapter<AlbumBean> {
    public ChoiceAlbumAdapter(Context context, List<AlbumBean> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are registered here rather than in onBindViewHolder, so each view is set up
        // once and not again on every rebind.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.setChildListener(R.id.item_moment_album_check);
        holder.setChildListener(R.id.item_moment_album_img);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AlbumBean bean = mData.get(position);
        ImgBindingAdapter.loadThumbnail(holder.getView(R.id.item_moment_album_img), bean.getImgPath());

        CheckBox checkBox = (CheckBox) holder.findViewById(R.id.item_moment_album_check);
        // Both states are set on every bind because holders are recycled and would otherwise keep
        // the previous image's states.
        checkBox.setChecked(bean.isCheck());
        checkBox.setEnabled(bean.isEnable());
    }
}
