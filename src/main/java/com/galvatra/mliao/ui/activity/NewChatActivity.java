/*
 * Lets the user pick members for a new chat, opened for a result with a choice type. NewChatVm
 * holds three lists shared with three adapters: search results, the friend list and the horizontal
 * strip of users already added. The view model calls back through notifySearch, notifyAddList and
 * returnChoiceResult, and the last of these ends the screen with RESULT_CODE. Picking a group
 * instead goes through ChoiceGroupActivity, and its result is passed straight back to the caller.
 * The view model receives EventBus events only while the activity is between onResume and onStop.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityNewChatBinding;
import com.galvatra.mliao.ui.adapter.ChoiceMemberAdapter;
import com.galvatra.mliao.ui.adapter.SelectedUserAdapter;
import com.galvatra.mliao.view.NewChatView;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;
import com.galvatra.mliao.vm.NewChatVm;

import de.greenrobot.event.EventBus;

/**
 * 新建聊天
 */
@LayoutId(R.layout.activity_new_chat)
public class NewChatActivity extends BaseActivity<ActivityNewChatBinding> implements NewChatView {

    public static final String CHOICE_RESULT = "choiceResult";
    /**
     * Result code the caller checks for; both a member choice and a forwarded group choice return
     * with this value.
     */
    public static final int RESULT_CODE = 6001;//选择好友返回码
    /**
     * Request code used only for the ChoiceGroupActivity launch, matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 6021;
    private NewChatVm mVm;
    private int mChoiceType;
    private ChoiceMemberAdapter<ItemChoiceMemberVm> mSearchAdapter;
    private SelectedUserAdapter mAddAdapter;

    public static void startForResult(Activity context, int requestCode, int choiceType) {
        Intent intent = new Intent(context, NewChatActivity.class);
        // The choice type travels under the key "choiceType", the same key that before() reads
        // back.
        intent.putExtra("choiceType", choiceType);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void before() {
        super.before();
        // Falls back to 0 when the extra is absent; init passes this value into NewChatVm, so it
        // has to be read here first.
        mChoiceType = getIntent().getIntExtra("choiceType", 0);
    }

    @Override
    protected void init() {
        super.init();
        mVm = new NewChatVm(this, this, mChoiceType);
        mBinding.setVm(mVm);
        // The adapter wraps mVm.searchResult itself, so the view model fills that list and then
        // calls notifySearch to redraw it.
        mSearchAdapter = new ChoiceMemberAdapter<>(this, mVm.searchResult);
        mBinding.newChatSearchList.setAdapter(mSearchAdapter);
        mSearchAdapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View v, int position) {
                switch (v.getId()) {
                    case R.id.item_friends_container:
                        mVm.clickSearchResult(position);
                        // Clearing the search text after a pick resets the search box for the next
                        // lookup.
                        mVm.setSearchContent("");
                        break;
                }
            }
        });

        ChoiceMemberAdapter<ItemChoiceMemberVm> adapter = new ChoiceMemberAdapter<>(this, mVm.friends);
        mBinding.newChatFriendList.setAdapter(adapter);
        adapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View v, int position) {
                switch (v.getId()) {
                    case R.id.item_friends_container:
                        mVm.clickFriends(position);
                        // clickFriends changes item state inside mVm.friends, so the whole friend
                        // list is redrawn to show it.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();

        // Added users are shown in a single horizontal row.
        mBinding.newChatAddList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAddAdapter = new SelectedUserAdapter(this, mVm.addList);
        mAddAdapter.setItemClick(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping an added user removes it from addList, and the strip is refreshed right
                // after.
                mVm.removeAddList(position);
                mAddAdapter.notifyDataSetChanged();
            }
        });
        mBinding.newChatAddList.setAdapter(mAddAdapter);
    }

    @Override
    public void notifySearch() {
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAddList() {
        mAddAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnChoiceResult(Intent data) {
        setResult(RESULT_CODE, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // greenrobot EventBus throws if the same subscriber is registered twice, so the check
        // covers an onResume that arrives without an onStop in between.
        if (!EventBus.getDefault().isRegistered(mVm)) {
            EventBus.getDefault().register(mVm);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onResume, so the view model gets no events while the
        // activity is stopped.
        EventBus.getDefault().unregister(mVm);
    }

    public void choiceGroup(View view) {
        // Passes the same choice type on to the group picker.
        ChoiceGroupActivity.startForResult(this, REQUEST_CODE, mChoiceType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when the group picker replied to our request with its own
        // RESULT_CODE and sent data; otherwise this screen stays open.
        if (requestCode == REQUEST_CODE && resultCode == ChoiceGroupActivity.RESULT_CODE) {
            if (data != null) {
                returnChoiceResult(data);
            }
        }
    }
}
