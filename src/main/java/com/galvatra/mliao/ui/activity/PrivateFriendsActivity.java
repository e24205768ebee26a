/*
 * Shows the user's private-chat contacts in one ListView. A special-concern title and a nested
 * list of those contacts sit as header views above the full friend list. FriendVm owns both lists,
 * the adapters read them directly, and the activity redraws when the view-model calls back through
 * TabFriendsView. Tapping a contact opens a private chat, and a long press opens a dialog that
 * adds or removes the special-concern mark through XmppManager. A successful SpecialFriendResponse
 * reloads the friends, and the letter side bar jumps the main list to the first friend under the
 * touched letter.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityPrivateFriendsBinding;
import com.galvatra.mliao.dialog.SpecialFocusDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.FriendsAdapter;
import com.galvatra.mliao.ui.adapter.SpecialFriendsAdapter;
import com.galvatra.mliao.view.TabFriendsView;
import com.galvatra.mliao.vm.FriendVm;
import com.galvatra.mliao.vm.ItemFriendVm;
import com.galvatra.mliao.widget.InnerScrollListView;
import com.galvatra.mliao.widget.SideBar;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.FriendResponse;
import com.galvatra.mliao.xmpp.response.SpecialFriendResponse;

/**
 * 私聊联系人列表.
 * */
@LayoutId(R.layout.activity_private_friends)
public class PrivateFriendsActivity extends BaseActivity<ActivityPrivateFriendsBinding> implements TabFriendsView {

    private FriendVm mFriendVm;
    private FriendsAdapter<ItemFriendVm> mFriendAdapter;
    private SpecialFriendsAdapter<ItemFriendVm> mSpecialFriendAdapter;
    private TextView mTitleSpecial;

    @Override
    protected void init() {
        super.init();
        mFriendVm = new FriendVm(Variables.getInstance().getJid(), this, this);
        mBinding.contactsSideBar.setTextView(mBinding.contactsLetter);
        mBinding.contactsSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                Integer pos = mFriendAdapter.getLetterIndex(s);
                // getLetterIndex returns null when it has no position for that letter, and then
                // the list stays where it is.
                if (pos != null) {
                    // Header views take the first ListView positions, so the adapter index is
                    // shifted by the header count; with the title and the nested list as two
                    // headers, index 5 becomes selection 7.
                    mBinding.contactsFriendList.setSelection(pos+mBinding.contactsFriendList.getHeaderViewsCount());
                }
            }
        });
        mBinding.setVm(mFriendVm);
        // The special list is set up first because its header views must be added before
        // initFriendList sets the adapter, and notifySpecialFriendData needs mTitleSpecial to
        // exist already.
        initSpecialFriendList();
        initFriendList();
    }

    private void initSpecialFriendList() {
        mTitleSpecial = getTitleView();
        mTitleSpecial.setText("特别关心");
        // The title is added as the first header, so it sits above the nested special list.
        mBinding.contactsFriendList.addHeaderView(mTitleSpecial);
        // The special contacts get their own list view, which becomes the second header of the
        // main list.
        InnerScrollListView list = new InnerScrollListView(this);
        mSpecialFriendAdapter = new SpecialFriendsAdapter<>(this, mFriendVm.specialFriends);
        mSpecialFriendAdapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View group, View v, int pos) {
                switch (v.getId()) {
                    case R.id.item_friends_container:
                        toPrivateChat(mFriendVm.specialFriends.get(pos).getJid());
                        break;
                }
            }
        });
        mSpecialFriendAdapter.setChildLongListener(new AppBaseAdapter.ChildLongClickListener() {
            @Override
            public boolean childLongClick(View group, View v, int pos) {
                switch (v.getId()) {
                    case R.id.item_friends_container:
                        // Passing true marks the contact as already special, so the dialog offers
                        // to cancel the concern.
                        showDialog(mFriendVm.specialFriends.get(pos).getJid(), true);
                        return true;
                }
                // Only the item container handles a long press; any other child view reports it as
                // unhandled.
                return false;
            }
        });
        list.setAdapter(mSpecialFriendAdapter);
        mBinding.contactsFriendList.addHeaderView(list);
        notifySpecialFriendData();
    }

    private void initFriendList() {
        mFriendAdapter = new FriendsAdapter<>(this, mFriendVm.friends);
        mFriendAdapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View v, int position) {
                switch (v.getId()) {
                    case R.id.item_friends_container:
                        toPrivateChat(mFriendVm.friends.get(position).getJid());
                        break;
                }
            }
        });
        mFriendAdapter.setChildLongListener(new AppBaseAdapter.ChildLongClickListener() {
            @Override
            public boolean childLongClick(View parent, View v, int position) {
                switch (v.getId()) {
                    case R.id.item_friends_container:
                        //特别关心
                        showDialog(mFriendVm.friends.get(position).getJid(), false);
                        return true;
                }
                return false;
            }
        });
        mBinding.contactsFriendList.setAdapter(mFriendAdapter);
        notifyFriendData();
    }

    private TextView getTitleView() {
        TextView header = new TextView(this);
        header.setTextSize(16);
        header.setPadding(16, 0, 0, 0);
       return header;
    }

    @Override
    public void notifyFriendData() {

    }

    @Override
    public void notifySpecialFriendData() {
        // The title is hidden when there are no special contacts, so an empty nested list leaves
        // no stray heading.
        mTitleSpecial.setVisibility(mFriendVm.specialFriends.size() > 0 ? View.VISIBLE : View.GONE);
        mSpecialFriendAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyApplyCount(int count) {

    }

    public void onEventMainThread(FriendResponse response) {
        mFriendVm.receiveFriendResponse(response);
    }

    public void onEventMainThread(SpecialFriendResponse special) {
        // The friends reload only when the response's state is true; otherwise both lists stay as
        // they are.
        if (special.isState()) {
            mFriendVm.initFriends();
        }
    }
    private void toPrivateChat(String userId) {
        // Opens a private chat between the current user and the chosen contact.
        Intent start = ChatPriActivity.createStartIntent(this, Variables.getInstance().getJid(), userId);
        startActivity(start);
    }

    /**
     * 特别关心显示
     * **/
    private void showDialog(final String jid, final boolean isSpecial) {
        final SpecialFocusDialog focusDialog = new SpecialFocusDialog(this);
        focusDialog.setClickCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusDialog.dismiss();
            }
        });
        // The label and the action below both follow isSpecial, so one dialog serves both adding
        // and removing the mark.
        focusDialog.setText(isSpecial ? "取消特别关心" : "特别关心");
        focusDialog.setSpecialClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSpecial) {
                    XmppManager.getInstance().cancelConcern(jid);
                } else {
                    XmppManager.getInstance().addConcern(jid);
                }
                // The lists are not changed here; they change only when a later successful
                // SpecialFriendResponse triggers initFriends.
                focusDialog.dismiss();
            }
        });
        focusDialog.show();
    }
}
