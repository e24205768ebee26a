package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;

/**
 * File message row: the file card opens the file, the arrow downloads it (received) and the
 * cross stops its upload (sent); the card is the long-click target.
 */
public class MsgFileHolder extends MsgContentHolder {

    public MsgFileHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter) {
        super(itemView, binding, adapter);
        setChildListener(R.id.msg_file_container);
        setChildListener(R.id.msg_file_down);
        setChildListener(R.id.msg_file_cancel_up);
        setChildLongListener(R.id.msg_file_container);
    }
}
