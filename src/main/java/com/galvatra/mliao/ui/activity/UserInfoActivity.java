/*
 * Shows another user's profile screen and the actions that can be taken on that user. before()
 * reads the target jid, builds a UserInfoDetailsVm from the locally cached user row if there is
 * one, and always sends an XMPP search for that jid. init() wires the views only once that view
 * model exists. If no cached row was found, the matching SearchUserResponse creates the view model
 * later, calls init() and loads moments. The onEventMainThread methods react to friend, remark,
 * handle and group responses. moreDialog() stores the action list in mHandleList, and
 * onItemClick() later reads that same list by position.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Dialog;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.mliao.R;
import com.galvatra.mliao.agora.agoragroup.AgoraCallingUtil;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.databinding.ActivityUserInfoBinding;
import com.galvatra.mliao.dialog.DeleteFriendDialog;
import com.galvatra.mliao.dialog.ListHandleCancelDialog;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.listener.NoDoubleClickListener;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendRequestSql;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.ui.adapter.UserInfoDynamicAdapter;
import com.galvatra.mliao.ui.chat.MarkListActivity;
import com.galvatra.mliao.ui.chat.SelectFriendActivity;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.view.UserDetailsView;
import com.galvatra.mliao.vm.ChatMsgSingleVm;
import com.galvatra.mliao.vm.UserInfoDetailsVm;
import com.galvatra.mliao.vo.SelectFriendItem;
import com.galvatra.mliao.widget.DividerGridItemDecoration;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.FriendHandleResponse;
import com.galvatra.mliao.xmpp.response.FriendResponse;
import com.galvatra.mliao.xmpp.response.GroupResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;
import com.galvatra.mliao.xmpp.response.SetRemarksResponse;

import java.util.ArrayList;

/**
 * 用户信息界面
 */
