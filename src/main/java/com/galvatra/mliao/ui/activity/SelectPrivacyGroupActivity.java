/*
 * Group picker for a privacy setting, built like the friend picker: a vertical list of selectable
 * groups and a horizontal strip of chosen ones, both backed by PrivacyGroupVm. List taps call
 * clickChoice and strip taps call removeCheck. The view model calls refreshSelectList to redraw
 * the strip and backToPrivacySpace to finish with RESULT_OK. Groups are loaded in after(), once
 * init has attached the adapters.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivitySelectPrivacyGroupBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.ChoosePrivacyGroupAdapter;
import com.galvatra.mliao.ui.adapter.SelectedGroupAdapter;
import com.galvatra.mliao.view.SelectPrivacyGroupView;
import com.galvatra.mliao.vm.ItemChoiceGroupVm;
import com.galvatra.mliao.vm.PrivacyGroupVm;
import com.galvatra.mliao.widget.DividerItemDecoration;

import java.util.List;

/**
 * 选择朋友圈权限群activity
 */
@LayoutId(R.layout.activity_select_privacy_group)
public class SelectPrivacyGroupActivity extends BaseActivity<ActivitySelectPrivacyGroupBinding> implements SelectPrivacyGroupView {
    private PrivacyGroupVm mVm;
    private ChoosePrivacyGroupAdapter mAdapter;
    private SelectedGroupAdapter mSelectedGroupAdapter;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The view model is built from the signed-in user's jid, with this activity as the view it
        // reports to.
        mVm = new PrivacyGroupVm(Variables.getInstance().getJid(), this);
        mBinding.setVm(mVm);

        // The adapter is bound to the list from getGroups(), which initGroups() fills later; the
        // notify call in after() is what makes the rows appear.
        mAdapter = new ChoosePrivacyGroupAdapter(this, mVm.getGroups());
        mAdapter.setChildClickListener((parent, childView, position) -> {
            mVm.clickChoice(position);
        });
        mBinding.selectablePrivacyGroups.setAdapter(mAdapter);
        mBinding.selectablePrivacyGroups.setLayoutManager(new LinearLayoutManager(this));
        mBinding.selectablePrivacyGroups.addItemDecoration(new DividerItemDecoration(this));

        //checked
        mSelectedGroupAdapter = new SelectedGroupAdapter(this, mVm.getChecks());
        mBinding.selectPrivacyGroupChoiceMembers.setAdapter(mSelectedGroupAdapter);
        mBinding.selectPrivacyGroupChoiceMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Tapping a chosen group removes it, using its position in the strip.
        mSelectedGroupAdapter.setItemClick((itemView, position) -> mVm.removeCheck(position));
    }

    @Override
    protected void after() {
        super.after();
        mVm.initGroups();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void backToPrivacySpace(List<ItemChoiceGroupVm> data) {
        Intent intent = getIntent();
        // Hands the unchanged launching intent back with RESULT_OK and closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void refreshSelectList() {
        mSelectedGroupAdapter.notifyDataSetChanged();
        // Jumps to the last item of the strip so the latest choice is in view.
        mBinding.selectPrivacyGroupChoiceMembers.scrollToPosition(mSelectedGroupAdapter.getItemCount() - 1);
    }
}
