package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;

/**
 * Robot message row: its picture opens large; the card is the long-click target.
 */
public class MsgRobotHolder extends MsgContentHolder {

    public MsgRobotHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter) {
        super(itemView, binding, adapter);
        setChildListener(R.id.iv_robot);
        setChildLongListener(R.id.ll_content);
    }
}
