/*
 * Shows selectable lock-screen backgrounds as square cells, each with a background image and a
 * check box that mirrors the item's check state. The cell size is applied once per holder, when it
 * is created.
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
import com.galvatra.mliao.vm.ItemLockScreenBackgroundVm;

import java.util.List;

@LayoutId(R.layout.item_chat_background)
public class LockScreenBackgroundAdapter extends ExtendAdapter<ItemLockScreenBackgroundVm> {


    /**
     * Side length in pixels for every cell, 340 by default; it is read only when a holder is
     * created.
     */
    private int mViewSize = 340;

    public LockScreenBackgroundAdapter(Context context, List<ItemLockScreenBackgroundVm> data) {
        super(context, data);
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        View itemView = holder.itemView;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Width and height both take mViewSize, which keeps every cell square.
        layoutParams.width = mViewSize;
        layoutParams.height = mViewSize;
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void refreshHolder(BaseViewHolder holder, int position) {
        ItemLockScreenBackgroundVm backgroundVm = mData.get(position);
        // The image and check state are read from the view model's observable fields at bind time,
        // so a change to them shows only after the row is bound again.
        ImgBindingAdapter.loadMomentBg(holder.findViewById(R.id.item_chat_bg), backgroundVm.background.get());

        CheckBox checkBox = (CheckBox) holder.findViewById(R.id.item_chat_background_check);
        checkBox.setChecked(backgroundVm.isCheck.get());
    }

    public void setViewSize(int size) {
        // Holders created after this call use the new size; holders that already exist keep the
        // size they were given.
        mViewSize = size;

    }
}
