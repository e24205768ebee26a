/*
 * Lets the user pick friends and groups, up to nine in total, and hands the picks back through
 * EventBus. The starting selection is copied from ReserveActivity.selBeans. Friends come straight
 * from FriendSql, while groups are requested over XMPP in after() and are only listed once a
 * matching GroupResponse reaches onEventMainThread. Both lists and the horizontal strip of picks
 * work from the selects list. Both list builders read selects to pre-check rows, and onMemberSel
 * rebuilds it on every toggle. The confirm button posts a ReserveEvent carrying selects and closes
 * the screen.
 */
package com.galvatra.mliao.ui.reserve;

import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.activity.BaseActivity;
import com.galvatra.mliao.ui.adapter.ChoiceMemberAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;
import com.galvatra.mliao.vm.ItemGroupVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.GroupResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReserveFriendsActivity extends BaseActivity {
    private RecyclerView reserve_friend_sel;
    private TextView reserve_friend_choose;
    private ListView reserve_friend_list;
    private ListView reserve_group_list;
    private TextView reserve_friend_confim;
    private ReserveGroupAdapter groupAdapter;
    private ReserveSelAdapter selAdapter;
    private ChoiceMemberAdapter<ItemChoiceMemberVm> memAdapter;
    /**
     * Friend rows in the order memAdapter shows them, so a click position indexes straight into
     * this list; refilled by initFriends.
     */
    private List<ItemChoiceMemberVm> members = new ArrayList<>();
    /**
     * Group rows, filled only by initGroups, so the list stays empty until the server answers the
     * group request.
     */
    public final ObservableArrayList<ItemGroupVm> groups = new ObservableArrayList<>();
    /**
     * Current picks, handed by reference to selAdapter so the strip redraws from it after each
     * rebuild in onMemberSel.
     */
    private List<ReserveSelBean> selects = new ArrayList<>();
    /**
     * false shows the friend list, true shows the group list; flipped by the choose label.
     */
    private boolean chooseType = false;
    /**
     * Stays false until initGroups runs; while false, onMemberSel keeps group picks carried over
     * from ReserveActivity, because no group row exists yet to hold their checked state.
     */
    private boolean groupsLoaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_friends);
        // Copied before initView and initData because chooseView shows the pick count and
        // initFriends pre-checks rows against selects.
        if (ReserveActivity.selBeans.size() > 0) {
            selects.addAll(ReserveActivity.selBeans);
        }
        // Order matters: initData needs the list views found here, and initListener needs the
        // memAdapter built in initData.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        reserve_friend_choose = (TextView) findViewById(R.id.reserve_friend_choose);
        reserve_friend_choose.setText(LanguageUtils.getString(R.string.reserve_friend_member));
        reserve_friend_list = (ListView) findViewById(R.id.reserve_friend_list);
        reserve_group_list = (ListView) findViewById(R.id.reserve_group_list);
        reserve_friend_sel = (RecyclerView) findViewById(R.id.reserve_friend_sel);
        reserve_friend_confim = (TextView) findViewById(R.id.reserve_friend_confim);
        // Also sets the confirm button's look and count from any carried-over picks.
        chooseView();
    }

    @Override
    protected void after() {
        super.after();
        // Only sends the request; the group list is built later, when a successful GroupResponse
        // arrives.
        XmppManager.getInstance().getUserGroup("1");
    }

    private void initData() {
        // Fills members first so the adapter starts with the pre-checked friend rows.
        initFriends();
        memAdapter = new ChoiceMemberAdapter<>(this, members);
        reserve_friend_list.setAdapter(memAdapter);
        groupAdapter = new ReserveGroupAdapter(this, groups);
        reserve_group_list.setAdapter(groupAdapter);
        reserve_friend_sel.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        selAdapter = new ReserveSelAdapter(this, selects);
        reserve_friend_sel.setAdapter(selAdapter);
    }

    private void initListener() {
        reserve_friend_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseType = !chooseType;
                chooseView();
            }
        });
        reserve_friend_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked the confirm button does nothing and the screen stays open.
                if (selects.size() == 0) {
                    return;
                }
                ReserveEvent reserveEvent = new ReserveEvent(selects);
                EventBus.getDefault().post(reserveEvent);
                finish();
            }
        });
        memAdapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View childView, int position) {
                // Friend rows route to the shared toggle with isGroup false; group rows do the
                // same from ReserveGroupAdapter with true.
                onMemberSel(false, position);
            }
        });
    }

    /**
     * Toggles the friend or group at position, then rebuilds selects from the checked flags of
     * both lists. With nine picks already made, only unchecking is allowed: if selects holds 9 and
     * the tapped row is unchecked, a toast shows and nothing changes, while tapping a checked row
     * unchecks it and the rebuild leaves 8.
     */
    public void onMemberSel(boolean isGroup, int position) {
        if (isGroup) {
            if (selects.size() >= 9 && !groups.get(position).isCheck.get()) {
                ToastUtils.toast(LanguageUtils.getString(R.string.reserve_friend_error));
                return;
            } else {
                groups.get(position).clickChoice();
            }
        } else {
            if (selects.size() >= 9 && !members.get(position).isCheck()) {
                ToastUtils.toast(LanguageUtils.getString(R.string.reserve_friend_error));
                return;
            } else {
                members.get(position).clickChoice();
            }
        }
        // selects is rebuilt rather than patched, so it ends up with friends first (type 0) and
        // then groups (type 1), whatever order they were tapped in. Carried-over groups are kept
        // until the group list has loaded.
        List<ReserveSelBean> pendingGroups = new ArrayList<>();
        if (!groupsLoaded) {
            for (ReserveSelBean bean : selects) {
                if (bean.groupVm != null) {
                    pendingGroups.add(bean);
                }
            }
        }
        // Cleared only after the pending group picks were saved aside, since they are taken from
        // the old contents.
        selects.clear();

        int size = members.size();
        for (int i = 0; i < size; i++) {
            if (members.get(i).isCheck()) {
                ReserveSelBean reserveSelBean = new ReserveSelBean();
                reserveSelBean.type = 0;
                reserveSelBean.memberVm = members.get(i);
                selects.add(reserveSelBean);
            }
        }
        // Once groups have loaded, pendingGroups is empty and group picks come only from checked
        // rows in groups.
        selects.addAll(pendingGroups);
        int groupSize = groups.size();
        for (int i = 0; i < groupSize; i++) {
            if (groups.get(i).isCheck.get()) {
                ReserveSelBean reserveSelBean = new ReserveSelBean();
                reserveSelBean.type = 1;
                reserveSelBean.groupVm = groups.get(i);
                selects.add(reserveSelBean);
            }
        }
        groupAdapter.notifyDataSetChanged();
        memAdapter.notifyDataSetChanged();
        selAdapter.notifyDataSetChanged();
        // The label becomes the done text followed by the count, so three picks show it with "(3)"
        // and the pressed background.
        int selCount = selects.size();
        if (selCount == 0) {
            reserve_friend_confim.setBackgroundResource(R.drawable.shape_cylinder_main_n);
            reserve_friend_confim.setText(getString(R.string.done));
        } else {
            reserve_friend_confim.setBackgroundResource(R.drawable.shape_cylinder_main_p);
            reserve_friend_confim.setText(getString(R.string.done) + "(" + selCount + ")");
        }
    }

    /**
     * Loads the logged-in user's friends from FriendSql and wraps each one in a row model. A null
     * list gives no rows, and entries that are null or have no friend user are skipped. A row is
     * pre-checked when its jid matches the memberVm jid of any pick in selects.
     */
    public void initFriends() {
        members.clear();

        List<FriendModel> friendList = FriendSql.query(Variables.getInstance().getJid());
        int size = 0;
        if (friendList != null) {
            size = friendList.size();
        }
        for (int i = 0; i < size; i++) {
            FriendModel friend = friendList.get(i);
            if (friend == null || friend.getFriend() == null) {
                continue;
            }
            ItemChoiceMemberVm itemChoiceMemberVm = new ItemChoiceMemberVm(friend.getFriend(),
                    friend.getMemoName(), isCheckEnable(friend.getFriendJid()), this, friend.getIsSecurity());

            int selSize = selects.size();
            for (int j = 0; j < selSize; j++) {
                if (selects.get(j).memberVm != null && itemChoiceMemberVm.getJid().equals(selects.get(j).memberVm.getJid())) {
                    itemChoiceMemberVm.setCheck(true);
                }
            }
            members.add(itemChoiceMemberVm);
        }
    }

    /**
     * The result becomes the enable flag of each friend row, so only the row whose jid equals the
     * logged-in jid gets false.
     */
    public boolean isCheckEnable(String friendJid) {
        // 自己不允许操作
        return !Variables.getInstance().getJid().equals(friendJid);
    }

    /**
     * Shows one list and hides the other according to chooseType, then refreshes the confirm
     * button the same way the end of onMemberSel does.
     */
    private void chooseView() {
        if (!chooseType) {
            reserve_friend_choose.setText(LanguageUtils.getString(R.string.reserve_friend_member));
            reserve_friend_list.setVisibility(View.VISIBLE);
            reserve_group_list.setVisibility(View.GONE);
        } else {
            reserve_friend_choose.setText(LanguageUtils.getString(R.string.reserve_friend_group));
            reserve_friend_list.setVisibility(View.GONE);
            reserve_group_list.setVisibility(View.VISIBLE);
        }
        int selCount = selects.size();
        if (selCount == 0) {
            reserve_friend_confim.setBackgroundResource(R.drawable.shape_cylinder_main_n);
            reserve_friend_confim.setText(getString(R.string.done));
        } else {
            reserve_friend_confim.setBackgroundResource(R.drawable.shape_cylinder_main_p);
            reserve_friend_confim.setText(getString(R.string.done) + "(" + selCount + ")");
        }
    }

    /**
     * Only successful responses for these two actions rebuild the groups; other responses are
     * ignored.
     */
    public void onEventMainThread(GroupResponse msg) {
        if (msg.isState()) {
            switch (msg.getAction()) {
                case "get_groups_v2":
                case "get_members_v3":
                    initGroups();
                    break;
            }
        }
    }

    /**
     * Reloads the user's groups from GroupSql and pre-checks each group whose jid matches the
     * group of a pick in selects. The old group beans stay in selects until the next onMemberSel.
     * Because groupsLoaded is now true, that call drops them and re-adds each group from its
     * checked row here.
     */
    public void initGroups() {
        groups.clear();
        groupsLoaded = true;
        List<GroupModel> groupModels = GroupSql.queryUserGroup(Variables.getInstance().getJid());
        int count = groupModels.size();
        for (int i = 0; i < count; i++) {
            ItemGroupVm itemGroupVm = new ItemGroupVm(groupModels.get(i), true);

            int selSize = selects.size();
            for (int j = 0; j < selSize; j++) {
                if (selects.get(j).groupVm != null && groupModels.get(i).getGroupJid().equals(selects.get(j).groupVm.getGroup().getGroupJid())) {
                    itemGroupVm.isCheck.set(true);
                }
            }
            groups.add(itemGroupVm);
        }
        groupAdapter.notifyDataSetChanged();
    }
}
