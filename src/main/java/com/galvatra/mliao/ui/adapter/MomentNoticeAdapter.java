/*
 * Lists moment notifications in three row layouts: likes, comments with text, and deleted
 * comments, recognised by empty content. Each holder registers clicks on the container, head and
 * image, plus a long press on the container, as child events. Binding fills name, date, head and
 * moment thumbnail for all three types and sets the text only on comment rows.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemMomentNoticeVm;

import java.util.List;

/**
 * Description: 朋友圈消息
 */
public class MomentNoticeAdapter extends BaseRecyclerAdapter<ItemMomentNoticeVm> {

    private static final int VIEW_TYPE_THUMB = 100;
    private static final int VIEW_TYPE_CONTENT = 101;
    private static final int VIEW_TYPE_DELETE = 102;

    public MomentNoticeAdapter(Context context, List<ItemMomentNoticeVm> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        ItemMomentNoticeVm vm = mData.get(position);
        // A like always takes the thumb layout, even with empty content; a non-like with null or
        // empty content gets the delete layout, and anything else gets the content layout.
        return vm.isThumb() ? VIEW_TYPE_THUMB : TextUtils.isEmpty(vm.getContent()) ? VIEW_TYPE_DELETE : VIEW_TYPE_CONTENT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // The same ids are registered for all three view types, so each of the three layouts is
        // expected to carry them.
        holder.setChildLongListener(R.id.item_moment_notice_container);
        holder.setChildListener(R.id.item_moment_notice_container);
        holder.setChildListener(R.id.item_moment_notice_head);
        holder.setChildListener(R.id.item_moment_notice_img);
        return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case VIEW_TYPE_THUMB:
                layoutId = R.layout.item_moment_notice_thumb;
                break;
            case VIEW_TYPE_DELETE:
                layoutId = R.layout.item_moment_notice_del;
                break;
            // VIEW_TYPE_CONTENT and any unknown type both fall to the content layout.
            default:
                layoutId = R.layout.item_moment_notice_content;
        }
        return layoutId;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemMomentNoticeVm vm = mData.get(position);

        holder.setText(R.id.item_moment_notice_name, vm.getNickName());
        holder.setText(R.id.item_moment_notice_date, vm.getDate());

        // The default head is passed along with the head URL, for loadHeadThumb to use alongside
        // it.
        ImgBindingAdapter.loadHeadThumb(holder.findViewById(R.id.item_moment_notice_head), vm.getHead(), vm.getDefaultHead());

        // With no moment image an empty string is loaded rather than null.
        String thumbnail = vm.getMomentImg() == null ? "" : vm.getMomentImg().getThumbnail();
        ImgBindingAdapter.loadThumbnail(holder.findViewById(R.id.item_moment_notice_img), thumbnail);

        // Like rows and rows flagged as deleted comments skip this; only other rows have their
        // text written.
        if (!vm.isThumb() && !vm.isDeleteComment()) {
            holder.setText(R.id.item_moment_notice_content, vm.getContent());
        }
    }
}
