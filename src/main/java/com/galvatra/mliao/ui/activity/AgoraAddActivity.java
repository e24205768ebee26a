/*
 * Lets the user pick group members for a multi-party video call, either to start a new call on the
 * group named by the "targetJid" extra or to invite more people into a running call passed as the
 * "agora_group_info" extra. initGroups rebuilds members from the local group and user tables,
 * checks entries whose jid is in selJid, and disables entries already in the running call. The
 * list click listener toggles an entry and records it in selJid, and initAddChoose then syncs
 * chooseList, shown in the grid, from members. Because selJid outlives each rebuild, the search
 * box and the user-search reply can reload and filter members without losing choices. The start
 * button either sends an invite through XmppManager or, after the WebRTC permission check, opens
 * AgoraGroupActivity.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.R;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupInfo;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupSignaExtra;
import com.galvatra.mliao.agora.agoragroup.UserStatusData;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.adapter.AgoraAddAdapter;
import com.galvatra.mliao.ui.adapter.ChoiceMemberAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;
import com.galvatra.mliao.vm.ItemGroupMemberVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.AgoraGroupResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 选择添加至群
 */

public class AgoraAddActivity extends BaseActivity {
    /**
     * Minimum gap in milliseconds between two accepted taps on the start button.
     */
    public static final long TIME_INTERVAL = 1000;
    private TextView group_add_back, group_add_start;
    private EditText group_add_search;
    private RecyclerView agora_add_choose;
    private ListView agora_add_list;
    private ChoiceMemberAdapter<ItemChoiceMemberVm> adapter;
    private AgoraAddAdapter agoraAddAdapter;
    private String search;
    private GroupModel group;
    /**
     * Entries shown in the list; initGroups rebuilds it and searchFriends narrows it in place, so
     * it holds only the matching subset while a keyword is typed.
     */
    private List<ItemChoiceMemberVm> members = new ArrayList<ItemChoiceMemberVm>();
    /**
     * Chosen entries shown in the grid and used on start; initAddChoose matches by jid, so a jid
     * is added only when it is absent.
     */
    private List<ItemChoiceMemberVm> chooseList = new ArrayList<>();
    private String mUserJid = Variables.getInstance().getJid();
    private String mGroupJid;
    /**
     * Null when opened by the groupJid start overload; when set, the start button invites into
     * this call instead of starting a new one.
     */
    private AgoraGroupInfo mGroupInfo;
    //选择的成员
    private HashMap<String, Boolean> selJid = new HashMap<>();
    private int selCount = 0;
    /**
     * Time of the last accepted start-button tap, compared against TIME_INTERVAL.
     */
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agora_add);
        mGroupJid = getIntent().getStringExtra("targetJid");
        group_add_back = (TextView) findViewById(R.id.group_add_back);
        group_add_start = (TextView) findViewById(R.id.group_add_start);
        group_add_search = (EditText) findViewById(R.id.group_add_search);
        agora_add_choose = (RecyclerView) findViewById(R.id.agora_add_choose);
        agora_add_list = (ListView) findViewById(R.id.agora_add_list);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // If the group is not in the local table, no adapter or listener is set up and the screen
        // stays empty.
        group = GroupSql.queryGroup(mGroupJid);
        mGroupInfo = (AgoraGroupInfo) getIntent().getSerializableExtra("agora_group_info");
        if (group != null) {
            initGroups(true);
            // 默认必须选中自己
            selJid.put(Variables.getInstance().getJid(), true);
            adapter = new ChoiceMemberAdapter<>(this, members);
            agora_add_list.setAdapter(adapter);

            // The chosen-member grid shows five entries per row.
            agora_add_choose.setLayoutManager(new GridLayoutManager(this, 5));
            agoraAddAdapter = new AgoraAddAdapter(this, chooseList);
            agora_add_choose.setAdapter(agoraAddAdapter);

            setListen();

            // Runs once after setup to fill chooseList from the initial check states and give the
            // start button its first background.
            initAddChoose();
        }
    }

    /**
     * adapter中ui的点击监听
     */
    private void setListen() {
        adapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.item_friends_container:
                        // Once chooseList holds 9 entries, tapping an unchecked entry only shows a
                        // toast; tapping a checked entry still unchecks it.
                        if (chooseList.size() >= 9 && !members.get(position).isCheck()) {
                            ToastUtil.showLong(AgoraAddActivity.this, LanguageUtils.getString(R.string.agoraAddActivity_more));
                        } else {
                            members.get(position).clickChoice();
                            if (members.get(position).isCheck()) {
                                // selJid is updated here because the list items are recreated on
                                // every reload and only selJid carries the choice across.
                                selJid.put(members.get(position).getJid(), true);
                            } else if (selJid.containsKey(members.get(position).getJid())) {
                                selJid.remove(members.get(position).getJid());
                            }
                            adapter.notifyDataSetChanged();
                            initAddChoose();
                        }
                        break;

                }
            }
        });
        group_add_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        group_add_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                // Debounce: with taps at 0 ms and 600 ms, the second is ignored (600 < 1000); a
                // tap at 1200 ms is accepted and becomes the new reference time.
                if (nowTime - mLastClickTime >= TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    if (mGroupInfo != null) {
                        //邀请
                        inviteMembers();
                    } else {
                        // A new call needs at least 2 chosen entries, the same threshold
                        // initAddChoose uses to show the button as active.
                        if (chooseList.size() > 1) {
                            PermissionUtils.reqWebRtc(AgoraAddActivity.this, PermissionUtils.REQUEST_WEBRTC, new PermissionResult() {
                                @Override
                                public void onGranted() {
                                    startVideoChat();
                                }

                                @Override
                                public void onDenied() {
                                    PermissionDialog dialog = new PermissionDialog(AgoraAddActivity.this, LanguageUtils.getString(R.string.permossion_audio));
                                    dialog.show();
                                }
                            });
                        }
                    }

                }
            }
        });
        group_add_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // searchFriends narrows members in place, so the whole group is reloaded before
                // each keystroke's filter. Clearing the box reloads the whole group.
                search = s.toString();
                if (!TextUtils.isEmpty(search)) {
                    initGroups(false);
                    searchFriends(search);
                } else {
                    initGroups(true);
                }
                adapter.setData(members);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends an "invite" request naming every chosen jid and closes the screen, but only while the
     * chosen count plus the call's current user count stays at or below 9; with 3 users in the
     * call and 7 chosen the sum is 10, so only the toast appears. An empty choice returns
     * silently.
     */
    private void inviteMembers() {
        int size = chooseList.size();
        if(size==0)
            return ;
        if (size + mGroupInfo.getmUsersSize() > 9) {
            ToastUtil.showLong(AgoraAddActivity.this, LanguageUtils.getString(R.string.agoraAddActivity_more));
        } else {
            AgoraGroupSignaExtra extra = new AgoraGroupSignaExtra();
            extra.gid =JidFactory.deleteService(mGroupInfo.gid);
            extra.members =new ArrayList<>();
            for(int i=0;i<size;i++)
            {
                extra.members.add(chooseList.get(i).getJid());
            }
            XmppManager.getInstance().getAgoraGroupAbout("invite",extra.toJson());
            finish();
        }
    }

    /**
     * Builds an outgoing video call request whose members are the chosen entries (name, head,
     * jid), stores it in BaseApp.infoHashMap under the group jid and opens AgoraGroupActivity with
     * it; AgoraGroupActivity.createIntent(Context, long, String) later looks the call up in that
     * map by gid.
     */
    private void startVideoChat() {
        ArrayList<UserStatusData> datas = new ArrayList<>();
        for (int i = 0; i < chooseList.size(); i++) {
            UserStatusData data = new UserStatusData();
            data.mUserName = chooseList.get(i).name;
            data.mUserHead = chooseList.get(i).head;
            data.jid = chooseList.get(i).getJid();
            datas.add(data);
        }
        AgoraGroupInfo info = new AgoraGroupInfo();
        info.members = datas;
        info.mCallType = "video";
        info.mRequestType = AgoraGroupInfo.AGORA_CALL_REQUEST;
        info.gid = mGroupJid;
        BaseApp.infoHashMap.put(info.gid, info);
        startActivity(AgoraGroupActivity.createIntent(AgoraAddActivity.this, info));
        finish();
    }

    /**
     * 搜索好友
     */
    public void searchFriends(String search) {
        if (PinYinUtils.isContainChinese(search)) {
            search = PinYinUtils.getPingYin(search);
        }
        // 名称已转为小写比较，关键字同样转为小写
        if (search != null) {
            search = search.toLowerCase();
        }
        int size = members.size();
        List<ItemChoiceMemberVm> temp = new ArrayList<>();
        String memo;
        ItemChoiceMemberVm friendModel;
        for (int i = 0; i < size; i++) {
            friendModel = members.get(i);
            memo = friendModel.getMemoName();
            // Entries with an empty memo name are dropped even if their jid would match.
            if (!TextUtils.isEmpty(memo)) {
                if (friendModel.getJid().toLowerCase().contains(search)) {
                    temp.add(friendModel);
                } else {
                    if (PinYinUtils.isContainChinese(friendModel.getMemoName())) {
                        String name = PinYinUtils.getPingYin(friendModel.getMemoName());
                        if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(search)) {
                            temp.add(friendModel);
                        }
                    } else {
                        String name = friendModel.getMemoName();
                        if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(search)) {
                            temp.add(friendModel);
                        }
                    }
                }
                // Rechecks chosen entries so the filtered list still shows earlier choices.
                if (selJid.containsKey(friendModel.getJid())) {
                    friendModel.setCheck(true);
                }
            }
        }
        members.clear();
        members.addAll(temp);
    }

    /**
     * 加载群成员列表
     */
    public void initGroups(boolean isFirst) {
        UserModel user;
        ItemChoiceMemberVm model;
        members.clear();
        List<GroupMemberModel> groupMembers = group.getMembers();
        // A null member list is treated as an empty group.
        int size = groupMembers == null ? 0 : groupMembers.size();
        for (int i = 0; i < size; i++) {
            user = UserSql.queryUser(groupMembers.get(i).getUserJid());
            if (user == null) {
                if (isFirst) {
                    XmppManager.getInstance().loadVCardIfNull(groupMembers.get(i).getUserJid());
                }
                continue;
            } else {
                model = new ItemGroupMemberVm(user, FriendSql.queryMenoName(mUserJid, user.getJid()), !mUserJid.equals(user.getJid()), false, true,this);
            }
            members.add(model);
            // Items are newly created on each rebuild, so their check state is restored from
            // selJid.
            if (selJid.containsKey(model.getJid())) {
                model.setCheck(true);
            }
            // People already in the running call can't be toggled. A call member's jid has to
            // equal the item's jid.
            if (mGroupInfo != null && mGroupInfo.members != null) {
                int infoSize = mGroupInfo.members.size();
                for (int k = 0; k < infoSize; k++) {
                    if (model.getJid().equals(mGroupInfo.members.get(k).jid)) {
                        model.setCheckEnable(false);
                    }
                }

            }
        }
    }

    /**
     * 各种增删
     */
    private void initAddChoose() {
        int size = members.size();
        int flag;
        for (int i = 0; i < size; i++) {
            if (!members.get(i).isCheck() && members.get(i).isCheckEnable()) {
                flag = -1;
                for (int j = 0; j < chooseList.size(); j++) {
                    if (chooseList.get(j).getJid().equals(members.get(i).getJid()))
                        flag = j;
                }
                if (flag >= 0)
                    chooseList.remove(flag);
            } else {
                boolean has = false;
                for (int j = 0; j < chooseList.size(); j++) {
                    if (chooseList.get(j).getJid().equals(members.get(i).getJid())) {
                        has = true;
                    }
                }
                if (!has)
                    chooseList.add(members.get(i));
            }
        }
        //邀请成员时去除已在成员内的成员
        if (mGroupInfo != null && mGroupInfo.members != null) {
            // In invite mode this step drops people already in the call, including the disabled
            // entries the loop above added, so only new invitees remain and one is enough to
            // activate the button.
            int memberCount = mGroupInfo.members.size();
            HashMap<String, String> hashMap = new HashMap<>();
            for (int m = 0; m < memberCount; m++) {
                hashMap.put(mGroupInfo.members.get(m).jid, "");
            }
            // Removal goes through the iterator so the list can shrink while it is being walked.
            Iterator<ItemChoiceMemberVm> itr = chooseList.iterator();
            while (itr.hasNext()) {

                ItemChoiceMemberVm vm = itr.next();

                if (hashMap.containsKey(vm.getJid())) {

                    itr.remove();

                }

            }
            if (chooseList.size() <= 0) {
                group_add_start.setBackgroundResource(R.drawable.shape_cylinder_main_n);
            } else {
                group_add_start.setBackgroundResource(R.drawable.shape_cylinder_main_p);
            }
        } else {
            // For a new call the button shows as active only with at least 2 chosen entries.
            if (chooseList.size() <= 1) {
                group_add_start.setBackgroundResource(R.drawable.shape_cylinder_main_n);
            } else {
                group_add_start.setBackgroundResource(R.drawable.shape_cylinder_main_p);
            }
        }

        agoraAddAdapter.notifyDataSetChanged();
    }

    /**
     * 打开添加成员页面
     *
     * @param groupJid
     */
    public static void start(Context ctx,
                             @NonNull String groupJid) {
        final Intent intent = new Intent(ctx, AgoraAddActivity.class);
        intent.putExtra("targetJid", groupJid);
        ctx.startActivity(intent);
    }

    public static void start(Context ctx,
                             AgoraGroupInfo info) {
        final Intent intent = new Intent(ctx, AgoraAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("agora_group_info", info);
        if (info.gid.contains("@mc")) {
            intent.putExtra("targetJid", info.gid);
        } else {
            intent.putExtra("targetJid", info.gid + "@mc");
        }
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * Handles only "invite" replies: success shows a toast and closes the screen, failure shows
     * the reply's result text.
     */
    public void onEventMainThread(AgoraGroupResponse response) {
        if(response==null || !response.getQuery_type().equals("invite"))
            return ;
        if (response.isState()) {
            ToastUtil.showLong(AgoraAddActivity.this, LanguageUtils.getString(R.string.agoraAddActivity_invite));
            finish();

        } else {
            ToastUtil.showLong(AgoraAddActivity.this, response.getResult());
        }
    }

    /**
     * After a successful "search" reply, the list is rebuilt without new vCard requests and the
     * current keyword is reapplied, so newly stored users show up under the same filter.
     */
    public void onEventMainThread(SearchUserResponse response) {
        if (response != null && response.getAction().equals("search")) {
            if (response.isState()) {
                initGroups(false);
                if (!TextUtils.isEmpty(search)) {
                    searchFriends(search);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

}
