/*
 * Lets the user pick friends for a chat, either to create a group or to add members, with
 * AddMemberVm holding the lists and sending the group request. The launching intent carries the
 * target jid and chat type, which before() passes to the vm before init() binds it. Taps on the
 * friend list and on the horizontal strip of picked users change the vm's lists, and both adapters
 * then redraw. Typing in the search box filters the friend list. Group results arrive as
 * GroupResponse events and end in the success or failure callbacks.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityAddMemberBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.ChoiceMemberAdapter;
import com.galvatra.mliao.ui.adapter.SelectedUserAdapter;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.AddMemberView;
import com.galvatra.mliao.vm.AddMemberVm;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;
import com.galvatra.mliao.widget.SideBar;
import com.galvatra.mliao.xmpp.response.GroupResponse;

import de.greenrobot.event.EventBus;

@LayoutId(R.layout.activity_add_member)
public class AddMemberActivity extends BaseActivity<ActivityAddMemberBinding> implements AddMemberView {
    private SelectedUserAdapter mSelectedUserAdapter;
    private String search;
    private ChoiceMemberAdapter<ItemChoiceMemberVm> adapter;
    private final static String TAG = "AddNewMemberActivity";
    private AddMemberVm mVm;
    private String mChatJid;

    /**
     * The extra keys "targetJid" and "chatType" must match the keys before() reads back.
     */
    public static void start(Context context, String chatJid, String type) {
        Intent intent = new Intent(context, AddMemberActivity.class);
        intent.putExtra("targetJid", chatJid);
        intent.putExtra("chatType", type);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        mChatJid = intent.getStringExtra("targetJid");
        String type = intent.getStringExtra("chatType");
        // The vm is built from the signed-in user's jid, the target jid and the chat type, with
        // this activity passed as its last two arguments.
        mVm = AddMemberVm.getInstance(Variables.getInstance().getJid(), mChatJid, type,
                this, this);
    }

    @Override
    protected void init() {
        super.init();
        mBinding.setVariable(BR.vm, mVm);
        // When the passed target jid equals the choose-friends string, the title changes to that
        // text.
        if (mChatJid.equals(getString(R.string.choose_friends))) {
            mBinding.contactsTitle.setMidText(getString(R.string.choose_friends));
        }
        mBinding.contactsSideBar.setTextView(mBinding.contactsLetter);
        // The listener reads the adapter field only when a letter is touched, which happens after
        // the adapter below exists. A null index means no friend starts with that letter, so the
        // list does not scroll.
        mBinding.contactsSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                Integer index = adapter.getLetterIndex(s);
                if (index != null) {
                    mBinding.contactsFriendList.setSelection(index);
                }
            }
        });

        adapter = new ChoiceMemberAdapter<>(this, mVm.friends);
        mBinding.contactsFriendList.setAdapter(adapter);
        adapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View view, View childView, int position) {
                // Only taps on the item container select or deselect a friend. Both the list and
                // the picked-user strip are redrawn because the vm changes the lists behind both
                // adapters.
                if (childView.getId() == R.id.item_friends_container) {
                    mVm.itemClick(position);
                    adapter.notifyDataSetChanged();
                    mSelectedUserAdapter.notifyDataSetChanged();
                }
            }
        });
        adapter.notifyDataSetChanged();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.recyclerViewHead.setLayoutManager(linearLayoutManager);
        mSelectedUserAdapter = new SelectedUserAdapter(this, mVm.addList);
        mBinding.recyclerViewHead.setAdapter(mSelectedUserAdapter);
        mSelectedUserAdapter.setItemClick(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping a picked user removes it by its position in the strip. The friend list
                // is redrawn so that friend shows as unselected again.
                mVm.removeAddUser(position);
                adapter.notifyDataSetChanged();
                mSelectedUserAdapter.notifyDataSetChanged();
            }
        });

        mBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text filters the friends through the vm, and clearing the box rebuilds
                // the full list. The adapter is then given mVm.friends again so it shows whatever
                // list the vm now holds.
                search = s.toString();
                if (!TextUtils.isEmpty(search)) {
                    mVm.searchFriends(search);
                } else {
                    mVm.initFriends();
                }
                adapter.setData(mVm.friends);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void finishActivity() {
        super.finishActivity();
        finish();
    }

    @Override
    public void createGroupSuccess(String groupJid) {
        dismissLoading();
        Intent start = ChatGroupActivity.createStartIntent(this,
                Variables.getInstance().getJid(), groupJid);
        startActivity(start);
        finish();
    }

    @Override
    public void createGroupFail() {
        dismissLoading();
        ToastUtils.toast(getString(R.string.failed_to_create_group));
    }

    @Override
    public void addMembersSuccess(String groupJid) {
        dismissLoading();
        finish();
    }

    @Override
    public void addMembersFail() {
        dismissLoading();
        ToastUtils.toast(getString(R.string.add_member_failed));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isReturn comes from BaseActivity. When it is false, the vm is unregistered from EventBus
        // and both references to it are cleared.
        if (!isReturn) {
            EventBus.getDefault().unregister(mVm);
            mVm = null;
            mBinding.setVm(null);
        }
    }

    /**
     * EventBus delivers GroupResponse events here on the main thread while this activity is
     * subscribed. Actions other than the two handled below are ignored.
     */
    public void onEventMainThread(GroupResponse response) {
        switch (response.getAction()) {
            case "create_group_v2":
                if (response.isState()) {
                    // A newly created group opens its chat for the signed-in user and closes this
                    // screen. Adding members only closes the screen.
                    createGroupSuccess(response.getGroupJid());
                } else {
                    createGroupFail();
                }
                break;
            case "add_member_v2":
                if (response.isState()) {
                    addMembersSuccess(response.getGroupJid());
                } else {
                    addMembersFail();
                }
                break;
        }
    }
}
