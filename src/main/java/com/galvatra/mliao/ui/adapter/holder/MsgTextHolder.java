package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgTextData;
import com.galvatra.mliao.mvvm.MsgBindingAdapter;
import com.galvatra.mliao.util.TimeUtils;

/**
 * Text message row. The text is the click target (a double click collects it) and the long-click
 * target. A content layout without a binding of its own gets its text, time and state here.
 */
public class MsgTextHolder extends MsgContentHolder {
    private final ViewDataBinding mContent;

    public MsgTextHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter) {
        super(itemView, binding, adapter);
        mContent = binding;
        setChildListener(R.id.item_msg_text);
        setChildLongListener(R.id.item_msg_text);
    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgContentData data) {
        super.onRefreshHolder(data);
        if (mContent == null && data.getContent() instanceof MsgTextData) {
            View text = findViewById(R.id.item_msg_text);
            MsgBindingAdapter.setMsgStateViewContent(text, null, ((MsgTextData) data.getContent()).text);
            MsgBindingAdapter.setMsgStateViewTime(text, null, TimeUtils.getShowMsgTime(data.getMsgTime()));
            MsgBindingAdapter.setMsgStateViewState(text, 0, data.getSendState());
        }
    }
}
