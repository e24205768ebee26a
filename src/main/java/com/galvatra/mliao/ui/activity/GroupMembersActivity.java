/*
 * Shows a group's member list with a letter side bar for jumping, and opens a member's profile
 * when a row is tapped. before() reads the group jid from the intent and builds the view model,
 * which init() then binds and whose members list backs the adapter. The side bar scrolls the list
 * through the adapter's letter index. When an event reports a successful get_members_v3 action for
 * this group, the view model reloads members and the adapter is refreshed.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityGroupMembersBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.FriendsAdapter;
import com.galvatra.mliao.vm.GroupMembersVm;
import com.galvatra.mliao.widget.SideBar;
import com.galvatra.mliao.xmpp.response.GroupResponse;

@LayoutId(R.layout.activity_group_members)
public class GroupMembersActivity extends BaseActivity<ActivityGroupMembersBinding> {

    private static final String TAG = "GroupMembersActivity";
    private GroupMembersVm mVm;
    private FriendsAdapter adapter;
    private String mGroupJid;


    public static void start(Context context,@NonNull String groupJid) {
        Intent intent = new Intent(context,GroupMembersActivity.class);
        intent.putExtra("targetJid",groupJid);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        mGroupJid = getIntent().getStringExtra("targetJid");
        // The view model gets the group jid, the current user's jid and this activity.
        mVm = new GroupMembersVm(mGroupJid, Variables.getInstance().getJid(), this);
    }

    @Override
    protected void init() {
        super.init();
        mBinding.setVm(mVm);
        mBinding.contactsSideBar
                .setTextView(mBinding.contactsLetter);
        mBinding.contactsSideBar
                .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // The adapter is only assigned further down, but this listener reads it
                        // only when a letter is touched. A null index means no member falls under
                        // that letter, so the list stays where it is.
                        Integer position = adapter.getLetterIndex(s);

                        if (position != null) {
                            mBinding.contactsFriendList.setSelection(position);
                        }
                    }
                });
        // The adapter is handed mVm.members itself, so notifyDataSetChanged only shows reloads
        // that change this same list object.
        adapter = new FriendsAdapter<>(this, mVm.members);
        mBinding.contactsFriendList.setAdapter(adapter);
        adapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View childView, int position) {
                if (childView.getId() == R.id.item_friends_container) {
                    // The position indexes mVm.members, the same list the adapter draws. The
                    // member's jid goes to the profile screen together with true and this group's
                    // jid.
                    UserInfoActivity.start(GroupMembersActivity.this, mVm.members.get(position).getJid(), true, mGroupJid);
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(GroupResponse response) {
        // Events for other groups, or events whose state is false, are ignored.
        if(mGroupJid.equals(response.getGroupJid()) && response.isState()) {
            switch (response.getAction()) {
                case "get_members_v3":
                    mVm.initMembers();
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
