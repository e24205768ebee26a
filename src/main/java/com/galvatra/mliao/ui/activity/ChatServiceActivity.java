/*
 * Chat screen for service messages. It swaps in MsgServiceAdapter, hides the more-functions
 * button, shows a title taken from the intent, and opens service items in a WebViewActivity.
 * Tapping a sender opens nothing here. mTitle is set before super.init runs, so it is ready if the
 * base setup calls createTitle.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgServiceData;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.ui.adapter.Msg2Adapter;
import com.galvatra.mliao.ui.adapter.MsgServiceAdapter;
import com.galvatra.mliao.ui.crm.WebViewActivity;
import com.galvatra.mliao.vm.ChatMsgServiceVm;
import com.galvatra.mliao.widget.TitleLayout;

import javax.inject.Inject;

public class ChatServiceActivity extends ChatActivity {
    private static final String TITLE = "title";
    private MsgServiceAdapter mAdapter;
    private String mTitle;
    /**
     * Assigned by ChatServiceActivity_MembersInjector, which is why the field is package-visible
     * rather than private.
     */
    @Inject
    MessageDao messageDao;

    /**
     * Builds the shared chat intent with "100" as its third argument, plus the title extra that
     * init reads back.
     */
    public static Intent createStartIntent(Context context, String userJid, String chatJid, String title) {
        Intent i = createStartIntent(userJid, chatJid, "100");
        i.putExtra(TITLE, title);
        i.setClass(context, ChatServiceActivity.class);
        return i;
    }

    @Override
    public Msg2Adapter createMsgAdapter() {
        // Kept in mAdapter so that onOnceClickItem can read item data by position.
        mAdapter = new MsgServiceAdapter(this, null);
        return mAdapter;
    }


    @Override
    protected void onOnceClickItem(View childView, int position) {
        if (childView.getId() == R.id.item_msg_service_container) {
            ItemMsgContentData data = mAdapter.getItemData(position);
            MsgServiceData msgServiceData = (MsgServiceData) data.getContent();
            WebViewActivity.start(this, msgServiceData.title, msgServiceData.webUrl);
        } else {
            super.onOnceClickItem(childView, position);
        }
    }


    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // After recreation, the saved title is used. Bundle.getString falls back to the intent
        // extra when the bundle has no title value.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(TITLE, getIntent().getStringExtra(TITLE));
        } else {
            mTitle = getIntent().getStringExtra(TITLE);
        }
        super.init(savedInstanceState);
        // Hidden after super.init, so the base setup cannot turn it back on.
        findViewById(R.id.new_chat_func_more).setVisibility(View.GONE);
    }

    @Override
    protected void after() {
        super.after();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_service;
    }

    @Override
    public TitleLayout createTitle() {
        TitleLayout title = findViewById(R.id.new_chat_title);
        title.setMidText(mTitle);
        title.setLeftClickListener(v -> back(null));
        return title;
    }


    @Override
    public void toUserInfo(ItemMsgContentData msgContentData) {

    }

    @Override
    public ChatMsgServiceVm createChatMsgVm() {
        return ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new ChatMsgServiceVm(mUserJid, mChatJid, mChatType);
            }
        }).get(ChatMsgServiceVm.class);
    }

}
