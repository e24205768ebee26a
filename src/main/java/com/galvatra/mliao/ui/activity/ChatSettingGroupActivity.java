/*
 * Group chat settings screen. init() builds a SettingGroupVm and a member grid for mChatJid, wires
 * the keep-group switch and the burn-after-reading control, and shows manager-only rows when the
 * view model reports manager rights. after() asks the XMPP layer for the member list, and the
 * matching get_members_v3 event reruns init() to rebuild the view model and adapter. Group,
 * message and search events on the main thread drive refreshes, leaving the group, and reverting
 * the keep-group switch when the server refuses a change. isKeepGroup and doCheck carry state
 * between the switch listener and the keep_group response.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityChatGroupSettingBinding;
import com.galvatra.mliao.dialog.ConfirmDialog;
import com.galvatra.mliao.dialog.GroupBurnReadedDialog;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.repository.BurnSettingRep;
import com.galvatra.mliao.ui.adapter.GroupMembersAdapter;
import com.galvatra.mliao.util.BurnTimeUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.SettingGroupVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.GroupResponse;
import com.galvatra.mliao.xmpp.response.MessageResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;

import java.util.ArrayList;

@LayoutId(value = R.layout.activity_chat_group_setting)
public class ChatSettingGroupActivity extends ChatSettingActivity<ActivityChatGroupSettingBinding> implements BaseRecyclerAdapter.ChildClickListener {
    /**
     * Request code for the group-name editor; onActivityResult stores its result through
     * setGroupName.
     */
    public static final int REQUEST_CODE = 4040;
    /**
     * Request code for the editor of the user's own group card; onActivityResult stores its result
     * through setGroupNote.
     */
    public static final int REQUEST_CODE_GROUP_NOTE = 4041;
    private SettingGroupVm mVm;
    private GroupMembersAdapter mMemberAdapter;
    private BurnSettingRep mBurnSettingRep;

    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Holds the value the user last asked for on the keep-group switch. The keep_group response
     * reads it to commit the value on success or to restore the opposite state on failure.
     */
    boolean isKeepGroup;
    // false while the switch is being reverted after a failed request, so the listener skips once
    boolean doCheck = true;

    @Override
    protected void init() {
        super.init();
        // init() can run again from the get_members_v3 event, so each call replaces the view
        // model, adapter and listeners instead of adding to them.
        mVm = new SettingGroupVm(mChatJid);
        mBinding.setVm(mVm);
        // Burn settings are read for the current user, this chat and chat type "1".
        mBurnSettingRep = new BurnSettingRep(Variables.getInstance().getJid(), mChatJid, "1");

        mBinding.settingGroupFunction.settingSave.setVisibility(View.VISIBLE);
        // The listener is detached before setChecked, so applying the saved state does not send
        // keepGroup to the server. It is attached again right after.
        mBinding.settingGroupFunction.sbtnSave.setOnCheckedChangeListener(null);
        mBinding.settingGroupFunction.sbtnSave.setChecked(mVm.isSave());
        mBinding.settingGroupFunction.sbtnSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!doCheck) {
                    doCheck = true;
                    return;
                }
                // Remembered for the keep_group response, which arrives later as a GroupResponse
                // event.
                isKeepGroup = isChecked;
                mVm.keepGroup(isChecked);
            }
        });
        RecyclerView member = mBinding.settingMember;

        // Members are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        member.setLayoutManager(gridLayoutManager);
        // The adapter gets the view model's member list and the manager flag, and it reports item
        // clicks back through childOnClick.
        mMemberAdapter = new GroupMembersAdapter(this, mVm.members, mVm.isGroupManager(), mChatJid);
        member.setAdapter(mMemberAdapter);
        mMemberAdapter.setChildClickListener(this);
        // Routes clicks on the burn control to onViewClick.
        setViewClickListener(R.id.setting_group_burn);
        if (mVm.isGroupManager()) {
            mBinding.settingGroupFunction.groupTransfer.setVisibility(View.VISIBLE);
            mBinding.settingGroupFunction.llSettingGroupBurnReaded.setVisibility(View.VISIBLE);
            mBinding.settingGroupFunction.settingGroupBurn.setEnabled(true);
            // A stored burn time of zero or less shows empty text and the icon_fire_sel icon. A
            // positive value shows the text from BurnTimeUtils and the icon_fire_burn icon.
            long burnTime = mBurnSettingRep.getBurnModel().getGroupBurnTime();
            if (burnTime <= 0) {
                mBinding.settingGroupFunction.settingGroupBurn.setText("");
                mBinding.settingGroupFunction.settingGroupBurn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_fire_sel), null, null, null);
            } else {
                mBinding.settingGroupFunction.settingGroupBurn.setText(BurnTimeUtils.burnTimeToText(burnTime));
                mBinding.settingGroupFunction.settingGroupBurn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_fire_burn), null, null, null);
            }
        } else {
            mBinding.settingGroupFunction.llSettingGroupBurnReaded.setVisibility(View.GONE);
            mBinding.settingGroupFunction.groupTransfer.setVisibility(View.GONE);
        }

        initAdvanceSetting();
    }

    /**
     * The advanced-setup row is shown only when the user holds at least one of the cancel or
     * screenshot rights and AdvanceFunctionManager is in normal mode; otherwise it is hidden.
     */
    private void initAdvanceSetting(){
        if(!AdvanceFunctionManager.getInstance().hasAFCancelRight()
                && !AdvanceFunctionManager.getInstance().hasAFScreenshotRight()){
            mBinding.settingGroupFunction.llAdvanceSetup.setVisibility(View.GONE);
        }else {
            if(AdvanceFunctionManager.getInstance().isNormalMode()){
                mBinding.settingGroupFunction.llAdvanceSetup.setVisibility(View.VISIBLE);
            }else{
                mBinding.settingGroupFunction.llAdvanceSetup.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void after() {
        super.after();
        // The group JID goes through JidFactory.deleteService first. The answer arrives as a
        // GroupResponse with action get_members_v3.
        XmppManager.getInstance().getMembersV3(JidFactory.deleteService(mChatJid), arrayList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only when the editor reports EDIT_SUCCESS and returns data. The edited
        // text comes back under "editContent", and the same success toast follows either update.
        if (resultCode == EditTextActivity.EDIT_SUCCESS && data != null) {
            switch (requestCode) {
                case REQUEST_CODE:
                    mVm.setGroupName(data.getStringExtra("editContent"));
                    break;
                case REQUEST_CODE_GROUP_NOTE:
                    mVm.setGroupNote(data.getStringExtra("editContent"));
                    break;
            }
            ToastUtil.showLong(ChatSettingGroupActivity.this, LanguageUtils.getString(R.string.resultCode_SET_GROUP_NAME_SUCCESS));
        }

    }

    public void onEventMainThread(GroupResponse groupResponse) {
        // Responses are matched by comparing their group JID with mChatJid, so events for other
        // groups are ignored.
        if (mChatJid.equals(groupResponse.getGroupJid())) {
            switch (groupResponse.getAction()) {
                case "get_members_v3":
                    if (groupResponse.isState()) {
                        // Rebuilds the view model, adapter and switch state from scratch, then
                        // refreshes the new adapter.
                        init();
                        mMemberAdapter.notifyDataSetChanged();
                    }
                    break;
                case "leave_group":
                    // The loading indicator shown by leaveGroup is hidden whether leaving
                    // succeeded or failed.
                    dismissLoading();
                    if (groupResponse.isState()) {
                        // On success the user's own membership row is removed locally before
                        // returning to the main screen.
                        GroupMemberSql.deleteGroupMember(JidFactory.deleteService(mChatJid), Variables.getInstance().getJid());
                        startActivity(new Intent(ChatSettingGroupActivity.this, MainActivity.class));
                    } else {
                        ToastUtils.toast(LanguageUtils.getString(R.string.chatSettingGroupActivity_toset_group_exit_fail));
                    }
                    break;
                case "set_group_nickname":
                    if (groupResponse.isState()) {
                        mMemberAdapter.notifyDataSetChanged();
                    }
                    break;
                case "keep_group":
                    if (groupResponse.isState()) {
                        // On success only the view model's saved flag is updated, since the switch
                        // already shows the new state.
                        mVm.setSave(isKeepGroup);
                    } else {
                        // Example: the user turns the switch on, so isKeepGroup is true, and the
                        // server refuses. A save-failure toast appears, and setChecked(false)
                        // below fires the listener, which just resets doCheck, so no second
                        // keepGroup call is sent.
                        doCheck = false;
                        if (isKeepGroup) {
                            ToastUtils.toast(getString(R.string.save_group_fail));
                        } else {
                            ToastUtils.toast(getString(R.string.cancel_save_group_fail));
                        }
                        mBinding.settingGroupFunction.sbtnSave.setChecked(!isKeepGroup);
                    }
                    break;
                case "transfer_owner":
                    if (groupResponse.isState()) {
                        // This settings screen closes after ownership is transferred successfully.
                        finish();
                    }
                    break;
            }
        }
    }

    public void onEventMainThread(MessageResponse messageResponse) {
        // Only messages for this chat are handled. Both removal and leaving show a toast and
        // return to the main screen.
        if (mChatJid.equals(messageResponse.getChatJid())) {
            switch (messageResponse.getAction()) {
                case "removedGroup":
                    ToastUtils.toast(LanguageUtils.getString(R.string.chatSettingGroupActivity_toset_group_kick));
                    startActivity(new Intent(ChatSettingGroupActivity.this, MainActivity.class));
                    break;
                case "leave_group":
                    ToastUtils.toast(LanguageUtils.getString(R.string.chatSettingGroupActivity_toset_group_exit));
                    startActivity(new Intent(ChatSettingGroupActivity.this, MainActivity.class));
                    break;
            }
        }
    }

    public void onEventMainThread(SearchUserResponse searchUserResponse) {
        // A successful "search" or "searchs" response rebuilds the view-model data and refreshes
        // the member grid. A failed response or any other action changes nothing.
        if (searchUserResponse != null && searchUserResponse.getAction().equals("search")) {
            if (!searchUserResponse.isState()) {
                return;
            }
            mVm.init();
            mMemberAdapter.notifyDataSetChanged();
        } else if (searchUserResponse != null && searchUserResponse.getAction().equals("searchs")) {
            if (!searchUserResponse.isState()) {
                return;
            }
            mVm.init();
            mMemberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opened from the delete tile in the member grid through childOnClick.
     */
    public void deleteMembers() {
        DeleteMemberActivity.start(ChatSettingGroupActivity.this, mChatJid);
    }

    public void leaveGroup(View view) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator stays up until the leave_group GroupResponse arrives.
                showLoading();
                XmppManager.getInstance().leaveGroup(JidFactory.deleteService(mChatJid));
            }
        });
        confirmDialog.setContentText(LanguageUtils.getString(R.string.chatSettingGroupActivity_dialog_content));
        confirmDialog.setHintText(LanguageUtils.getString(R.string.chatSettingGroupActivity_dialog_hint));
        confirmDialog.show();
    }

    public void editGroupName(View view) {
        // Opens the text editor prefilled with the current group name; its result returns under
        // REQUEST_CODE.
        Intent i = EditTextActivity.createIntent(this, LanguageUtils.getString(R.string.chatSettingGroupActivity_edit_intent_title),
                mVm.getGroupName(), LanguageUtils.getString(R.string.chatSettingGroupActivity_edit_intent_name), 16,
                LanguageUtils.getString(R.string.chatSettingGroupActivity_edit_intent_desc), REQUEST_CODE);
        startActivityForResult(i, REQUEST_CODE);
    }

    public void toSetMyGroupCard(View view) {
        // Same editor flow as editGroupName, prefilled with the current group note and answered
        // under REQUEST_CODE_GROUP_NOTE.
        Intent i = EditTextActivity.createIntent(this,
                LanguageUtils.getString(R.string.chatSettingGroupActivity_card_intent_title),
                mVm.getGroupNote(),
                LanguageUtils.getString(R.string.chatSettingGroupActivity_card_intent_name),
                16,
                LanguageUtils.getString(R.string.chatSettingGroupActivity_card_intent_desc),
                REQUEST_CODE_GROUP_NOTE);
        startActivityForResult(i, REQUEST_CODE_GROUP_NOTE);
    }

    public void toGroupQR(View view) {
        startActivity(GroupQRCodeActivity.createIntent(ChatSettingGroupActivity.this, mChatJid));
    }

    public void toGroupNotice(View view) {
        startActivity(GroupNoticeActivity.createIntent(this, mChatJid));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model is cleared and unbound only when the base class's isReturn flag is false.
        if (!isReturn) {
            mVm.clear();
            mVm = null;
            mBinding.setVm(null);
        }
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.setting_group_burn:
                // The dialog is always opened with 0L, not with the current burn time.
                GroupBurnReadedDialog dialog = new GroupBurnReadedDialog(this, 0L);
                dialog.setConfirmListener(new GroupBurnReadedDialog.ConfirmListener() {
                    @Override
                    public void confirm(long burn_time) {
                        // The chosen time is stored on the view model first, and the label below
                        // reads it back from mVm. A time of zero clears the label and shows
                        // icon_fire_sel, matching what init shows for a stored value of zero or
                        // less.
                        mVm.setGroupBurnTime(burn_time);
                        if (burn_time == 0) {
                            mBinding.settingGroupFunction.settingGroupBurn.setText("");
                            mBinding.settingGroupFunction.settingGroupBurn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_fire_sel), null, null, null);
                        } else {
                            mBinding.settingGroupFunction.settingGroupBurn.setText(BurnTimeUtils.burnTimeToText(mVm.getGroupBurnTime()));
                            mBinding.settingGroupFunction.settingGroupBurn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_fire_burn), null, null, null);
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void childOnClick(View parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.item_members_add:
                addNewMember(null);
                break;
            case R.id.item_members_delete:
                deleteMembers();
                break;
            case R.id.item_members_head:
                String chatJid = mVm.members.get(position).getJid();
                // Friends open the plain user info screen; non-friends open it with true and this
                // group's JID as extra arguments.
                boolean isFriend = FriendSql.isFriend(Variables.getInstance().getJid(), chatJid);
                if (isFriend) {
                    UserInfoActivity.start(ChatSettingGroupActivity.this, chatJid);
                } else {
                    UserInfoActivity.start(ChatSettingGroupActivity.this, chatJid, true, mChatJid);
                }
                break;
        }
    }

    public void toMembersList(View view) {
        GroupMembersActivity.start(this, mChatJid);
    }

    public void groupTransfer(View view) {
        GroupTransferActivity.start(this, mChatJid);
    }

    public void onEventMainThread(AdvanceFunctionEvent event){
        // Only event types 1 to 5 and 8 re-evaluate the advanced-setup row; other types are
        // ignored.
        switch(event.getType()){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                initAdvanceSetting();
                break;
            default: break;
        }
    }
}
