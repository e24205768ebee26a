package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;

/**
 * Personal card row: the card opens the user's profile and is the long-click target.
 */
public class MsgPersonalHolder extends MsgContentHolder {

    public MsgPersonalHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter) {
        super(itemView, binding, adapter);
        setChildListener(R.id.item_msg_personal_container);
        setChildLongListener(R.id.item_msg_personal_container);
    }
}
