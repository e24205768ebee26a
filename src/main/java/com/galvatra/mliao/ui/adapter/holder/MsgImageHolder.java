package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;

/**
 * Image message row: the picture opens the full image and is the long-click target.
 */
public class MsgImageHolder extends MsgContentHolder {

    public MsgImageHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter) {
        super(itemView, binding, adapter);
        setChildListener(R.id.item_msg_img);
        setChildLongListener(R.id.item_msg_img);
    }
}
