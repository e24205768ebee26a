/*
 * Single-chat screen built on ChatActivity. It supplies its layout, creates a ChatMsgSingleVm
 * through a view-model factory, and builds a title bar whose buttons go back, open a video/voice
 * chooser, or open chat settings. Calls take the same path whether they come from the chooser or
 * from tapping a call record in the message list. That path checks the network, requests
 * permissions, and then starts the call activity if calling is currently possible. Burn-time
 * changes that the base class accepts are announced in the chat with a text notice.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.agora.agoragroup.AgoraCallingUtil;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.ItemMsgData;
import com.galvatra.mliao.dialog.ListHandleCancelDialog;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.util.BurnTimeUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.vm.ChatMsgSingleVm;
import com.galvatra.mliao.vm.ChatMsgVm;
import com.galvatra.mliao.widget.TitleLayout;

import java.util.ArrayList;

public class ChatSingleActivity extends ChatActivity {

    public static final int TYPE_COME_FROM_SEARCH = 1;
    public static final int TYPE_COME_FROM_AT = 2;
    public static final int TYPE_COME_FROM_OTHER = 3;
    public static final String TYPE_COME_FROM = "come_from";

    private int mAfType;
    private int mComeFrom = TYPE_COME_FROM_OTHER;
    private ChatMsgSingleVm mMsgSingleVm;

    /**
     * Builds the launch intent from the base extras, passing a fixed "0" as the third argument,
     * and adds the afType extra that init reads back.
     */
    public static Intent createStartIntent(Context context, String userJid, String chatJid, int afType) {
        Intent i = createStartIntent(userJid, chatJid, "0");
        i.putExtra("afType", afType);
        i.setClass(context, ChatSingleActivity.class);
        return i;
    }

    @Override
    protected void init() {
        super.init();
        // A missing afType extra yields 0.
        mAfType = getIntent().getIntExtra("afType", 0);
    }

    public static Intent createStartIntent(Context context, String userJid, String chatJid) {
        Intent i = createStartIntent(userJid, chatJid, "0");
        i.setClass(context, ChatSingleActivity.class);
        return i;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_chat_single;
    }

    @Override
    public ChatMsgVm createChatMsgVm() {
        // The factory runs only when no ChatMsgSingleVm is stored yet for this activity; on
        // recreation the stored one is returned, so setmAfType applies only at first creation.
        mMsgSingleVm = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                ChatMsgSingleVm vm = new ChatMsgSingleVm(mUserJid, mChatJid, mChatType);
                vm.setmAfType(mAfType);
                return (T) vm;
            }
        }).get(ChatMsgSingleVm.class);
        return mMsgSingleVm;
    }

    @Override
    protected void after() {
        super.after();
    }

    @Override
    public boolean setBurnTime(long burnTime) {
        // The notice is sent only when the base class accepts the new time, and the base result is
        // returned unchanged either way.
        boolean state = super.setBurnTime(burnTime);
        if (state) {
            // A time of 0 means burning is switched off, so the unburn text is sent; any other
            // value sends the burn text followed by the time as rendered by BurnTimeUtils.
            if (burnTime == 0) {
                mMsgSingleVm.sendSetBurnTime(LanguageUtils.getString(R.string.chatSingleActivity_unburn));
            } else {
                mMsgSingleVm.sendSetBurnTime(LanguageUtils.getString(R.string.chatSingleActivity_burn) + BurnTimeUtils.burnTimeToText(burnTime));
            }
        }
        return state;
    }

    @Override
    public boolean setGroupBurnTime(long burnTime) {
        return super.setGroupBurnTime(burnTime);
    }

    @Override
    public TitleLayout createTitle() {
        TitleLayout title = (TitleLayout) findViewById(R.id.new_chat_title);
        title.setMidText(mMsgSingleVm.getTitle());
        title.setLeftClickListener(v -> back(null));
        title.setRight2ClickListener(v -> {
            showDialog();
        });
        title.setRightClickListener(v -> {
            ChatSettingActivity.start(this, mChatType, mChatJid);
        });
        // The call button is hidden only when three things hold: the user has the privacy-space
        // right, one of the two camouflage modes is active, and the partner is a privacy friend.
        // Otherwise it stays as the layout defines it.
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                (AdvanceFunctionManager.getInstance().isCamouflageMode() || AdvanceFunctionManager.getInstance().isHighCamouflageMode())) {
            boolean isPrivacyFriend = AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), mChatJid);
            if (isPrivacyFriend) {
                title.setRight2Visibility(View.GONE);
            }
        }
        return title;
    }

    protected void showDialog() {
        ArrayList<ListHandleBean> list = new ArrayList<>(2);
        // Each entry carries a type, 1 for video and 2 for voice, and the click handler dispatches
        // on that type rather than on the row position.
        list.add(new ListHandleBean(getString(R.string.video_chat), 1));
        list.add(new ListHandleBean(getString(R.string.voice_chat), 2));
        new ListHandleCancelDialog(this, list, (parent, v, position, id1) -> {
            switch (list.get(position).getType()) {
                case 1:
                    videoTalk();
                    break;
                case 2:
                    voiceTalk();
                    break;
            }
        }).show();
    }

    private void videoTalk() {
        // Without network only a toast is shown. With network, permissions are requested first,
        // and the call activity starts only after they are granted and the calling utility allows
        // a new call.
        if (!Variables.getInstance().isNetWork().get()) {
            ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_toast_net_video));
        } else {
            PermissionUtils.reqWebRtc(ChatSingleActivity.this, PermissionUtils.REQUEST_WEBRTC, new PermissionResult() {
                @Override
                public void onGranted() {
                    if (AgoraCallingUtil.canCalling()) {
                        Intent intent = AgoraActivity.createIntent(ChatSingleActivity.this,mUserJid,
                                mChatJid, AgoraActivity.TYPE_REQUEST, "video", "video");
                        startActivity(intent);
                    }
                }

                @Override
                public void onDenied() {
                    // A refusal shows the permission dialog, using the same audio-permission text
                    // as the voice call.
                    showPermissionDialog(LanguageUtils.getString(R.string.permossion_audio));
                }
            });
        }
    }

    private void voiceTalk() {
        if (!Variables.getInstance().isNetWork().get()) {
            ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_toast_net_voice));
        } else {
            PermissionUtils.reqWebRtc(ChatSingleActivity.this, PermissionUtils.REQUEST_WEBRTC, new PermissionResult() {
                @Override
                public void onGranted() {
                    if (AgoraCallingUtil.canCalling()) {
                        Intent intent = AgoraActivity.createIntent(ChatSingleActivity.this, Variables.getInstance().getJid(),
                                mChatJid, AgoraActivity.TYPE_REQUEST, "audio", "audio");
                        startActivity(intent);
                    }
                }

                @Override
                public void onDenied() {
                    showPermissionDialog(LanguageUtils.getString(R.string.permossion_audio));
                }
            });
        }
    }

    /**
     * Time of the last click that passed the debounce, in milliseconds; the initial 0 lets the
     * first click through.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onOnceClickItem(View childView, int position) {
        // Positions outside the adapter data, or a null data list, are ignored before any state
        // changes.
        if (position < 0 || mMsgAdapter.getData() == null || position >= mMsgAdapter.getData().size()) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Clicks within 2000 ms of the last accepted one are dropped without updating
        // mLastClickTime. For example, after a click accepted at 10000, a click at 11500 (1500
        // later) is ignored, while one at 12100 (2100 later) goes through and becomes the new
        // reference.
        if (nowTime - mLastClickTime > 2000) {
            mLastClickTime = nowTime;
            super.onOnceClickItem(childView, position);
            // The base click handling has already run for every accepted click; a call starts only
            // when the tap lands on the message text of a call-record item.
            if (R.id.item_msg_text == childView.getId()) {
                ItemMsgData itemMsgData = mMsgAdapter.getItemData(position);
                // tapping a call record item starts the same kind of call again
                if (itemMsgData.getItemType() == 21) {
                    voiceTalk();
                } else if (itemMsgData.getItemType() == 22) {
                    videoTalk();
                }
            }
        }
    }

    @Override
    public void toUserInfo(ItemMsgContentData msgContentData) {
        // Opens the profile of the message's sender, taken from the content data, rather than a
        // fixed chat jid.
        UserInfoActivity.start(ChatSingleActivity.this, msgContentData.senderJid);
    }
}
