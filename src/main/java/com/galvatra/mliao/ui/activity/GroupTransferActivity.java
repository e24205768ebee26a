/*
 * Lets the user pick a group member to hand the group over to. start() passes the group JID as the
 * "targetJid" extra, and before() builds a GroupMembersVm from it and the current user's JID, then
 * calls filterSelf() on it. init() binds that view model's members list to a FriendsAdapter and a
 * letter side bar. Tapping a member opens a confirm dialog whose confirm action asks XmppManager
 * to transfer the group. The result comes back as a GroupResponse event in onEventMainThread,
 * which closes the screen on success.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityGroupMembersBinding;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.FriendsAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.GroupMembersVm;
import com.galvatra.mliao.widget.SideBar;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.GroupResponse;

@LayoutId(R.layout.activity_group_members)
public class GroupTransferActivity extends BaseActivity<ActivityGroupMembersBinding> {

    private static final String TAG = "GroupMembersActivity";
    private FriendsAdapter adapter;
    private GroupMembersVm mVm;
    private String mGroupJid;

    /**
     * The extra key "targetJid" must match the one read in before(). groupJid is marked non-null
     * because it goes straight into the view model and the transfer call.
     */
    public static void start(Context context, @NonNull String groupJid) {
        Intent intent = new Intent(context, GroupTransferActivity.class);
        intent.putExtra("targetJid", groupJid);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        // Read in before() rather than init() so that mVm already exists when init() binds it and
        // builds the adapter from its list.
        mGroupJid = getIntent().getStringExtra("targetJid");
        mVm = new GroupMembersVm(mGroupJid, Variables.getInstance().getJid(), this);
        // filterSelf() runs once, on creation, before the adapter is given mVm.members.
        mVm.filterSelf();
    }

    @Override
    protected void init() {
        super.init();
        mBinding.setVm(mVm);

        mBinding.contactsSideBar.setTextView(mBinding.contactsLetter);
        // The listener reads adapter, which is only assigned a few lines below; this works because
        // the listener runs on a later touch, not during init().
        mBinding.contactsSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getLetterIndex() gives null when no entry is indexed under the touched letter,
                // and the list then stays where it is.
                Integer index = adapter.getLetterIndex(s);
                if (index != null)
                    mBinding.contactsFriendList.setSelection(index);
            }
        });
        // The adapter is given mVm.members, the same list the click handler indexes by position,
        // so row positions and list indexes must stay in step.
        adapter = new FriendsAdapter<>(this, mVm.members);
        mBinding.contactsFriendList.setAdapter(adapter);
        adapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View childView, int position) {
                // The message is the member's memo name followed by the transfer text. Cancel does
                // nothing; only the confirm callback sends the transfer. The lambda calls
                // members.get(position) again, so the member is looked up when confirm is pressed.
                // The group JID goes through JidFactory.deleteService() first, while the member
                // JID is sent as stored.
                TipDialog.show(
                        GroupTransferActivity.this,
                        LanguageUtils.getString(R.string.group_transfer),
                        mVm.members.get(position).getMemoName() + " " + LanguageUtils.getString(R.string.group_transfer_message),
                        LanguageUtils.getString(R.string.cancel),
                        LanguageUtils.getString(R.string.confirm),
                        false,
                        () -> XmppManager.getInstance().transferGroup(JidFactory.deleteService(mGroupJid), mVm.members.get(position).getJid()));
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a successful "transfer_owner" action shows the success toast and finishes the screen,
     * and other successful actions are ignored. Any failed response, whatever its action, shows
     * the error-1037 string.
     */
    public void onEventMainThread(GroupResponse response) {
        if (response.isState()) {
            switch (response.getAction()) {
                case "transfer_owner":
                    BLog.e("","-------------------转让群");
                    ToastUtils.toast(LanguageUtils.getString(R.string.group_transfer_success));
                    finish();
                    break;
            }
        } else {
            ToastUtil.showLong(this, LanguageUtils.getString(R.string.group_delete_error_1037));
        }
    }
}
