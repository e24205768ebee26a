/*
 * Shows square background thumbnails, each with a check box, on top of ExtendAdapter so head and
 * foot views can surround them. Each new data item view is resized once, when its holder is
 * created, to mViewSize on both sides. Each bind then loads the item's background image and copies
 * its check state.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemChatBackgroundVm;

import java.util.List;

@LayoutId(R.layout.item_chat_background)
public class ChatBackgroundAdapter extends ExtendAdapter<ItemChatBackgroundVm> {
    /**
     * Side length in pixels; it is applied only in afterCreateHolder, so setViewSize must be
     * called before rows are created, and rows built earlier keep the old size.
     */
    private int mViewSize = 340;
    public ChatBackgroundAdapter(Context context, List<ItemChatBackgroundVm> data) {
        super(context, data);
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        View itemView = holder.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = mViewSize;
        params.height = mViewSize;
        itemView.setLayoutParams(params);
    }

    @Override
    public void refreshHolder(BaseViewHolder holder, int position) {
        // The position here is a data index, since ExtendAdapter has already removed the head
        // count.
        ItemChatBackgroundVm vm = mData.get(position);
        ImgBindingAdapter.loadMomentBg(holder.findViewById(R.id.item_chat_bg), vm.background.get());

        CheckBox checkBox = (CheckBox) holder.findViewById(R.id.item_chat_background_check);
        // The checked state is set on every bind so a recycled row does not keep the previous
        // background's check.
        checkBox.setChecked(vm.isCheck.get());
    }

    public void setViewSize(int viewSize) {
        mViewSize = viewSize;
    }
}
