/*
 * Chat with a user who is not a friend and was reached through a group. It extends the single chat
 * with block and add-friend buttons, plus a two-line title naming the user and the group they came
 * from. The group jid arrives in the intent, survives recreation through the saved state, and is
 * handed to the view model and to the more-functions panel. A ChatMsgStrangerVm drives the screen.
 * Its friend data replaces this screen with a normal single chat once the users become friends.
 * Its masking data sets the block button's label and decides which action the button takes.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.fragment.MsgFuncMoreFragment;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.vm.ChatMsgStrangerVm;
import com.galvatra.mliao.widget.TitleLayout;

public class ChatStrangerActivity extends ChatSingleActivity {

    private static final String GROUP_JID = "groupJid";

    private ChatMsgStrangerVm mChatMsgStrangerVm;
    private boolean mMaskingMessage;
    private String mGroupJid;
    private TitleLayout mTitle;


    public static Intent createStartIntent(Context context, String userJid, String chatJid, String groupJid) {
        // The third argument is "4" here, where the single chat passes "0"; the group jid travels
        // as a separate extra.
        Intent i = createStartIntent(userJid, chatJid, "4");
        i.putExtra(GROUP_JID, groupJid);
        i.setClass(context, ChatStrangerActivity.class);
        return i;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // A saved state takes precedence over the intent, so the group jid survives recreation. It
        // is set before the base init because the view-model factory reads it, and
        // mChatMsgStrangerVm is already in use right after super.init returns.
        if (savedInstanceState != null) {
            mGroupJid = savedInstanceState.getString(GROUP_JID);
        } else {
            mGroupJid = getIntent().getStringExtra(GROUP_JID);
        }
        super.init(savedInstanceState);
        setViewClickListener(R.id.new_chat_block);
        setViewClickListener(R.id.new_chat_add_friend);
        // Blocking is possible only while the users are not friends.
        findViewById(R.id.new_chat_block).setEnabled(!FriendSql.isFriend(mUserJid, mChatJid));
        mChatMsgStrangerVm.getObserveFriendData().observe(this, friend -> {
            // Null or false values are ignored. True swaps this screen for a normal single chat
            // and finishes this one, so back does not return here.
            if (friend != null && friend) {
                startActivity(ChatSingleActivity.createStartIntent(this, mUserJid, mChatJid));
                finish();
            }
        });
        mChatMsgStrangerVm.queryMaskingMessage().observe(this, maskingMessage -> {
            if (maskingMessage != null) {
                // The cached flag decides in onViewClick whether the button blocks or unblocks;
                // the label names the action the button will take.
                mMaskingMessage = maskingMessage;
                TextView text = (TextView) findViewById(R.id.new_chat_block);
                text.setText(maskingMessage ? R.string.unblock : R.string.block);
            }
        });
        if (FriendSql.isFriend(mUserJid, mChatJid)) {
            findViewById(R.id.new_chat_add_friend).setVisibility(View.GONE);
            findViewById(R.id.split).setVisibility(View.GONE);
        }

    }

    @Override
    protected MsgFuncMoreFragment createMsgFuncMoreFragment() {
        MsgFuncMoreFragment fragment = new MsgFuncMoreFragment();
        Bundle b = MsgFuncMoreFragment.startBundle(mUserJid, mChatJid, mChatType, mGroupJid);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public boolean setBurnTime(long burnTime) {
        // Closes the function panel and leaves the change to the view model. Because super is not
        // called, the notice text from ChatSingleActivity.setBurnTime is not sent here.
        setFuncNone();
        return mChatMsgStrangerVm.setBurnTime(burnTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the masking state each time the screen returns to the foreground.
        mChatMsgStrangerVm.queryMaskingMessage();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.new_chat_add_friend:
                SendAddFriendTextActivity.start(this, mChatJid);
                break;
            case R.id.new_chat_block:
                if (mMaskingMessage) {
                    mChatMsgStrangerVm.cancelMaskingMessage();
                } else {
                    //屏蔽
                    mChatMsgStrangerVm.maskingMessage();
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored so that init can restore the group jid from the saved state after recreation.
        outState.putString(GROUP_JID, mGroupJid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public ChatMsgStrangerVm createChatMsgVm() {
        mChatMsgStrangerVm = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ChatMsgStrangerVm(mUserJid, mChatJid, mChatType, mGroupJid);
            }
        }).get(ChatMsgStrangerVm.class);
        return mChatMsgStrangerVm;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_chat_stranger;
    }

    @Override
    public TitleLayout createTitle() {
        String title = mChatMsgStrangerVm.getTitle();
        mTitle = (TitleLayout) findViewById(R.id.new_chat_title);
        mTitle.setLeftClickListener(v -> back(null));
        mTitle.setRightClickListener(v -> ChatSettingActivity.start(this, mChatJid));
        // GroupSql is queried with the "@mc"-suffixed jid, so the suffix is appended when it is
        // absent; the field keeps the suffixed form afterwards.
        if (!mGroupJid.contains("@mc")) {
            mGroupJid += "@mc";
        }
        GroupModel group = GroupSql.queryGroup(mGroupJid);
        String groupName = "";
        // An unknown group leaves the name empty, which shows a pair of empty quotes in the title.
        if (group != null) {
            groupName = group.getGroupName();
        }
        String full = title + "\n" + LanguageUtils.getString(R.string.chatStrangerActivity_from) + "\"" + groupName + "\"" + LanguageUtils.getString(R.string.chatStrangerActivity_group);
        // Text before the position of the chatStrangerActivity_come string gets the user-name
        // style, and text from there to the end gets the group-name style. That string must
        // therefore appear in the second line for the split to fall between the two lines.
        int index = full.indexOf(LanguageUtils.getString(R.string.chatStrangerActivity_come));
        SpannableStringBuilder style = new SpannableStringBuilder(full);
        style.setSpan(new TextAppearanceSpan(this, R.style.text_user_name), 0, index, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextAppearanceSpan(this, R.style.text_group_name), index, style.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTitle.getMidView().setGravity(Gravity.CENTER);
        mTitle.getMidView().setMaxLines(2);
        mTitle.getMidView().setText(style);
        return mTitle;
    }
}
