/*
 * Runs the group chat screen on top of ChatActivity. It adds an '@' mention picker to the input
 * box, a strip of members taken from the group call status, and title buttons for chat settings
 * and AgoraAddActivity. init fills the strip from the call info that BaseApp holds for this chat
 * jid. onEventMainThread(AgoraGroupResponse) later rebuilds the same members list and stores fresh
 * info back into BaseApp, so the strip and BaseApp stay in step. after() asks the XMPP server for
 * group details and members, and the matching GroupResponse hooks the view model's burn data into
 * the chat function data.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.agora.agoragroup.AgoraCallingUtil;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupInfo;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupSignaExtra;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserGroupModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserGroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.adapter.AgoraGroupChatAdapter;
import com.galvatra.mliao.vm.ChatMsgGroupVm;
import com.galvatra.mliao.widget.TitleLayout;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.AgoraGroupResponse;
import com.galvatra.mliao.xmpp.response.GroupResponse;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupActivity extends ChatActivity {
    private ChatMsgGroupVm mChatMsgGroupVm;
    /**
     * Request code for the member picker. onActivityResult acts only when a result carries this
     * code together with ChoiceUserActivity.RESULT_CODE and non-null data.
     */
    private static final int REQUEST_CODE = 7001;
    private RelativeLayout new_chat_group_layout;
    private TextView new_chat_burn;
    private EditText mEditText;
    private RecyclerView new_chat_group_list;
    /**
     * Holds one UserModel for each call member that has a local UserSql record. mMemberAdapter is
     * built over it, and it is cleared, refilled and followed by notifyDataSetChanged in both init
     * and the call status handler.
     */
    private List<UserModel> members = new ArrayList<>();
    private AgoraGroupChatAdapter mMemberAdapter;
    private ArrayList<String> arrayList = new ArrayList<>();

    /**
     * Builds the shared chat intent with "1" as its third argument and points it at this activity.
     */
    public static Intent createStartIntent(Context context, String userJid, String chatJid) {
        Intent i = createStartIntent(userJid, chatJid, "1");
        i.setClass(context, ChatGroupActivity.class);
        return i;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mEditText = findViewById(R.id.new_chat_edit);
        mEditText.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                             }

                                             // count is the number of characters newly inserted at
                                             // start. The picker opens when a single '@' is typed,
                                             // but not when longer pasted text contains '@' or
                                             // when text is deleted.
                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 // typing a single '@' opens the member picker for a mention
                                                 if (count == 1 && s.charAt(start) == '@') {
                                                     ChoiceUserActivity.start(ChatGroupActivity.this, mChatJid, REQUEST_CODE);
                                                 }
                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {
                                             }
                                         }
        );
        new_chat_group_layout = findViewById(R.id.new_chat_group_layout);
        // Starts hidden, and is shown only once call info with at least two members is known for
        // this chat.
        new_chat_group_layout.setVisibility(View.GONE);
        new_chat_group_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the call screen only if calling is allowed, the group id (the jid without
                // its service part) can be joined, and BaseApp still holds info for the jid. That
                // info is marked AGORA_CALL_JOIN before it is passed to AgoraGroupActivity.
                if (AgoraCallingUtil.canCalling()) {
                    if (AgoraCallingUtil.canJoin(JidFactory.deleteService(mChatJid)) && BaseApp.getInfo(mChatJid) != null) {
                        BaseApp.getInfo(mChatJid).mRequestType = AgoraGroupInfo.AGORA_CALL_JOIN;
                        startActivity(AgoraGroupActivity.createIntent(ChatGroupActivity.this, BaseApp.getInfo(mChatJid)));
                    }
                }
            }
        });

        new_chat_group_list = findViewById(R.id.new_chat_group_list);
        // Lays out five member avatars per row.
        new_chat_group_list.setLayoutManager(new GridLayoutManager(this, 5));
        mMemberAdapter = new AgoraGroupChatAdapter(this, members);
        // Tapping any avatar runs the same checks and opens the same call screen as tapping the
        // strip itself.
        mMemberAdapter.setChildClickListener(new BaseRecyclerAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View childView, int position) {
                if (AgoraCallingUtil.canCalling()) {
                    if (AgoraCallingUtil.canJoin(JidFactory.deleteService(mChatJid)) && BaseApp.getInfo(mChatJid) != null) {
                        BaseApp.getInfo(mChatJid).mRequestType = AgoraGroupInfo.AGORA_CALL_JOIN;
                        startActivity(AgoraGroupActivity.createIntent(ChatGroupActivity.this, BaseApp.getInfo(mChatJid)));
                    }
                }
            }
        });
        new_chat_group_list.setAdapter(mMemberAdapter);

        // Fills the strip once from cached call info. With no jid, no info or fewer than two
        // members, the strip stays hidden. Example: three cached members, two of them with a
        // UserSql record, show the strip with two avatars.
        members.clear();
        if (!TextUtils.isEmpty(mChatJid) && BaseApp.getInfo(mChatJid) != null) {
            int size = BaseApp.getInfo(mChatJid).members.size();
            if (size >= 2) {
                new_chat_group_layout.setVisibility(View.VISIBLE);
                for (int j = 0; j < size; j++) {
                    UserModel userModel = UserSql.queryUser(BaseApp.getInfo(mChatJid).members.get(j).jid);
                    if (userModel != null) {
                        members.add(userModel);
                    }
                }
                mMemberAdapter.notifyDataSetChanged();
            } else {
                new_chat_group_layout.setVisibility(View.GONE);
            }
        } else {
            new_chat_group_layout.setVisibility(View.GONE);
        }
        new_chat_burn = findViewById(R.id.new_chat_burn);
    }

    private void isShowGroupChat() {
    }

    @Override
    protected void after() {
        super.after();
        // Looks for this chat among the current user's groups. Every path ends in exactly one
        // getGroupInfo call, and getGroupInfo itself does nothing for an empty jid.
        List<UserGroupModel> list = UserGroupSql.query(Variables.getInstance().getJid());
        if (list != null) {
            boolean isGroup = false;
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(mChatJid)) {
                    // replace removes every "@mc" in the jid, so "g1@mc" becomes "g1" before it is
                    // compared with each gid.
                    String mCurrentId = mChatJid.replace("@mc", "");
                    if (mCurrentId.equals(list.get(i).getGid())) {
                        isGroup = true;
                        getGroupInfo();
                        break;
                    }
                }
            }
            if (!isGroup) {
                getGroupInfo();
            }
        } else {
            getGroupInfo();
        }
    }


    /**
     * Sends two XMPP requests for the bare group id, one for group details and one for members.
     * Their answers arrive later as events, such as the get_group_information_v2 GroupResponse
     * handled below.
     */
    private void getGroupInfo() {
        if (!TextUtils.isEmpty(mChatJid)) {
            String mCurrentId = mChatJid.replace("@mc", "");
            XmppManager.getInstance().getGroupInformationV2(mCurrentId);
            ArrayList<String> arrayList = new ArrayList<>();
            XmppManager.getInstance().getMembersV3(mCurrentId, arrayList);
        }
    }

    /**
     * Asks for the group's call status using the jid without its service part. The answer is
     * handled by onEventMainThread(AgoraGroupResponse) when its query type is get_call_status.
     */
    private void getGroupChat() {
        AgoraGroupSignaExtra agoraGroupSignaExtra = new AgoraGroupSignaExtra();
        agoraGroupSignaExtra.gid = JidFactory.deleteService(mChatJid);
        XmppManager.getInstance().getAgoraGroupAbout("get_call_status", agoraGroupSignaExtra.toJson());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appends the picked name to the end of the current text, not at the '@' position,
        // followed by a space. Example: "hi @" plus a member nicknamed N gives "hi @N ", and the
        // all choice gives "hi @all ". The cursor then moves to the end.
        if (requestCode == REQUEST_CODE && resultCode == ChoiceUserActivity.RESULT_CODE && data != null) {
            String text;
            if ("all".equals(data.getStringExtra("targetJid"))) {
                text = mEditText.getText() + "all ";
            } else {
                text = mEditText.getText() + getNickName(data.getStringExtra("targetJid")) + " ";
            }
            mEditText.setText(text);
            int length = mEditText.length();
            mEditText.setSelection(length);
        }
    }

    /**
     * Prefers the member's nickname stored for this group, then the nickname from the user record.
     * It returns "" for an empty jid or when neither record exists.
     */
    private String getNickName(String jid) {
        String nickName = "";
        if (TextUtils.isEmpty(jid)) {
            return nickName;
        }
        GroupMemberModel member = GroupMemberSql.queryMember(JidFactory.deleteService(mChatJid), jid);
        if (member == null || TextUtils.isEmpty(member.getNickName())) {
            UserModel user = UserSql.queryUser(jid);
            if (user != null) {
                nickName = user.getNickName();
            }
        } else {
            nickName = member.getNickName();
        }
        return nickName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_chat_group;
    }

    @Override
    public TitleLayout createTitle() {
        // Reads mChatMsgGroupVm, so it relies on createChatMsgVm having run first. The second
        // right button, which opens AgoraAddActivity, shows only when the locally stored group has
        // at most 9 members: 9 members show it and 10 hide it. Without a stored group or member
        // list it stays hidden.
        TitleLayout title = findViewById(R.id.new_chat_title);
        title.setMidText(mChatMsgGroupVm.getTitle());
        title.setLeftClickListener(v -> back(null));
        title.setRightClickListener(v -> ChatSettingActivity.start(this, mChatType, mChatJid));
        title.setRight2Visibility(View.GONE);
        GroupModel groupModel = GroupSql.queryGroup(mChatJid);
        if (groupModel != null && groupModel.getMembers() != null) {
            if (groupModel.getMembers().size() <= 9) {
                title.setRight2Visibility(View.VISIBLE);
                title.setRight2ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AgoraAddActivity.start(ChatGroupActivity.this, mChatJid);
                    }
                });
            } else {
                title.setRight2Visibility(View.GONE);
            }
        }
        return title;
    }

    @Override
    public void toUserInfo(ItemMsgContentData msgContentData) {
        // Messages of item type 24 open nothing. For other messages, a friend of the current user
        // gets the plain profile, and anyone else gets it with the bare group id, e.g. "g1" for
        // the chat "g1@mc".
        if (msgContentData.getItemType() != 24) {
            String jid = msgContentData.senderJid;
            boolean isFriend = FriendSql.isFriend(mUserJid, jid);
            if (isFriend) {
                UserInfoActivity.start(this, jid);
            } else {
                String groupJid = mChatJid.replace("@mc", "");
                UserInfoActivity.start(this, jid, true, groupJid);
            }
        }
    }

    @Override
    public ChatMsgGroupVm createChatMsgVm() {
        // The factory builds the vm with this chat's jids and type. ViewModelProviders reuses a vm
        // already kept for this activity instead of calling the factory again.
        mChatMsgGroupVm = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new ChatMsgGroupVm(mUserJid, mChatJid, mChatType);
            }
        }).get(ChatMsgGroupVm.class);
        return mChatMsgGroupVm;
    }

    /**
     * Acts only on a successful get_call_status answer that has a member list and whose gid
     * matches this chat. With two or more members, it refills the strip, copies the head and
     * nickname from UserSql into each call member that has a record, and stores a new
     * AgoraGroupInfo in BaseApp keyed by gid. With fewer members, it removes BaseApp's info for
     * that gid and hides the strip. Members without a local record stay in the stored info but are
     * left out of the strip.
     */
    public void onEventMainThread(AgoraGroupResponse response) {
        if (response != null) {
            if (response.isState()) {
                if (response.getData() != null) {
                    if (response.getData().members != null) {
                        if ("get_call_status".equals(response.getQuery_type())) {
                            // mChatJid still carries the service suffix and gid does not, so the
                            // suffix is removed before comparing.
                            if (!TextUtils.isEmpty(mChatJid) && JidFactory.deleteService(mChatJid).equals(response.data.gid)) {
                                int size = response.data.members.size();
                                if (size >= 2) {
                                    new_chat_group_layout.setVisibility(View.VISIBLE);
                                    members.clear();
                                    for (int j = 0; j < size; j++) {
                                        UserModel userModel = UserSql.queryUser(response.data.members.get(j).jid);
                                        if (userModel != null) {
                                            members.add(userModel);
                                            response.data.members.get(j).mUserHead = userModel.getHead();
                                            response.data.members.get(j).mUserName = userModel.getNickName();
                                        }
                                    }
                                    AgoraGroupInfo info = new AgoraGroupInfo();
                                    info.gid = response.data.gid;
                                    info.members = new ArrayList<>();
                                    info.members.addAll(response.data.members);
                                    BaseApp.putInfo(info.gid, info);
                                    mMemberAdapter.notifyDataSetChanged();
                                } else {
                                    BaseApp.removeInfo(response.data.gid);
                                    new_chat_group_layout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On the group information answer, starts observing the vm's burn data for this activity's
     * lifecycle. From then on, each non-null value copies its group burn time into the chat
     * function data.
     */
    public void onEventMainThread(GroupResponse response) {
        if (response.getAction().equals("get_group_information_v2")) {
            getChatMsgVm().getBurn().observe(this, data -> {
                if (data != null) {
                    getChatMsgVm().getChatFuncData().setGroupBurnTime(data.getGroupBurnTime());
                }
            });
        }
    }

}
