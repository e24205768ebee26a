/*
 * Builds the screen for picking friends to start a group chat. CreateGroupVm owns the friend list
 * and the checked list; the vertical adapter and the horizontal selected strip hold those same
 * lists. Tapping a friend toggles the choice and tapping a selected avatar removes it, both
 * through the vm. The vm reports back through the CreateGroupView methods to refresh the strip or
 * open a chat. Friends are loaded in after(), and GroupResponse events from EventBus are passed on
 * to the vm.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityCreateGroupBinding;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.SelectMembersAdapter;
import com.galvatra.mliao.ui.adapter.SelectedUserAdapter;
import com.galvatra.mliao.view.CreateGroupView;
import com.galvatra.mliao.vm.CreateGroupVm;
import com.galvatra.mliao.widget.DividerItemDecoration;
import com.galvatra.mliao.xmpp.response.GroupResponse;

@LayoutId(R.layout.activity_create_group)
public class CreateGroupActivity extends BaseActivity<ActivityCreateGroupBinding> implements CreateGroupView {

    private CreateGroupVm mVm;

    private SelectMembersAdapter mAdapter;
    private SelectedUserAdapter mSelectedUserAdapter;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mVm = new CreateGroupVm(Variables.getInstance().getJid(), this);
        mBinding.setVm(mVm);

        // Both adapters are handed the vm's own lists, so vm changes appear once
        // notifyDataSetChanged runs, as refreshSelectList does.
        mAdapter = new SelectMembersAdapter(this, mVm.getFriends());
        mAdapter.setChildClickListener((parent, childView, position) -> mVm.clickChoice(position));
        mBinding.createGroupMembers.setAdapter(mAdapter);
        mBinding.createGroupMembers.setLayoutManager(new LinearLayoutManager(this));
        mBinding.createGroupMembers.addItemDecoration(new DividerItemDecoration(this));
        mSelectedUserAdapter = new SelectedUserAdapter(this, mVm.getChecks());
        mBinding.createGroupChoiceMembers.setAdapter(mSelectedUserAdapter);
        mBinding.createGroupChoiceMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Tapping an avatar in the strip removes that choice through the vm rather than through
        // the adapter.
        mSelectedUserAdapter.setItemClick((itemView, position) -> mVm.removeCheck(position));

        // Inflated with attachToRoot false so it takes layout params from the list without being
        // added to it; the adapter places it as a header row.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_close_group, mBinding.createGroupMembers, false);
        headView.findViewById(R.id.create_group).setOnClickListener((v) ->
            startActivity(new Intent(this, CloseRangeGroupActivity.class)));
        mAdapter.addHeadView(headView);
        // The close-range group entry is hidden only when both the privacy-space right and high
        // camouflage mode are on; otherwise it is shown.
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                && AdvanceFunctionManager.getInstance().isHighCamouflageMode()) {
            headView.findViewById(R.id.create_group).setVisibility(View.GONE);
        } else {
            headView.findViewById(R.id.create_group).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void after() {
        super.after();
        // The adapter already holds the friend list reference from init, so after loading it only
        // needs a refresh.
        mVm.initFriends();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSelectList() {
        mSelectedUserAdapter.notifyDataSetChanged();
        // Scrolls to the last item so the newest choice, appended at the end, is visible.
        mBinding.createGroupChoiceMembers.scrollToPosition(mSelectedUserAdapter.getItemCount() - 1);
    }

    @Override
    public void toChatGroupActivity(String groupJid) {
        Intent intent = ChatGroupActivity.createStartIntent(this, Variables.getInstance().getJid(), groupJid);
        startActivity(intent);
    }

    @Override
    public void toChatSingleActivity(String chatJid) {
        Intent intent = ChatSingleActivity.createStartIntent(this, Variables.getInstance().getJid(), chatJid);
        startActivity(intent);
    }

    /**
     * EventBus calls this by method name on the main thread for each posted GroupResponse; nothing
     * calls it directly, hence the suppression.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(GroupResponse groupResponse) {
        mVm.receiveGroupResponse(groupResponse);
    }

}
