/*
 * Friend picker for a privacy setting, with a vertical list of the user's friends and a horizontal
 * strip of the friends already chosen, both backed by PrivacyFriendVm. A tap in the list goes to
 * clickChoice, and a tap in the strip goes to removeCheck. The view model answers through
 * refreshSelectList to redraw the strip, and through backToPrivacySpace to close with RESULT_OK.
 * Adapters are set up in init, while the friends themselves are loaded only in after().
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivitySelectPrivacyFriendBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.SelectMembersExAdapter;
import com.galvatra.mliao.ui.adapter.SelectedUserExAdapter;
import com.galvatra.mliao.view.SelectPrivacyFriendView;
import com.galvatra.mliao.vm.ItemChoiceMemberExVm;
import com.galvatra.mliao.vm.PrivacyFriendVm;
import com.galvatra.mliao.widget.DividerItemDecoration;

import java.util.List;

/**
 * 选择朋友圈权限好友activity
 */
@LayoutId(R.layout.activity_select_privacy_friend)
public class SelectPrivacyFriendActivity extends BaseActivity<ActivitySelectPrivacyFriendBinding> implements SelectPrivacyFriendView {
    private PrivacyFriendVm mVm;
    private SelectMembersExAdapter mAdapter;
    private SelectedUserExAdapter mSelectedUserAdapter;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The view model is keyed by the signed-in user's jid and gets this activity as its
        // callback view.
        mVm = new PrivacyFriendVm(Variables.getInstance().getJid(), this);
        mBinding.setVm(mVm);

        // The adapter holds whatever getFriends() returns at construction, so it only shows data
        // once initFriends() fills that list and notifyDataSetChanged runs.
        mAdapter = new SelectMembersExAdapter(this, mVm.getFriends());
        mAdapter.setChildClickListener((parent, childView, position) -> {
            mVm.clickChoice(position);
        });
        mBinding.selectPrivacyFriendMembers.setAdapter(mAdapter);
        mBinding.selectPrivacyFriendMembers.setLayoutManager(new LinearLayoutManager(this));
        mBinding.selectPrivacyFriendMembers.addItemDecoration(new DividerItemDecoration(this));

        //checked
        mSelectedUserAdapter = new SelectedUserExAdapter(this, mVm.getChecks());
        mBinding.selectPrivacyFriendChoiceMembers.setAdapter(mSelectedUserAdapter);
        mBinding.selectPrivacyFriendChoiceMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A tap on a chosen friend removes it by its position in the strip.
        mSelectedUserAdapter.setItemClick((itemView, position) -> mVm.removeCheck(position));
    }

    @Override
    protected void after() {
        super.after();
        // Loading happens after the adapter is attached, and the notify call that follows makes
        // the list show the loaded friends.
        mVm.initFriends();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void backToPrivacySpace(List<ItemChoiceMemberExVm> data) {
        Intent intent = getIntent();
        // The launching intent is returned as it stands with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void refreshSelectList() {
        mSelectedUserAdapter.notifyDataSetChanged();
        // Scrolls to the last index so the most recently chosen friend stays visible.
        mBinding.selectPrivacyFriendChoiceMembers.scrollToPosition(mSelectedUserAdapter.getItemCount() - 1);
    }
}
