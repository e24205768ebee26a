package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgRobotData;

/**
 * "Mentioned you" row of a group chat: who mentioned the user and what they wrote; a click opens
 * that member's profile. A layout without a binding of its own is filled here.
 */
public class MsgRemindHolder extends MsgContentHolder {
    private final ViewDataBinding mContent;

    public MsgRemindHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter) {
        super(itemView, binding, adapter);
        mContent = binding;
        setChildListener(R.id.item_msg_remind_content);
        setChildLongListener(R.id.item_msg_remind_content);
    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgContentData data) {
        super.onRefreshHolder(data);
        if (mContent == null && data.getContent() instanceof MsgRobotData) {
            MsgRobotData remind = (MsgRobotData) data.getContent();
            TextView title = findViewById(R.id.item_msg_remind_title);
            if (title != null) {
                title.setText(remind.title);
            }
            TextView content = findViewById(R.id.item_msg_remind_content);
            if (content != null) {
                content.setText(remind.text);
            }
        }
    }
}