@LayoutId(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity<ActivityUserInfoBinding> implements AdapterView.OnItemClickListener, UserDetailsView {

    /**
     * Intent extra key for the origin type; before() reads it with a default of 0.
     */
    public final static String TYPE_COME_FROM = "comeFrom";
    public final static int TYPE_SEARCH_USER = 1;


    /**
     * Set into mComeFromType by init() whenever the IS_GROUP extra is true, overriding whatever
     * origin the caller passed.
     */
    public final static int TYPE_GROUP_AT = 2;
    /**
     * Request code for the friend picker opened by recommendFriend(); onActivityResult() answers
     * it by sending this user's card.
     */
    private static final int REQ_PERSONAL_CARD = 1009;
    /**
     * The DIALOG_HANDLE_* values are matched in onItemClick() against ListHandleBean.getType() of
     * the entry tapped in the more dialog.
     */
    public static final int DIALOG_HANDLE_DELETE = 0;
    public static final int DIALOG_HANDLE_JOIN_BLACKLIST = 1;
    public static final int DIALOG_HANDLE_REMOVE_BLACKLIST = 2;
    public static final int DIALOG_HANDLE_REPORT = 3;
    public static final int DIALOG_HANDLE_FOLLOW = 4;
    public static final int DIALOG_HANDLE_CANCEL_FOLLOW = 5;
    public static final int DIALOG_HANDLE_REMARK = 6;

    private String mUserJid;
    /**
     * Stays null until a cached UserModel or a successful search supplies one; most actions check
     * it and do nothing while it is null.
     */
    private UserInfoDetailsVm mUserVm;
    private UserInfoDynamicAdapter mAdapter;
    private Dialog mDeleteDialog;
    /**
     * Id returned by the search call; the search callback compares it with the response uuid, so
     * results for other searches are ignored.
     */
    private String searchUUID;
    /**
     * True when the target jid equals the own jid exactly; init() then hides the menu, send and
     * add-friend controls.
     */
    private boolean isHideMenu;
    /**
     * Filled by getMsgVm() right before a person card is sent.
     */
    private ChatMsgSingleVm mSendMsgVm;
    //来自哪里：1，搜索添加好友，默认 0
    private int mComeFromType;
    private boolean isGroup = false;
    /**
     * Forwarded to ChatStrangerActivity when a message is sent to a non-friend.
     */
    private String groupJid;//如果是@传入群JID
    /**
     * Snapshot taken in moreDialog(); onItemClick() indexes into it by position, so it must come
     * from the dialog currently on screen.
     */
    private ArrayList<ListHandleBean> mHandleList;

    /**
     * Nothing starts for a null or empty jid, because TextUtils.isEmpty is true for both.
     */
    public static void start(Context context, @NonNull String jid) {
        if (!TextUtils.isEmpty(jid)) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("userJid", jid);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the plain start, plus the origin type read back in before().
     */
    public static void start(Context context, @NonNull String jid, int comeFromType) {
        if (!TextUtils.isEmpty(jid)) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("userJid", jid);
            intent.putExtra(TYPE_COME_FROM, comeFromType);
            context.startActivity(intent);
        }
    }

    /**
     * Passes group context; init() reads IS_GROUP and GROUP_JID only once a view model exists.
     */
    public static void start(Context context, @NonNull String jid, @Nullable boolean isGroup, String groupJid) {
        if (!TextUtils.isEmpty(jid)) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("userJid", jid);
            intent.putExtra("IS_GROUP", isGroup);
            intent.putExtra("GROUP_JID",groupJid);
            context.startActivity(intent);
        }
    }

    @Override
    protected void before() {
        super.before();
        // With no cached user the loading indicator is shown and mUserVm stays null, so init()
        // wires nothing and after() requests the vCard instead.
        mUserJid = getIntent().getStringExtra("userJid");
        mComeFromType = getIntent().getIntExtra(TYPE_COME_FROM, 0);
        UserModel user = UserSql.queryUser(mUserJid);
        if (user == null) {
            showLoading();
        } else {
            mUserVm = new UserInfoDetailsVm(UserInfoActivity.this, user, this);
        }
        // Sent even when the user is cached, so a cached profile is refreshed through
        // setUserModel() when the response arrives.
        searchUUID = XmppManager.getInstance().search("jid", mUserJid);
        isHideMenu = Variables.getInstance().getJid().equals(mUserJid);
    }

    @Override
    protected void init() {
        super.init();
        if (mUserVm != null) {
            mBinding.setVm(mUserVm);
            isGroup = getIntent().getBooleanExtra("IS_GROUP", false);
            groupJid = getIntent().getStringExtra("GROUP_JID");
            if (isGroup) {
                mUserVm.setGroup(isGroup);
                mComeFromType = TYPE_GROUP_AT;
            }
            initAdapter();
            // Tapping the avatar opens the full head view with the current head, nickname and
            // background from the view model.
            mBinding.relUserInfo.userInfoHead.setOnClickListener(v -> UserHeadActivity.start(v, UserInfoActivity.this, mUserVm.getHead(), mUserVm.getNickName(), mUserVm.getBackground()));
            if (isHideMenu) {
                mBinding.userInfoTitle.setRightVisibility(View.GONE);
                mBinding.userInfoSend.setVisibility(View.GONE);
                mBinding.addFriend.setVisibility(View.GONE);
            }
            mBinding.userInfoDynamicList.setEnabled(false);
            // The special-care button is hidden when the own jid equals mUserJid, with or without
            // the "@mc" suffix. That covers the own profile.
            if (!TextUtils.isEmpty(mUserJid) && (Variables.getInstance().getJid().equals(mUserJid) || Variables.getInstance().getJid().equals(mUserJid + "@mc"))){
                findViewById(R.id.special_care).setVisibility(View.GONE);
            }else {
                // Normalizes the friend jid for the FriendSql lookup: "u1" becomes "u1@mc", and
                // "u1@mc" stays unchanged.
                String friendJid = mUserJid;
                if (!mUserJid.contains("@mc")) {
                    friendJid = friendJid + "@mc";
                }
                boolean isFriend = FriendSql.isFriend(Variables.getInstance().getJid(), friendJid);
                if (isFriend) {
                    findViewById(R.id.special_care).setVisibility(View.VISIBLE);
                    // Only friends get the special-care toggle; tapping it asks the view model to
                    // add or cancel care.
                    findViewById(R.id.special_care).setOnClickListener(v -> mUserVm.addOrCancelCare());
                }else {
                    ImageView special_care = findViewById(R.id.special_care);
                    if (special_care != null){
                        special_care.setVisibility(View.GONE);
                    }
                }
            }
            findViewById(R.id.user_info_voice_chat).setVisibility(View.GONE);

            // Clicks on these ids are dispatched to onViewClick() below.
            setViewClickListener(R.id.user_info_video_chat);
            setViewClickListener(R.id.user_info_voice_chat);
            setViewClickListener(R.id.user_info_mark);
            setViewClickListener(R.id.user_info_dynamic);
            setViewClickListener(R.id.user_info_dynamic_list);

            setViewClickListener(R.id.user_info_send);
            setViewClickListener(R.id.add_friend);
            setViewClickListener(R.id.tv_mosaic_chat);
            setViewClickListener(R.id.user_info_recommend);
            // For a blacklisted user, the private-chat label is turned into plain red centered
            // text and its listener is removed, so it no longer opens toMosaicChat().
            if (FriendSql.isBlack(Variables.getInstance().getJid(), mUserJid)) {
                mBinding.tvMosaicChat.setBackgroundColor(getResources().getColor(R.color.transparence));
                mBinding.tvMosaicChat.setOnClickListener(null);
                mBinding.tvMosaicChat.setCompoundDrawables(null, null, null, null);
                mBinding.tvMosaicChat.setText(LanguageUtils.getString(R.string.userInfoActivity_black));
                mBinding.tvMosaicChat.setTextColor(getResources().getColor(R.color.red_d9));
                mBinding.tvMosaicChat.setTextSize(14);
                mBinding.tvMosaicChat.setGravity(Gravity.CENTER);
            }
            mBinding.userInfoTitle.setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void realOnClick(View v) {
                    // The title's right button opens the action list built from the view model.
                    moreDialog();
                }
            });
        }
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.user_info_send://发消息
                sendMessage();
                break;
            case R.id.user_info_recommend://推荐好友
                recommendFriend();
                break;
            case R.id.add_friend://加好友
                toAddFriend();
                break;
            case R.id.tv_mosaic_chat://明聊
                toMosaicChat();
                break;
            case R.id.user_info_video_chat://视频
                toVideoChat();
                break;
            case R.id.user_info_voice_chat://语音
                toPhonetics();
                break;
            case R.id.user_info_mark:
                goMark();
                break;
            case R.id.user_info_dynamic:
            case R.id.user_info_dynamic_list:
                goDynamic();
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        // Horizontal strip of moment images backed by mUserVm.momentsImg; refreshMoment() redraws
        // it after the view model updates that list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.userInfoDynamicList.setLayoutManager(linearLayoutManager);
        mBinding.userInfoDynamicList.addItemDecoration(new DividerGridItemDecoration(this, 8));
        mAdapter = new UserInfoDynamicAdapter(this, mUserVm.momentsImg);
        mBinding.userInfoDynamicList.setAdapter(mAdapter);
        mAdapter.setItemClick((itemView, position) -> goDynamic());
    }

    @Override
    protected void after() {
        super.after();
        if (mUserVm != null) {
            mUserVm.loadMoments();
        } else {
            XmppManager.getInstance().loadVCard(mUserJid);
        }

    }

    @Override
    public boolean backDialog() {
        if (mUserVm != null) {
            mUserVm.cancelRequest();
        }
        return super.backDialog();
    }

    /**
     * 搜索回调
     */
    public void onEventMainThread(SearchUserResponse response) {
        // Does nothing when no search id was stored or the response belongs to another search.
        if (TextUtils.isEmpty(searchUUID)) {
            return;
        }
        if (searchUUID.equals(response.getUuid())) {
            dismissLoading();
            if (response.isState()) {
                UserModel user = UserSql.queryUser(mUserJid);
                if (user != null) {
                    // First arrival (cache miss): build the view model, run init() to wire the
                    // views, then load moments, because after() skipped that step. Later arrivals
                    // only swap in the refreshed model.
                    if (mUserVm == null) {
                        mUserVm = new UserInfoDetailsVm(UserInfoActivity.this, user, this);
                        init();
                        mUserVm.loadMoments();
                    } else {
                        mUserVm.setUserModel(user);
                    }
                    return;
                }
            }
            // A failed search or a missing row shows an error only when nothing was cached; a
            // cached profile keeps showing silently.
            if (mUserVm == null) {
                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_get_userinfo_faile));
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops any voice playback from the view model when the screen leaves the foreground.
        super.onPause();
        if (mUserVm != null) {
            mUserVm.stopPlayVoice();
        }
    }

    /**
     * 好友回调
     */
    public void onEventMainThread(FriendResponse response) {
        switch (response.getAction()) {
            case "requestFriend":
                dismissLoading();
                if (response.isState()) {
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_requset_suc));
                } else {
                    ToastUtils.toast(response.getResult());
                }
                break;
            case "requestDeleteFriend":
                // On success, local friend, message, news and friend-request rows for this pair
                // are removed before returning to the main screen.
                if (response.isState()) {
                    String userJid = Variables.getInstance().getJid();
                    FriendSql.deleteFriend(userJid, mUserJid);
                    MessageSql.delete(userJid, mUserJid);
                    NewsSql.delete(userJid, mUserJid);
                    FriendRequestSql.delete(userJid, mUserJid);
                    startActivity(new Intent(UserInfoActivity.this, MainActivity.class));
                    ToastUtils.toastDeleteSuccess(UserInfoActivity.this);
                } else {
                    ToastUtils.toast(response.getResult());
                }
                break;
            case "addFriend":
                //增加好友回调
                if (response.isState() && mUserJid.equals(response.getFriendJid())) {
                    UserModel user = UserSql.queryUser(mUserJid);
                    if (user != null) {
                        mUserVm.setUserModel(user);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出更多选项
     */
    public void moreDialog() {
        // Header example: memo name "Boss" with nickname "Tom" gives "Boss(Tom)"; without a memo
        // name, only "Tom" is shown.
        if (mUserVm != null) {
            mHandleList = mUserVm.getHandleList();
            ListHandleCancelDialog dialog = new ListHandleCancelDialog(this, mHandleList, this);
            dialog.addHead(mUserVm.isExistMemoName() ? (mUserVm.getShowName() + "(" + mUserVm.getNickName() + ")") : (mUserVm.getNickName()));
            dialog.show();
        }
    }

    /**
     * 推荐好友
     */
    public void recommendFriend() {
        // Opens the friend picker; the chosen friend receives this user's card in
        // onActivityResult().
        Intent intent = SelectFriendActivity.getIntent(UserInfoActivity.this,
                mUserJid,
                0);
        startActivityForResult(intent,REQ_PERSONAL_CARD);
    }

    /**
     * 添加好友
     */
    public void toAddFriend() {
        if (mUserVm != null) {
            SendAddFriendTextActivity.start(UserInfoActivity.this, mUserJid);
        }
    }

    /**
     * 明聊
     */

    public void toMosaicChat() {
        if (mUserVm != null) {
            // Opens a private chat between the own jid and the target.
            Intent i = ChatPriActivity.createStartIntent(UserInfoActivity.this, Variables.getInstance().getJid(), mUserJid);
            startActivity(i);
        }
    }

    /**
     * 删除好友
     */
    public void deleteFriend() {
        if (mUserVm != null) {
            // The dialog is built once and reused, so the nickname in its text is the one known
            // when it was first created.
            if (mDeleteDialog == null) {
                mDeleteDialog = createDeleteDialog();
            }
            mDeleteDialog.show();
        }
    }

    /**
     * 修改备注
     */
    public void editRemarks() {
        // The edited text comes back under request code 4001 and is sent as the new memo name in
        // onActivityResult().
        startActivityForResult(EditTextActivity.createIntent(UserInfoActivity.this,
                LanguageUtils.getString(R.string.userInfoActivity_set_mark),
                mUserVm.getShowName(),
                LanguageUtils.getString(R.string.userInfoActivity_input_mark),
                16, "", 4001), 4001);
    }

    /**
     * 视频通话
     */
    public void toVideoChat() {
        // Checks, in order: network availability, then call permissions, then
        // AgoraCallingUtil.canCalling(); the call screen opens only if all pass. A denial shows a
        // permission dialog.
        if (!Variables.getInstance().isNetWork().get()) {
            ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_toast_net_voice));
            return;
        }
        PermissionUtils.reqWebRtc(UserInfoActivity.this, PermissionUtils.REQUEST_WEBRTC, new PermissionResult() {
            @Override
            public void onGranted() {
                if(AgoraCallingUtil.canCalling()){
                    Intent i = AgoraActivity.createIntent(UserInfoActivity.this, Variables.getInstance().getJid(), mUserJid, AgoraActivity.TYPE_REQUEST, "video", "video");
                    startActivity(i);
                }
            }

            @Override
            public void onDenied() {
                PermissionDialog dialog = new PermissionDialog(UserInfoActivity.this);
                dialog.setHint(LanguageUtils.getString(R.string.permossion_audio));
                dialog.show();
            }
        });
    }

    /**
     * 语音通话
     */
    public void toPhonetics() {
        // Same gating as toVideoChat(), but opens an audio call.
        if (!Variables.getInstance().isNetWork().get()) {
            ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_toast_net_voice));
            return;
        }
        PermissionUtils.reqWebRtc(UserInfoActivity.this, PermissionUtils.REQUEST_WEBRTC, new PermissionResult() {
            @Override
            public void onGranted() {
                if(AgoraCallingUtil.canCalling()){
                    Intent j = AgoraActivity.createIntent(UserInfoActivity.this, Variables.getInstance().getJid(), mUserJid, AgoraActivity.TYPE_REQUEST, "audio", "audio");
                    startActivity(j);
                }
            }

            @Override
            public void onDenied() {
                PermissionDialog dialog = new PermissionDialog(UserInfoActivity.this);
                dialog.setHint(LanguageUtils.getString(R.string.permossion_audio));
                dialog.show();
            }
        });
    }

    private void getMsgVm(String jid) {
        // ViewModelProviders keeps one ChatMsgSingleVm per recipient jid in this activity. The
        // factory runs only when none exists yet for that jid.
        mSendMsgVm = ViewModelProviders.of(UserInfoActivity.this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> aClass) {
                ChatMsgSingleVm vm = new ChatMsgSingleVm(Variables.getInstance().getJid(), jid, "0");
                vm.setmAfType(0);
                // The factory is only ever asked for ChatMsgSingleVm in this method, so this cast
                // matches the requested class.
                return (T) vm;
            }
        }).get(jid, ChatMsgSingleVm.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful edit shows loading and sends the memo name; SetRemarksResponse dismisses
        // the loading and reports the result.
        if (requestCode == 4001 && resultCode == EditTextActivity.EDIT_SUCCESS) {
            showLoading();
            XmppManager.getInstance().setRemarks(mUserJid, data.getStringExtra("editContent"));
        }else if (requestCode == REQ_PERSONAL_CARD && resultCode == RESULT_OK){
            // The picked item is the recipient, and the new item carries only this profile's jid.
            // Example: picking friend B sends user A's card to B.
            SelectFriendItem item = (SelectFriendItem) data.getSerializableExtra("PERSONAL_CARD_RESULT");
            if (item != null) {
                getMsgVm(item.getJid());
                SelectFriendItem cardItem = new SelectFriendItem();
                cardItem.setJid(mUserJid);
                mSendMsgVm.sendPersonCard(cardItem);
            }
        }
    }

    public void onEventMainThread(SetRemarksResponse response) {
        // On success, the view model re-reads the display name so the new memo name shows up.
        dismissLoading();
        if (response.isState()) {
            ToastUtils.toast(getString(R.string.set_the_memo_name_successfully));
            mUserVm.refreshShowName();
        } else {
            ToastUtils.toast(getString(R.string.set_the_memo_name_failed));
        }
    }

    public void onEventMainThread(FriendHandleResponse response) {
        // Ends the loading shown by onItemClick() and lets the view model apply the handle result.
        dismissLoading();
        mUserVm.receiveHandle(response);

    }

    public void report() {
        // Only shows a success toast; no request is made here.
        Toast.makeText(this, R.string.reported_success, Toast.LENGTH_SHORT).show();
    }


    private Dialog createDeleteDialog() {
        final DeleteFriendDialog dialog = new DeleteFriendDialog(this);
        dialog.setContent(getResources().getString(R.string.delete_friend_1) +
                mUserVm.getNickName() +
                getResources().getString(R.string.delete_friend_2));
        dialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the delete request; the outcome is handled under "requestDeleteFriend" in
                // the FriendResponse callback.
                XmppManager.getInstance().deleteFriend(mUserJid);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void goMark() {
        if (mUserVm != null) {
            // Opens the mark list for this target user, using the own jid as owner.
            MarkListActivity.start(UserInfoActivity.this, 1, Variables.getInstance().getJid(), 0, mUserJid, null);
        }
    }

    public void goDynamic() {
        // Uses the jid held by the view model; reached from the moments row, the image list and
        // adapter item taps.
        startActivity(UserMomentsActivity.createIntent(UserInfoActivity.this, mUserVm.getUserJid()));
    }

    public void sendMessage() {
        if (mUserVm != null) {
            // Friends (checked with the "@mc" jid) go straight to single chat, and this screen is
            // finished first.
            String friendJid = mUserJid.contains("@mc") ? mUserJid : mUserJid + "@mc";
            if (FriendSql.isFriend(Variables.getInstance().getJid(),friendJid)) {//是好友就直接进入聊天界面
                ActivityStack.finishActivity(this);
				Intent start = ChatSingleActivity.createStartIntent(this, Variables.getInstance().getJid(),mUserJid);
				startActivity(start);
			} else {//不是好友
                // A non-friend still gets single chat when privacy-space rights exist, a
                // camouflage mode is on, and the user is a privacy friend.
                if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() && (AdvanceFunctionManager.getInstance().isCamouflageMode() || AdvanceFunctionManager.getInstance().isHighCamouflageMode()) && AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(),mUserJid)){//隐私好友进入隐私模式，才能进隐私聊天界面
                    ActivityStack.finishActivity(this);
                    Intent start = ChatSingleActivity.createStartIntent(this, Variables.getInstance().getJid(),mUserJid);
                    startActivity(start);
                }else {
                    // Otherwise a stranger chat opens, carrying groupJid, and this screen plus the
                    // group-setting and group-chat screens are finished.
                    Intent intent = ChatStrangerActivity.createStartIntent(UserInfoActivity.this, Variables.getInstance().getJid(), mUserJid, groupJid);
                    startActivity(intent);
                    ActivityStack.finishActivity(UserInfoActivity.class);
                    ActivityStack.finishActivity(ChatSettingGroupActivity.class);
                    ActivityStack.finishActivity(ChatGroupActivity.class);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position refers to mHandleList from the last moreDialog(). Blacklist changes are
        // sent without showing loading, while follow actions show loading until
        // FriendHandleResponse arrives.
        switch (mHandleList.get(position).getType()) {
            case DIALOG_HANDLE_DELETE:
                deleteFriend();
                break;
            case DIALOG_HANDLE_JOIN_BLACKLIST:
                XmppManager.getInstance().addBlack(mUserJid);
                break;
            case DIALOG_HANDLE_REMOVE_BLACKLIST:
                XmppManager.getInstance().cancelBlack(mUserJid);
                break;
            case DIALOG_HANDLE_REPORT:
                report();
                break;
            case DIALOG_HANDLE_FOLLOW:
            case DIALOG_HANDLE_CANCEL_FOLLOW:
                showLoading();
                mUserVm.addOrCancelCare();
                break;
            case DIALOG_HANDLE_REMARK:
                editRemarks();
                break;
        }
    }

    @Override
    public void refreshMoment() {
        // Called by the view model through UserDetailsView once moment images change.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hints(String hint) {
        // Shows messages from the view model as toasts.
        ToastUtils.toast(hint);
    }


    public void onEventMainThread(GroupResponse response) {
        // Closes this screen when a create_group_v2 response arrives; other actions are ignored.
        switch (response.getAction()) {
            case "create_group_v2":
                finish();
                break;
        }
    }
}
