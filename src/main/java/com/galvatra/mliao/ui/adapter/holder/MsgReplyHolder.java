/*
 * Fills a reply row in one of two ways. When the view came with a data binding, the base refresh
 * and that binding set it. When the binding is null, onRefreshHolder looks up the views itself and
 * writes the replied name, the quoted text, and the reply's text, time and send state through the
 * MsgBindingAdapter setters. The constructor registers the same three child ids for both click and
 * long click.
 */
package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgReplyData;
import com.galvatra.mliao.mvvm.MsgBindingAdapter;
import com.galvatra.mliao.util.TimeUtils;

/**
 * Reply message row: the quoted message (a click opens it in the list) over the reply text (the
 * long-click target). A content layout without a binding of its own is filled here.
 */
public class MsgReplyHolder extends MsgContentHolder {
    /**
     * A null value means the layout has no binding of its own, and it is the switch that turns on
     * the manual fill in onRefreshHolder.
     */
    private final ViewDataBinding mContent;

    public MsgReplyHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter) {
        super(itemView, binding, adapter);
        mContent = binding;
        setChildListener(R.id.item_lin_revert);
        setChildListener(R.id.reply_message);
        setChildListener(R.id.item_msg_text);
        setChildLongListener(R.id.item_lin_revert);
        setChildLongListener(R.id.reply_message);
        setChildLongListener(R.id.item_msg_text);
    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgContentData data) {
        // The base refresh runs first, so the parts shared by all message rows are set before the
        // content.
        super.onRefreshHolder(data);
        // Only MsgReplyData content is filled here; other content with a null binding keeps what
        // the base refresh set.
        if (mContent == null && data.getContent() instanceof MsgReplyData) {
            MsgReplyData reply = (MsgReplyData) data.getContent();
            TextView name = findViewById(R.id.revert_nickname);
            if (name != null) {
                name.setText(reply.getRepliedName());
            }
            TextView quoted = findViewById(R.id.revert_content);
            if (quoted != null) {
                quoted.setText(reply.repliedText);
            }
            // The reply text can sit under either id: reply_message is tried first, then
            // item_msg_text. The three setters below all target whichever view was found.
            View text = findViewById(R.id.reply_message);
            if (text == null) {
                text = findViewById(R.id.item_msg_text);
            }
            MsgBindingAdapter.setMsgStateViewContent(text, null, reply.text);
            MsgBindingAdapter.setMsgStateViewTime(text, null, TimeUtils.getShowMsgTime(data.getMsgTime()));
            MsgBindingAdapter.setMsgStateViewState(text, 0, data.getSendState());
        }
    }
}
