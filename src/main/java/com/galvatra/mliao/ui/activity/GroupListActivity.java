/*
 * Lists the current user's groups from GroupListVm, with a footer showing how many there are.
 * after() asks XmppManager for the groups. A successful GroupResponse for the groups action or the
 * members action makes the view model reload, the adapter refresh and the footer update. Tapping a
 * row opens that group's chat.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityGroupListBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.ChoiceGroupListAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.vm.GroupListVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.GroupResponse;

@LayoutId(R.layout.activity_group_list)
public class GroupListActivity extends BaseActivity<ActivityGroupListBinding> {

    private ChoiceGroupListAdapter mAdapter;
    private TextView mGroupCount;
    private GroupListVm mVm;

    public static void start(Context context) {
        Intent intent = new Intent(context, GroupListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        mVm = new GroupListVm(Variables.getInstance().getJid());
        mBinding.setVm(mVm);
        // The adapter, the click handler and the footer count all read mVm.groups.
        mAdapter = new ChoiceGroupListAdapter(this, mVm.groups);
        mBinding.lvGroupList.setAdapter(mAdapter);
        mBinding.lvGroupList.setOnItemClickListener((parent, view, position, id) -> {
            // The footer takes the position after the last group. With 3 groups, positions 0 to 2
            // open chats and position 3 is the footer, which this check ignores.
            if (position < mVm.groups.size()) {
                Intent intent = ChatGroupActivity.createStartIntent(this, Variables.getInstance()
                        .getJid(), mVm.groups.get(position).getGroup().getGroupJid());
                startActivity(intent);
            }
        });
        mGroupCount = new TextView(this);
        mGroupCount.setTextColor(Color.parseColor("#999999"));
        mGroupCount.setTextSize(18);
        mGroupCount.setBackgroundColor(Color.WHITE);
        mGroupCount.setGravity(Gravity.CENTER);
        mGroupCount.setPadding(0, 30, 0, 30);
        mBinding.lvGroupList.addFooterView(mGroupCount);
        setGroupCount();
    }

    /**
     * Hides the footer when there are no groups. Otherwise the count comes first and the localized
     * text follows, so 3 groups show "3" and then the suffix.
     */
    private void setGroupCount() {
        if (mVm.groups.size() == 0) {
            mGroupCount.setVisibility(View.GONE);
        } else {
            mGroupCount.setVisibility(View.VISIBLE);
            mGroupCount.setText(mVm.groups.size() + LanguageUtils.getString(R.string
                    .groupListActivity_desc));
        }
    }

    public void createGroup(View v) {
        AddMemberActivity.start(this,getString(R.string.choose_friends),"0");
    }

    @Override
    protected void after() {
        super.after();
        XmppManager.getInstance().getUserGroup("1");
    }

    public void onEventMainThread(GroupResponse response) {
        if (response.isState()) {
            // Only these two actions refresh the list; failed responses and other actions change
            // nothing.
            switch (response.getAction()) {
                case "get_groups_v2":
                case "get_members_v3":
                    mVm.initGroups();
                    mAdapter.notifyDataSetChanged();

                    setGroupCount();
                    break;
                default:
                    break;
            }
        }
    }
}
