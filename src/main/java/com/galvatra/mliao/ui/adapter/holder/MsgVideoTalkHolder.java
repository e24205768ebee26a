/*
 * Row holder for video-call messages, built on the shared message row. It makes the text view
 * clickable and long-pressable and sets 10 as the drawable padding once. Each refresh places an
 * icon on the side that matches the message's direction.
 */
package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.widget.MessageStateView;

public class MsgVideoTalkHolder extends MsgContentHolder {
    public MsgVideoTalkHolder(View itemView, ViewDataBinding content, BaseRecyclerAdapter adapter) {
        super(itemView, content, adapter);
        setChildListener(R.id.item_msg_text);
        setChildLongListener(R.id.item_msg_text);
        // The view is cast straight to MessageStateView; if the layout lacks it, the next call
        // throws NullPointerException.
        MessageStateView messageStateView = (MessageStateView) itemView.findViewById(R.id.item_msg_text);
        messageStateView.setContentDrawablePadding(10);
    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgContentData itemMsgContentData) {
        super.onRefreshHolder(itemMsgContentData);
        MessageStateView messageStateView = (MessageStateView) itemView.findViewById(R.id.item_msg_text);
        // Sent messages get the self icon on the left, and received ones get the other icon on the
        // right. Only one side is set per refresh.
        if (itemMsgContentData.send) {
            messageStateView.setContentLeftDrawable(R.mipmap.ic_self_video_talk);
        } else {
            messageStateView.setContentRightDrawable(R.mipmap.ic_other_video_talk);
        }
    }
}
