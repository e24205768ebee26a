/*
 * Lets the user pick one friend from a letter-sectioned list and returns that friend's jid, with
 * an optional comment, as the activity result. initView reads the mode from the intent and looks
 * up the chat partner, group or card user that the confirm dialog will show. loadData then hands
 * userJid to the view model, and the friend list it delivers arrives in processFriend. A tap on a
 * friend stores it in send and opens the dialog, whose send button builds the result and finishes.
 * Typing in the search box hides the letter side bar and queries the view model, while clearing it
 * restores the first list received.
 */
package com.galvatra.mliao.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseViewModelActivity;
import com.galvatra.mliao.databinding.ActivitySelectFriendBinding;
import com.galvatra.mliao.di.Injectable;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.chat.adapter.SelectFriendAdapter;
import com.galvatra.mliao.ui.chat.viewmodel.SelectFriendViewModel;
import com.galvatra.mliao.util.AutoActivityClearedValue;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PerfectClickListener;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.vo.FriendSection;
import com.galvatra.mliao.vo.SelectFriendItem;
import com.galvatra.mliao.widget.SendPersonalCardDialog;
import com.galvatra.mliao.widget.SideBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendActivity extends BaseViewModelActivity<FriendSection, ActivitySelectFriendBinding, SelectFriendViewModel>
        implements Injectable {
    /**
     * TYPE values read in initView; 0 is also the default when the extra is absent, so a missing
     * TYPE means SINGAL_CHAT.
     */
    public static final int SINGAL_CHAT = 0;
    public static final int GROUP_CHAT = 1;
    public AutoActivityClearedValue<SelectFriendAdapter> adapter;
    /**
     * Unfiltered list kept from the first non-empty delivery; it is shown again when the search
     * text is cleared.
     */
    List<FriendSection> friendSections = new ArrayList<>();
    private int type;
    String userJid;
    String friendJid;
    String cardJid;
    UserModel select;
    GroupModel selectGroup;
    /**
     * Friend tapped last; showSelectDialog and sendPersonalCard both read it, so it must be set
     * before the dialog opens.
     */
    UserModel send;
    /**
     * Non-null only in card mode, which is SINGAL_CHAT with a CARD_JID found in UserSql; it
     * switches what the dialog shows and which jid loadData uses.
     */
    UserModel cardUserModel;
    private SendPersonalCardDialog mDialog;

    @Override
    protected Class<SelectFriendViewModel> getVmClass() {
        return SelectFriendViewModel.class;
    }

    @Override
    protected void initViewModule() {
        super.initViewModule();
        viewModule.getFriends().observe(this, this::processFriend);
    }

    /**
     * A null or empty list clears the adapter. Otherwise the list is displayed and copied into
     * friendSections only while that cache is empty, so later deliveries such as search results
     * leave the unfiltered copy alone.
     */
    private void processFriend(List<FriendSection> friendSections) {
        showContent();
        if (friendSections == null || friendSections.isEmpty()) {
            adapter.get().setNewData(null);
        } else {
            if (this.friendSections.isEmpty()) {
                this.friendSections.addAll(friendSections);
            }
            adapter.get().setNewData(friendSections);
        }
    }

    @Override
    public int setContent() {
        return R.layout.activity_select_friend;
    }

    @Override
    public String getName() {
        return LanguageUtils.getString(R.string.selectFriendActivity_title);
    }

    @Override
    protected void initView() {
        showContent();
        // Three modes: single chat, where FRIEND_JID is the partner; group, where FRIEND_JID is
        // the group id; and card, where CARD_JID comes from the second getIntent and USER_JID and
        // FRIEND_JID are unset.
        type = getIntent().getIntExtra("TYPE",0);
        userJid = getIntent().getStringExtra("USER_JID");
        friendJid = getIntent().getStringExtra("FRIEND_JID");
        cardJid = getIntent().getStringExtra("CARD_JID");
        if(type == SINGAL_CHAT) {
            select = UserSql.queryUser(friendJid);
            cardUserModel = UserSql.queryUser(cardJid);
            // In card mode USER_JID was not passed, so userJid falls back to the jid held by
            // Variables before loadData uses it.
            if(cardUserModel != null) {
                userJid = Variables.getInstance().getJid();
            }
        }else{
            selectGroup = GroupSql.queryGroup(friendJid);
        }

        bindingView.get().contactsSideBar.setTextView(bindingView.get().contactsLetter);
        bindingView.get().contactsSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                Integer position = viewModule.getLetterIndex().get(s);
                // The map only decides whether to jump. The target row is found by searching the
                // adapter's current data for a header section with that letter, and a result of -1
                // leaves the list where it is.
                if (position != null) {
                    int index = adapter.get().getData().indexOf(new FriendSection(true, s));
                    if(index != -1) bindingView.get().rvList.scrollToPosition(index);
                }
            }
        });
        SelectFriendAdapter mAdapter = new SelectFriendAdapter(R.layout.item_select_friend_list
                , R.layout.item_select_friend_top, null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                FriendSection item = (FriendSection) baseQuickAdapter.getItem(i);
                // Entries whose t is null are ignored. Otherwise the full user is reloaded from
                // UserSql by jid before the dialog reads it.
                if (item != null && item.t != null) {
                    String jid = item.t.getJid();
                    send = UserSql.queryUser(jid);
                    showSelectDialog();
                }
            }
        });
        // Load-more is switched off and marked ended because the list is replaced whole through
        // setNewData.
        mAdapter.setEnableLoadMore(false);
        mAdapter.loadMoreEnd(true);
        bindingView.get().rvList.setLayoutManager(new LinearLayoutManager(this));
        bindingView.get().rvList.setAdapter(mAdapter);
        // The side-bar and search callbacks call adapter.get(), so they depend on this assignment
        // having run.
        adapter = new AutoActivityClearedValue<>(this, mAdapter);
        bindingView.get().etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString();
                // Non-empty text filters through the view model. Empty text puts back the cached
                // full list directly, without a new query.
                if(!TextUtils.isEmpty(search)) {
                    bindingView.get().contactsSideBar.setVisibility(View.GONE);
                    viewModule.setQuery(search);
                }else{
                    bindingView.get().contactsSideBar.setVisibility(View.VISIBLE);
                    adapter.get().setNewData(friendSections);
                }
            }
        });
    }

    private void showSelectDialog() {
        // The dialog and its send listener are built once and reused; each later call only
        // refreshes the dialog's contents.
        if (mDialog == null) {
            mDialog = new SendPersonalCardDialog(this);
            mDialog.setSend(new PerfectClickListener() {

                @Override
                protected void onNoDoubleClick(View v) {
                    sendPersonalCard();
                }
            });
        }

        String headUrl = null;
        String cardName = null;
        // The name shown on the card line. In plain mode the dialog
        // shows the chat partner or group, with the chosen friend's name. In card mode it shows
        // the chosen friend, with the card user's name.
        String cardUserName = null;
        Drawable drawable = null;
        // Example: GROUP_CHAT with no card user shows the default drawable with the group's head
        // and name. Card mode instead builds the head drawable from the tapped friend's own
        // nickname and background.
        if(cardUserModel == null) {
            if (type == SINGAL_CHAT) {
                drawable = UserInfoUtils.getHeadDrawable(this,
                        select.getNickName(), select.getBackground());
                headUrl = select.getHead();
                cardName = select.getNickName();
                cardUserName = send.getNickName();
            } else {
                drawable = getResources().getDrawable(R.drawable.bx_default);
                headUrl = selectGroup.getGroupHead();
                cardName = selectGroup.getGroupName();
                cardUserName = send.getNickName();
            }
        }else{
            headUrl = send.getHead();
            drawable = UserInfoUtils.getHeadDrawable(this,
                    send.getNickName(), send.getBackground());
            cardName = send.getNickName();
            cardUserName = cardUserModel.getNickName();
        }

        mDialog.init(headUrl, drawable, cardName, cardUserName);
        mDialog.show();
    }

    /**
     * 发送名片
     */
    private void sendPersonalCard() {

        String comment = mDialog.getComment();
        SelectFriendItem item = new SelectFriendItem();
        // An empty comment leaves the item's comment unset rather than set to an empty string.
        if (!TextUtils.isEmpty(comment)) {
            item.setComment(comment);
        }
        item.setJid(send.getJid());
        Intent intent = new Intent();
        // The caller receives the tapped friend's jid under PERSONAL_CARD_RESULT; setResult runs
        // before finish so the result is delivered.
        intent.putExtra("PERSONAL_CARD_RESULT", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after the first tap on a friend, hence the null check.
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    protected void loadData() {
        // Starts the friend query. userJid may be null when the card intent was used and no card
        // user was found.
        viewModule.setJid(userJid);
    }

    /**
     * Intent for single or group mode: userJid goes to the view model, and friendJid names the
     * partner or group shown in the dialog.
     */
    public static Intent getIntent(Context mContext, String userJid, String friendJid, int type) {
        Intent intent = new Intent(mContext, SelectFriendActivity.class);
        intent.putExtra("USER_JID", userJid);
        intent.putExtra("FRIEND_JID",friendJid);
        intent.putExtra("TYPE", type);
        return intent;
    }

    /**
     * Intent for card mode: only CARD_JID and TYPE are set, so userJid is taken from Variables
     * when the card user is found.
     */
    public static Intent getIntent(Context context, String cardJid, int type) {
        Intent intent = new Intent(context,SelectFriendActivity.class);
        intent.putExtra("CARD_JID", cardJid);
        intent.putExtra("TYPE", type);
        return intent;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }
}
