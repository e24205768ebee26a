/*
 * A ChatSingleActivity variant with its own layout, an explanatory head view added to the message
 * list, and a title holding only the chat name and a back action. createTitle reads mChatVm, so it
 * relies on createChatMsgVm having run first.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.adapter.Msg2Adapter;
import com.galvatra.mliao.vm.ChatMsgVm;
import com.galvatra.mliao.widget.TitleLayout;

public class ChatPriActivity extends ChatSingleActivity {
    private ChatMsgVm mChatVm;

    /**
     * Builds the shared chat intent with "3" as its third argument, aimed at this class.
     */
    public static Intent createStartIntent(Context context, String userJid, String chatJid) {
        Intent i = createStartIntent(userJid, chatJid, "3");
        i.setClass(context, ChatPriActivity.class);
        return i;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_chat_pri;
    }

    @Override
    public Msg2Adapter createMsgAdapter() {
        Msg2Adapter adapter = super.createMsgAdapter();
        // Inflated with mMsgList as parent but not attached, so it gets the list's layout params.
        // The adapter then adds it as a head view.
        View hintTitle = LayoutInflater.from(this).inflate(R.layout.item_msg_mosaic_explain, mMsgList, false);
        adapter.addHeadView(hintTitle);
        return adapter;
    }

    @Override
    public ChatMsgVm createChatMsgVm() {
        mChatVm = super.createChatMsgVm();
        return mChatVm;
    }

    @Override
    public TitleLayout createTitle() {
        TitleLayout title = findViewById(R.id.new_chat_title);
        title.setMidText(mChatVm.getTitle());
        title.setLeftClickListener(v -> back(null));
        return title;
    }
}
