/*
 * Binds moment entries to rows that hold a data-bound header, a nested image grid and a nested
 * comment list. afterCreateHolder builds the nested adapters once per holder. refreshHolder later
 * casts them back from each RecyclerView and swaps in the current item's data, so it relies on
 * that setup. Child clicks from the row and from both nested adapters pass through one forwarder
 * to whichever listener was set last.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.MomentVm;
import com.galvatra.mliao.widget.DividerGridItemDecoration;

import java.util.List;

/**
 * 朋友圈
 */
@LayoutId(R.layout.item_moments)
public class MomentsAdapter extends ExtendAdapter<MomentVm> {
    private BaseRecyclerAdapter.ChildClickListener mListener;
    /**
     * Registered with the base adapter and with both nested adapters. It reads mListener on each
     * click, so the outside listener can change without anything being registered again.
     */
    private BaseRecyclerAdapter.ChildClickListener mChildListener = new BaseRecyclerAdapter.ChildClickListener(){

        @Override
        public void childOnClick(View parent, View v, int position) {
            if(mListener!=null){
                mListener.childOnClick(parent, v, position);
            }
        }
    };

    public MomentsAdapter(Context cxt, List<MomentVm> datas) {
        super(cxt, datas);
        // Calls super because the override below only stores the outside listener, and the base
        // adapter must hold the forwarder.
        super.setChildClickListener(mChildListener);
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        holder.setChildListener(R.id.moments_comment);
        holder.setChildListener(R.id.moments_thumb);
        holder.setChildListener(R.id.moments_head);
        holder.setChildListener(R.id.moments_delete);

        RecyclerView album = holder.getView(R.id.moments_album);
        // Starts with null data; refreshHolder fills it on every bind.
        MomentAlbumAdapter albumAdapter = new MomentAlbumAdapter(mContext, null);
        albumAdapter.setChildClickListener(mChildListener);

        album.addItemDecoration(new DividerGridItemDecoration(mContext, 20));
        album.setLayoutManager(new GridLayoutManager(mContext,3));
        album.setAdapter(albumAdapter);

        TextView thumbNames = holder.findViewById(R.id.moments_thumb_list);
        // Lets clickable spans in the thumb-name text react to taps.
        thumbNames.setMovementMethod(LinkMovementMethod.getInstance());

        RecyclerView commentList = holder.findViewById(R.id.moments_comment_list);
        commentList.setLayoutManager(new GridLayoutManager(mContext,1));
        MomentCommentAdapter commentAdapter = new MomentCommentAdapter(mContext, null);
        commentAdapter.setChildClickListener(mChildListener);
        commentList.setAdapter(commentAdapter);

    }
    @Override
    public void refreshHolder(BaseViewHolder holder, int position) {
        MomentVm item = mData.get(position);
        ViewDataBinding binding = holder.getBinding();
        binding.setVariable(BR.vm, item);

        binding.executePendingBindings();
        ImgBindingAdapter.loadHeadThumb(holder.getView(R.id.moments_head), item.getHead(), item.getDefaultHead());
        // Keeps the poster's user id on the head view so the head's click path can read it from
        // the view.
        holder.findViewById(R.id.moments_head).setTag(R.id.user_id, item.getUserId());

        //album
        RecyclerView album = holder.getView(R.id.moments_album);
        MomentAlbumAdapter albumAdapter = (MomentAlbumAdapter) album.getAdapter();
        List<ImgModel> albums = item.getAlbums();
        // A null album list counts as zero images.
        int albumCount = albums==null?0:albums.size();
        if(albumCount>0){
            GridLayoutManager layoutManager = (GridLayoutManager) album.getLayoutManager();
            // Columns follow the image count up to three: 1 image gives 1 column, 2 give 2, and 5
            // give 3. With no images, the span count set by the previous bind stays.
            int spanCount = albumCount>3?3:albumCount;
            layoutManager.setSpanCount(spanCount);
        }
        albumAdapter.setData(item.getAlbums());
        albumAdapter.notifyDataSetChanged();

        RecyclerView commentList = holder.findViewById(R.id.moments_comment_list);
        MomentCommentAdapter commentAdapter = (MomentCommentAdapter) commentList.getAdapter();
        commentAdapter.setData(item.comments);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setChildClickListener(BaseRecyclerAdapter.ChildClickListener listener) {
        mListener = listener;
    }

}
