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
 * Card rows: a merged forward (the card opens the forwarded messages) and a group announcement
 * (the card and its text open the announcement). An announcement layout without a binding of its
 * own gets its title and text here.
 */
public class MsgMergeHolder extends MsgContentHolder {
    private final ViewDataBinding mContent;

    public MsgMergeHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter) {
        super(itemView, binding, adapter);
        mContent = binding;
        setChildListener(R.id.item_msg_forward_container);
        setChildListener(R.id.item_msg_group_announce);
        setChildListener(R.id.item_msg_announ_content);
        setChildLongListener(R.id.item_msg_forward_container);
        setChildLongListener(R.id.item_msg_group_announce);
    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgContentData data) {
        super.onRefreshHolder(data);
        if (mContent == null && data.getContent() instanceof MsgRobotData) {
            MsgRobotData notice = (MsgRobotData) data.getContent();
            TextView title = findViewById(R.id.item_msg_announ_title);
            if (title != null) {
                title.setText(notice.title);
            }
            TextView content = findViewById(R.id.item_msg_announ_content);
            if (content != null) {
                content.setText(notice.text);
            }
        }
    }
}
