/*
 * Adapter for a user's moments list, where each row holds a date, text and a nested grid of album
 * thumbnails. The nested RecyclerView, its layout manager and an album adapter are built once per
 * holder in afterCreateHolder. refreshHolder then only updates that grid's span count and data, so
 * the two methods depend on each other.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.MomentVm;
import com.galvatra.mliao.widget.DividerGridItemDecoration;

import java.util.List;

@LayoutId(R.layout.item_user_moments)
public class UserMomentsAdapter extends ExtendAdapter<MomentVm> {

    public UserMomentsAdapter(Context context, List<MomentVm> data) {
        super(context, data);
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        // Building the grid here rather than on each bind stops the decoration from being added
        // again every time the row is rebound.
        holder.setChildListener(R.id.item_user_moment_container);
        RecyclerView recycler = (RecyclerView) holder.findViewById(R.id.item_user_moment_img);
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler.addItemDecoration(new DividerGridItemDecoration(mContext));
        UserMomentsAlbumAdapter adapter = new UserMomentsAlbumAdapter(mContext, null);
        recycler.setAdapter(adapter);
    }

    @Override
    public void refreshHolder(BaseViewHolder holder, int position) {
        MomentVm vm = mData.get(position);
        holder.setText(R.id.item_user_moment_date, vm.getDate());
        // INVISIBLE keeps the date's space, so rows without a date stay aligned.
        holder.findViewById(R.id.item_user_moment_date).setVisibility(TextUtils.isEmpty(vm.getDate()) ? View.INVISIBLE : View.VISIBLE);
        holder.setText(R.id.item_user_moment_content, vm.getContent());
        RecyclerView recycler = (RecyclerView) holder.findViewById(R.id.item_user_moment_img);
        UserMomentsAlbumAdapter adapter = (UserMomentsAlbumAdapter) recycler.getAdapter();
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recycler.getLayoutManager();
        // Null or a single album gives one column, and two or more give two; for example, three
        // albums lay out in span 2.
        manager.setSpanCount(vm.getAlbums() == null || vm.getAlbums().size() <= 1 ? 1 : 2);
        adapter.setData(vm.getAlbums());
        adapter.notifyDataSetChanged();
    }
}
