package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.bxlib.utils.RadioGroupTabUtil;
import com.galvatra.mliao.R;
import com.galvatra.mliao.agora.AgoraCallExtra;
import com.galvatra.mliao.agora.AgoraSignaEvent;
import com.galvatra.mliao.agora.AgoraSignaExtra;
import com.galvatra.mliao.agora.AgoraSignaUtil;
import com.galvatra.mliao.agora.FloatWindowUtil;
import com.galvatra.mliao.agora.agoragroup.AgoraCallingUtil;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupInfo;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupSmallUtil;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.bean.SdpBean;
import com.galvatra.mliao.databinding.ActivityMainBinding;
import com.galvatra.mliao.dialog.ListHandleCancelDialog;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.event.OnPhoneStateChangeEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.AutoLockScreenManager;
import com.galvatra.mliao.global.BubbleFloatWindowManager;
import com.galvatra.mliao.global.LocationManager;
import com.galvatra.mliao.global.UploadIntrusionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FirstLoginModel;
import com.galvatra.mliao.model.FriendRequestModel;
import com.galvatra.mliao.model.LoginInfoModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UrgentModel;
import com.galvatra.mliao.model.UserGroupModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FirstLoginSql;
import com.galvatra.mliao.model.sql.FriendRequestSql;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.model.sql.MessageSetSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UrgentSql;
import com.galvatra.mliao.model.sql.UserGroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.permission.FloatWindowManager;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.receiver.PushReigister;
import com.galvatra.mliao.service.DeleteMessageService;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.fragment.TabFinderFragment;
import com.galvatra.mliao.ui.fragment.TabFriendsFragment;
import com.galvatra.mliao.ui.fragment.TabMineFragment;
import com.galvatra.mliao.ui.fragment.TabNewsFragment;
import com.galvatra.mliao.ui.fragment.TabRecentCallsFragment;
import com.galvatra.mliao.ui.reserve.UrgentEvent;
import com.galvatra.mliao.util.FloatWindowClickEvent;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.NetworkUtil;
import com.galvatra.mliao.util.PeerConnectionObserverEvent;
import com.galvatra.mliao.util.SdpObserverEvent;
import com.galvatra.mliao.util.SdpObserverImpl;
import com.galvatra.mliao.util.ServiceUtil;
import com.galvatra.mliao.util.TabEvent;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.UpgradeUtils;
import com.galvatra.mliao.util.WebRtcTone;
import com.galvatra.mliao.util.ZoomInZoomOutEvent;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.AgoraGroupResponse;
import com.galvatra.mliao.xmpp.response.AgoraResponse;
import com.galvatra.mliao.xmpp.response.BaseResponse;
import com.galvatra.mliao.xmpp.response.GroupResponse;
import com.galvatra.mliao.xmpp.response.LoginResponse;
import com.galvatra.mliao.xmpp.response.MessageResponse;
import com.galvatra.mliao.xmpp.response.SdpResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;
import com.galvatra.mliao.xmpp.utils.OfflineMsgUtils;
import com.google.gson.Gson;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

import timber.log.Timber;

@LayoutId(R.layout.activity_main)
public class MainActivity extends UpgradeActivity<ActivityMainBinding> implements Runnable, LifecycleOwner, HasSupportFragmentInjector {
    public static final String IMAGE_SHARE = "image_share";
    private static final String TAG = MainActivity.class.getSimpleName();
    public static final String ACTION_MSG = "toMsg";
    public static final String ACTION_REQUEST = "toFriendRequest";

    @Inject
    DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector;
    PeerConnection.IceConnectionState connectionState;
    RadioGroupTabUtil tabUtil;
    ZoomInZoomOutEvent event;
    VideoRenderer videoRenderer;
    private int exitCount;
    private boolean isOffer;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ObservableInt mUnReadCount = new ObservableInt();
    private ObservableInt mUnReadFriendCount = new ObservableInt();
    private ObservableInt mMomentNoticeCount = new ObservableInt();
    private ObservableBoolean mMomentNotice = new ObservableBoolean();
    private String jid = "jid";
    private boolean isNeedShowRed = false;
    private String mChatJid;
    private String mUserJid;
    private String mCallType;
    private int mType;
    private MediaStream mLocalMS;
    private PeerConnection mPeerConnection;
    private VideoTrack mLocalVideoTrack;
    private VideoTrack mRemoteVideoTrack;
    private VideoRenderer.Callbacks mRemoteRender;
    private MediaPlayer mMediaPlayer;
    private String mFirstUuid;
    LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    Handler mHandler = new Handler();
    SdpObserverImpl mSdpObserver = new SdpObserverImpl();
    boolean isZoomOut = false;
    private long time;

    /**
     * Grace period after an ICE DISCONNECTED while the call sits in the small window. After 8000
     * ms the window is closed unless ICE has reported CONNECTED again in the meantime. Ticks do
     * nothing.
     */
    CountDownTimer timer = new CountDownTimer(8000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // connectionState is never null here, because only onIceConnectionChange starts this
            // timer and it assigns the state first.
            if (connectionState.equals(PeerConnection.IceConnectionState.CONNECTED)) {
                return;
            }
            closeWindow();
        }
    };

    /**
     * MainActivity is started first and then every activity in the stack is finished, so the app
     * is not left without a target screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
        ActivityStack.finishAllActivity();
    }

    /**
     * Loads the logged-in jid. If there is no login record, jid keeps its default "jid" for
     * everything below.
     */
    @Override
    protected void before() {
        super.before();
        LoginInfoModel loginKeeper = LoginInfoSql.query();
        if (loginKeeper != null) {
            jid = loginKeeper.getUserJid();
        }

        Variables.getInstance().setJid(jid);
        Log.e("google_play", "load rights");

        // 读取新功能相关数据
        AdvanceFunctionManager.getInstance().queryAdvanceFunctionData();

        //启动时，要判断气泡模式
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            // The bubble window shows only with the privacy space right, in normal mode, with
            // bubble gesture on and overlay permission granted. Every other case destroys it,
            // except a missing permission, which leaves it as it is.
            if (AdvanceFunctionManager.getInstance().isNormalMode()) {
                if (AdvanceFunctionManager.getInstance().getBubbleGesture()) {
                    if (BubbleFloatWindowManager.getInstance().hasPermission(this)) {
                        BubbleFloatWindowManager.getInstance().show(this, null);
                    }
                } else {
                    BubbleFloatWindowManager.getInstance().distory();
                }
            } else {
                BubbleFloatWindowManager.getInstance().distory();
            }

        } else {
            BubbleFloatWindowManager.getInstance().distory();
        }

        //启动消除信息service
        Intent i = new Intent(MainActivity.this, DeleteMessageService.class);
        i.putExtra("userJid", jid);
        ServiceUtil.startService(this, i);

        MessageSetSql.save();
        //发送获取好友列表的请求
        XmppManager.getInstance().getFriends();
    }

    @Override
    protected void init() {
        super.init();
        // Fragments are handed to RadioGroupTabUtil in this order; keep it aligned with the tab
        // buttons in mainTabGroup.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new TabNewsFragment());
        fragments.add(new TabRecentCallsFragment());
        fragments.add(new TabFriendsFragment());
        fragments.add(new TabFinderFragment());
        fragments.add(new TabMineFragment());
        tabUtil = new RadioGroupTabUtil(fragments, getSupportFragmentManager(), mBinding.mainTabGroup, R.id.main_container, mBinding.mainTabMessage, 0);
        mBinding.setCount(mUnReadCount);
        mBinding.setFriendCount(mUnReadFriendCount);
        mBinding.setMomentNoticeCount(mMomentNoticeCount);
        mBinding.setMomentNotice(mMomentNotice);
        Variables.getInstance().setNetWork(NetworkUtil.isNetworkConnected(this));
        setTabLayout();

        // 初始化存储权限
        PermissionUtils.requestPermissions(this, PermissionUtils.WRITE, PermissionUtils.REQUEST_WRITE, new PermissionResult() {
            @Override
            public void onGranted() {
                BLog.d(TAG, "获取到读写权限");
            }

            @Override
            public void onDenied() {
                BLog.d(TAG, "拒绝读写权限");
                new PermissionDialog(MainActivity.this, LanguageUtils.getString(R.string.permossion_read)).show();
            }
        });

        // Any exception from push registration is swallowed so the Agora and intrusion setup below
        // still runs.
        try {
            PushReigister.registerPush();
        } catch (Exception e) {

        }
        AgoraSignaUtil.getInstance().init();
        // Registered here and again in onResume so Agora callbacks come back to this activity
        // after another screen took them.
        AgoraSignaUtil.getInstance().callBack(this);
        UploadIntrusionManager.getInstance().upload();
    }

    private void setShare() {
        SharedPreferences sharedPreferences = getSharedPreferences(IMAGE_SHARE, MODE_PRIVATE);
        if (sharedPreferences != null) {
            String filePath = sharedPreferences.getString(IMAGE_SHARE, "");
            if (!TextUtils.isEmpty(filePath)) {
                // The stored path is cleared and committed synchronously before anything is shown,
                // so a share is offered only once even if onResume runs again.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(IMAGE_SHARE, "");
                editor.commit();
                // Paths containing ".png" or ".jpg" get a choice between forwarding and publishing
                // a moment. Any other path goes straight to forwarding.
                if (filePath.contains(".png") || filePath.contains(".jpg")) {
                    ArrayList<ListHandleBean> shareList = new ArrayList<>(2);
                    shareList.add(new ListHandleBean(getString(R.string.share_to_friend), 0));
                    shareList.add(new ListHandleBean(getString(R.string.share_to_new), 1));
                    new ListHandleCancelDialog(this, shareList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position == 0) {
                                ForwardListActivity.start(MainActivity.this, filePath);
                                overridePendingTransition(R.anim.activity_open_from_bottom, 0);
                            } else if (position == 1) {
                                ArrayList<String> selectedPhotos = new ArrayList<>();
                                selectedPhotos.add(filePath);
                                Intent i = PublishMomentActivity.createIntent(MainActivity.this, selectedPhotos);
                                startActivity(i);
                            }
                        }
                    }).show();

                } else {
                    if (new File(filePath).length() > 20000000) {
                        ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_big_file_timeout));
                    } else {
                        ForwardListActivity.start(this, filePath);
                        overridePendingTransition(R.anim.activity_open_from_bottom, 0);
                    }
                }
            }
        }
    }

    public void setMomentNoticeCount(int count) {
        mMomentNoticeCount.set(count);
    }

    public void setMomentNotice(boolean show) {
        // While isNeedShowRed is true, only show == true gets through and a false is dropped.
        // Callers that want to clear the dot must first reset isNeedShowRed, as refreshRedDot and
        // the AdvanceFunctionEvent handler do.
        if (!isNeedShowRed || show) {
            Log.e(TAG, "setMomentNotice:" + show);
            mMomentNotice.set(show);
        }
    }

    @Override
    protected void after() {
        super.after();
        setPhone(jid);
        MessageSql.setLoadingToFail(jid);
        XmppManager.getInstance().loadVCard(jid);
        XmppManager.getInstance().getUpFileToken();//app启动 获取一次模块的token
        //第一次登录就发送自定义的分组请求
        if (!FirstLoginSql.isExist(jid)) {
            //第一次登录请求分组信息uid
            mFirstUuid = XmppManager.getInstance().getUserGroup("1");
            FirstLoginModel firstModel = new FirstLoginModel();
            firstModel.setUsrJid(jid);
            firstModel.setIsFirst(false);
            firstModel.save();
        }

        Log.e(TAG, "刷新伪装模式红点状态");
        refreshRedDot();
        Intent intent = getIntent();
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case ACTION_MSG://点击通知栏 跳转聊天界面
                    // -1 is the default when no msgId extra is given. A missing message opens
                    // nothing.
                    long msgId = intent.getLongExtra("msgId", -1);
                    MessageModel model = MessageSql.queryFromId(msgId);
                    if (model != null) {
                        Intent start = null;
                        String chatType = model.getChatType();
                        // "1" opens a group chat, "0" and "4" a single or stranger chat depending
                        // on friendship, and "3" a private chat. Any other chat type opens
                        // nothing.
                        switch (chatType) {
                            case "1":
                                start = ChatGroupActivity.createStartIntent(this, jid, model.getChatJid());
                                break;
                            case "0":
                            case "4":
                                //非好友时以陌生人聊天打开
                                if (!FriendSql.isFriend(Variables.getInstance().getJid(), model.getChatJid())) {
                                    start = ChatStrangerActivity.createStartIntent(this, jid, model.getSender(), model.getChatJid());
                                } else {
                                    start = ChatSingleActivity.createStartIntent(this, jid, model.getChatJid());
                                }
                                break;
                            case "3":
                                start = ChatPriActivity.createStartIntent(this, jid, model.getChatJid());
                                break;
                        }
                        if (start != null) {
                            startActivity(start);
                        }
                    }
                    break;

                case ACTION_REQUEST://跳转到新朋友界面
                    FriendRequestActivity.start(this);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Auto-lock is set up only when the account has the auto-lock right.
        if (AdvanceFunctionManager.getInstance().hasAutoLockRight()) {
            AutoLockScreenManager.getInstance().init(this);
        }
    }

    private void initUnReadCount() {
        mUnReadCount.set(NewsSql.queryUnReadCount(jid));
        mUnReadFriendCount.set(initReqCount());
    }

    public int initReqCount() {
        // Counts "subscribe" requests with status 1. An empty list yields 0.
        List<FriendRequestModel> list = FriendRequestSql.queryTo(Variables.getInstance().getJid(), "subscribe", Integer.valueOf(1));
        if (list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    protected void onResume() {
        // Counts and pending shares are refreshed on every resume, since events may have been
        // missed while the activity was in the background.
        initUnReadCount();
        setShare();
        AgoraSignaUtil.getInstance().callBack(this);
        super.onResume();
        Log.e(TAG, "onResume");
    }

    @Override
    public void onEventMainThread(BaseResponse response) {
        // The listed actions change unread counts and trigger a recount. Connection results are
        // mirrored into Variables.network.
        switch (response.getAction()) {
            case "deleteFriend":
            case "receiveFriendAdd":
            case "deleteMessage":
            case "sendMessage":
            case "readNews":
            //接收到好友取消阅后阅后即焚消息，数量需要变化
            case "recCancelMessage":
            case "ReceiveMessage":
                initUnReadCount();
                break;
            case "connect_success":
                Variables.getInstance().setNetWork(true);
                break;
            case "connect_fail":
                Variables.getInstance().setNetWork(false);
                break;
        }
    }


    public void onEventMainThread(GroupResponse response) {
        //第一次登录请求分组信息
        if (!TextUtils.isEmpty(mFirstUuid) && mFirstUuid.equals(response.getUuid())) {
            List<UserGroupModel> userGroups = UserGroupSql.query(jid);
            for (int i = 0; i < userGroups.size(); i++) {
                XmppManager.getInstance().getGroupInformationV2(userGroups.get(i).getGid());//获取自定义分组信息
            }
            ArrayList<String> arrayList = new ArrayList<>();
            // The same empty list instance is passed to every getMembersV3 call.
            for (int i = 0; i < userGroups.size(); i++) {
                XmppManager.getInstance().getMembersV3(userGroups.get(i).getGid(), arrayList);
            }
        }
    }

    public void onEventMainThread(SearchUserResponse response) {
        if ("search".equals(response.getAction())) {
            String jid = response.getJid();
            // Only a search result for the user's own jid refreshes the stored phone number.
            if (this.jid.equals(jid)) {
                setPhone(this.jid);
            }
        }
    }

    private void setPhone(String jid) {
        UserModel user = UserSql.queryUser(jid);
        if (user != null) {
            Variables.getInstance().setTel(user.getTel());
        }
    }

    //踢下线
    public synchronized void onEventMainThread(LoginResponse response) {
        // The jid check makes a repeated kick a no-op, because jid is cleared below. Floating call
        // windows are torn down before the XMPP exit so nothing keeps using the connection.
        if ("replaceLogin".equals(response.getAction()) && !TextUtils.isEmpty(Variables.getInstance().getJid())) {
            if (AgoraGroupSmallUtil.getInstance().isShow()) {
                AgoraGroupSmallUtil.getInstance().finish(true);
            }
            if (FloatWindowUtil.getInstance().isShow()) {
                FloatWindowUtil.getInstance().destroy(true);
            }
            Toast.makeText(this, response.getResult(), Toast.LENGTH_SHORT).show();
            XmppManager.getInstance().exit();
            Variables.getInstance().setJid("");
            startActivity(new Intent(this, LoginActivity.class));
            ActivityStack.finishAllActivity();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Back needs two presses within 2000 ms. The first arms exitCount and posts run() to reset it.
     * A second press in time removes that reset and finishes.
     */
    private void exit() {
        if (exitCount > 0) {
            handler.removeCallbacks(this);
            finish();
        } else {
            exitCount++;
            handler.postDelayed(this, 2000);
            ToastUtils.toast(LanguageUtils.getString(R.string.toast_message_exit_hint));
        }
    }

    @Override
    public void run() {
        exitCount = 0;
    }

    @Override
    protected void onDestroy() {
        // Stops the message-deletion service, logs out the Agora signal API if one exists, tears
        // down the advanced-feature managers, then resets the upgrade and offline flags.
        super.onDestroy();
        stopService(new Intent(MainActivity.this, DeleteMessageService.class));
        if (AgoraSignaUtil.getInstance().getmApi() != null) {
            AgoraSignaUtil.getInstance().getmApi().logout();
        }
        Log.e(TAG, "onDestroy");
        advanceFunctionDestroy();
        UpgradeUtils.setIsUpgrade(false);
        OfflineMsgUtils.setOfflining(false);
    }

    private void advanceFunctionDestroy() {
        BubbleFloatWindowManager.getInstance().distory();
        Log.e(TAG, "onDestroy");
        AutoLockScreenManager.getInstance().destroy();
        AdvanceFunctionManager.getInstance().destroy();
        LocationManager.getInstance().destroyLocation();
        UploadIntrusionManager.getInstance().destroy();
    }

    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        return dispatchingAndroidInjector;
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return mLifecycleRegistry;
    }

    public void onEventMainThread(CommonSettingActivity.CommonEvent event) {
        setTabLayout();
    }

    private void setTabLayout() {
        boolean showCalls = false;
        // Both the preference file and the key are named after the current jid. The calls tab is
        // hidden unless that flag is true.
        SharedPreferences sharedPreferences = getSharedPreferences(Variables.getInstance().getJid(), MODE_PRIVATE);
        showCalls = sharedPreferences.getBoolean(Variables.getInstance().getJid(), false);
        // guidePercent is a fraction of the parent size. Showing the calls tab moves the three
        // guidelines to 0.1, 0.5 and 0.7; hiding it moves them to 0.13, 0.37 and 0.63.
        if (showCalls) {
            Guideline line7 = (Guideline) findViewById(R.id.guideline7);
            ConstraintLayout.LayoutParams lp7 = (ConstraintLayout.LayoutParams) line7.getLayoutParams();
            lp7.guidePercent = 0.1f;
            line7.setLayoutParams(lp7);
            Guideline line8 = (Guideline) findViewById(R.id.guideline8);
            ConstraintLayout.LayoutParams lp8 = (ConstraintLayout.LayoutParams) line8.getLayoutParams();
            lp8.guidePercent = 0.5f;
            line8.setLayoutParams(lp8);
            Guideline line = (Guideline) findViewById(R.id.guideline);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) line.getLayoutParams();
            lp.guidePercent = 0.7f;
            line.setLayoutParams(lp);

            mBinding.mainTabRecentCalls.setVisibility(View.VISIBLE);
        } else {
            Guideline line7 = (Guideline) findViewById(R.id.guideline7);
            ConstraintLayout.LayoutParams lp7 = (ConstraintLayout.LayoutParams) line7.getLayoutParams();
            lp7.guidePercent = 0.13f;
            line7.setLayoutParams(lp7);
            Guideline line8 = (Guideline) findViewById(R.id.guideline8);
            ConstraintLayout.LayoutParams lp8 = (ConstraintLayout.LayoutParams) line8.getLayoutParams();
            lp8.guidePercent = 0.37f;
            line8.setLayoutParams(lp8);
            Guideline line = (Guideline) findViewById(R.id.guideline);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) line.getLayoutParams();
            lp.guidePercent = 0.63f;
            line.setLayoutParams(lp);
            mBinding.mainTabRecentCalls.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(SdpResponse response) {
        SdpBean sdpBean = response.getBean();
        switch (sdpBean.getType()) {
            case "init":
                Timber.e("SdpBean.TYPE_INIT");
                startWebRtc(sdpBean);
                break;
            case "refuse":
            case "leave":
            case "handled":
                if (WebrtcActivity.isStart) {
                    // The 2 s delay lets the call screen show its end state. isStart is checked
                    // again because the activity may have finished itself during the delay.
                    mHandler.postDelayed(() -> {
                        if (WebrtcActivity.isStart) {
                            ActivityStack.finishActivity(WebrtcActivity.class);
                        }

                    }, 2000);
                }
                break;
        }

        //PC接受到对方发来的消息
        if (isZoomOut && mUserJid.equals(sdpBean.getReceive())) {
            int type = 0;
            switch (sdpBean.getType()) {
                case "offer":
                    type = 0;
                    break;
                case "answer":
                    type = 1;
                    break;
                case "ICE":
                    type = 2;
                    break;
                case "leave":
                    type = 3;
                    break;
                case "refuse":
                    type = 4;
                    break;
                case "handled":
                    type = 5;
                    break;
                case "after_to_audio":
                    type = 6;
                    break;
                case "before_to_audio":
                    type = 7;
                    break;
                default:
                    type = -1;
                    break;
            }
            // 0 = offer: stop the ring, mark the call as answered, apply the remote SDP and reply
            // with an answer. 1 = answer: apply it. 2 = ICE: add the candidate. 3 to 5 = leave,
            // refuse or handled: tear down and play the hang-up tone. 6 and 7: drop to audio. -1
            // and anything else is ignored.
            switch (type) {
                case 0:
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                    }
                    // Setting isOffer here stops the 30 s unanswered timeout posted in the
                    // ZoomInZoomOutEvent handler from closing the window.
                    isOffer = true;
                    setSdp(sdpBean);
                    mPeerConnection.createAnswer(mSdpObserver, getRemoteMediaConstraints());
                    break;
                case 1:
                    setSdp(sdpBean);
                    break;
                case 2:
                    mPeerConnection.addIceCandidate(sdpBean.toIceCandidate());
                    break;
                case 3:
                case 4:
                case 5:
                    closeWindow();
                    playVoice(true);
                    break;

                case 6:
                case 7:
                    switchAudio();
                    break;
            }
        }
    }

    private void playVoice(boolean isHandUp) {
        if (isHandUp) {
            // The hang-up tone passes the current player in. The ring tones (2 when mType is 1,
            // else 1) start from null. Playback begins only once the player reports it is
            // prepared.
            mMediaPlayer = WebRtcTone.getTone(this, WebRtcTone.PLAY_HAND_UP, mMediaPlayer);
        } else if (mType == WebrtcActivity.TYPE_RECEIVE) {
            mMediaPlayer = WebRtcTone.getTone(this, WebRtcTone.PLAY_WAIT_RECEIVE, null);
        } else {
            mMediaPlayer = WebRtcTone.getTone(this, WebRtcTone.PLAY_WAIT_REQUEST, null);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(mp -> mMediaPlayer.start());
        }
    }

    public MediaConstraints getRemoteMediaConstraints() {
        MediaConstraints mRemoteMediaConstraints = new MediaConstraints();
        mRemoteMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        // Audio is always requested. Video is requested only for the "video" call type, and
        // mCallType must be non-null here.
        if (mCallType.equals("video")) {
            mRemoteMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        }
        mRemoteMediaConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        return mRemoteMediaConstraints;
    }

    private void setSdp(SdpBean sdpBean) {
        // The bean type string becomes the SDP type. This is only reached for "offer" and
        // "answer", which are canonical SDP type names.
        SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(sdpBean.getType()), sdpBean.getSdp());
        Log.i(TAG, "setRemoteDescription");
        mPeerConnection.setRemoteDescription(mSdpObserver, sdp);
    }

    private SdpBean getSdpBean(String type) {
        SdpBean bean = new SdpBean();
        bean.setReceive(mChatJid);
        bean.setSender(mUserJid);
        bean.setType(type);
        bean.setCallType(mCallType);
        return bean;
    }

    private void startWebRtc(SdpBean sdpBean) {
        PermissionUtils.reqWebRtc(MainActivity.this, PermissionUtils.REQUEST_WEBRTC, new PermissionResult() {
            @Override
            public void onGranted() {
                // Mode 1 opens the call screen for the receiving side, with this user's jid and
                // the caller as the peer.
                Intent i = WebrtcActivity.createIntent(MainActivity.this, Variables.getInstance().getJid(), sdpBean.getSender(), WebrtcActivity.TYPE_RECEIVE, sdpBean.getCallType());
                startActivity(i);
            }

            @Override
            public void onDenied() {
                // On permission denial a "refuse" is sent straight back to the caller, with sender
                // and receiver swapped, so the other side stops ringing.
                SdpBean bean = new SdpBean();
                bean.setReceive(sdpBean.getSender());
                bean.setSender(sdpBean.getReceive());
                bean.setType("refuse");
                bean.setCallType(sdpBean.getCallType());
                XmppManager.getInstance().sendSdp(bean);
                PermissionDialog dialog = new PermissionDialog(MainActivity.this, LanguageUtils.getString(R.string.permossion_audio));
                dialog.show();
            }
        });
    }

    public void onEventMainThread(ZoomInZoomOutEvent event) {
        if (event.getType() == ZoomInZoomOutEvent.ZOOM_SET) {
            isZoomOut = true;
            mType = event.getmType();
            mChatJid = event.getmChatJid();
            mUserJid = event.getmUserJid();
            mCallType = event.getmCallType();
            time = event.getTime();
            isOffer = event.isOffer();
            // When isOffer is false, a ring tone plays and the window closes after 30000 ms unless
            // an offer or an audio switch has set isOffer by then.
            if (!isOffer) {
                playVoice(false);
                mHandler.postDelayed(() -> {
                    if (!isOffer) {
                        closeWindow();
                    }
                }, 30000);
            }
            // The peer connection is taken from BaseApp, not created here. It must already exist
            // there before SDP or ICE messages arrive.
            mPeerConnection = BaseApp.getInstance().getmPeerConnection();
        }
    }

    private void switchAudio() {
        // Also marks the call as answered, so the 30 s unanswered timeout leaves it alone.
        isOffer = true;
        mCallType = "audio";
        // The local video track is removed only when both the stream and the track exist in
        // BaseApp.
        if (BaseApp.getInstance().getmLocalMS() != null && BaseApp.getInstance().getmLocalVideoTrack() != null) {
            MediaStream mediaStream = BaseApp.getInstance().getmLocalMS();
            mediaStream.removeTrack(BaseApp.getInstance().getmLocalVideoTrack());
        }
        FloatWindowManager.getInstance().setAudioView();
    }

    public void onEventMainThread(FloatWindowClickEvent event) {
        toWebRtc();
    }

    private void toWebRtc() {
        // The small-window state ends before the full-screen call screen starts, so this activity
        // stops consuming SDP and observer events for the call. time and isOffer are handed over
        // so the call can continue where it was.
        isZoomOut = false;
        FloatWindowManager.getInstance().dismissWindow();
        Intent intent = WebrtcActivity.createIntent(this, mUserJid, mChatJid, mType, mCallType, time, isOffer, true);
        startActivity(intent);
    }

    public void onEventMainThread(PeerConnectionObserverEvent event) {
        if (isZoomOut) {
            switch (event.getType()) {
                case PeerConnectionObserverEvent.OnIceConnectionChange:
                    onIceConnectionChange(event.getIceConnectionState());
                    break;
                case PeerConnectionObserverEvent.OnIceCandidate:
                    onIceCandidate(event.getIceCandidate());
                    break;
                case PeerConnectionObserverEvent.OnAddStream:
                    onAddStream(event.getMediaStream());
                    break;
            }
        }
    }

    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.i(TAG, "onIceConnectionChange:" + iceConnectionState);
        connectionState = iceConnectionState;
        if (iceConnectionState.equals(PeerConnection.IceConnectionState.CLOSED)) {
            closeWindow();
        } else if (iceConnectionState.equals(PeerConnection.IceConnectionState.DISCONNECTED)) {
            // Cancelling before starting restarts the full 8 s grace on every new DISCONNECTED,
            // instead of keeping an earlier countdown running.
            timer.cancel();
            timer.start();
        } else if (iceConnectionState.equals(PeerConnection.IceConnectionState.CONNECTED)) {
            // This overwrites the time handed over by ZoomInZoomOutEvent, so a reconnect restarts
            // the call clock that toWebRtc passes on.
            time = SystemClock.elapsedRealtime();// 记录时间
        }
    }

    private void closeWindow() {
        // isZoomOut is cleared first, so SDP, ICE and observer events arriving after this point
        // are ignored by the handlers that check it.
        isZoomOut = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        FloatWindowManager.getInstance().dismissWindow();
        // The peer connection and capturer are shared through BaseApp. They are nulled after
        // release so that a second closeWindow (timer, CLOSED state, SDP leave) does not release
        // them again.
        if (BaseApp.getInstance().getmPeerConnection() != null) {
            BaseApp.getInstance().getmPeerConnection().close();
            BaseApp.getInstance().setmPeerConnection(null);
        }
        if (BaseApp.getInstance().getmCapturer() != null) {
            BaseApp.getInstance().getmCapturer().doStopCaptureOnCamerathread();
            BaseApp.getInstance().setmCapturer(null);
        }
    }

    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.i(TAG, "onIceCandidate:" + iceCandidate.toString());
        //发送Ice candidate到其他客户端
        XmppManager.getInstance().sendSdp(new SdpBean(mUserJid, mChatJid, iceCandidate));
    }

    public void onAddStream(MediaStream mediaStream) {

    }

    public void onEventMainThread(SdpObserverEvent event) {
        if (isZoomOut) {
            switch (event.getType()) {
                case 1:
                    onCreateSuccess(event.getSessionDescription());
                    break;
                case 2:
                case 3:
                    closeWindow();
                    break;
            }
        }
    }

    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.i(TAG, "createObserver onCreateSuccess");
        // The local description must be set before it is sent, so that ICE candidates gathered for
        // it match what the peer receives.
        mPeerConnection.setLocalDescription(mSdpObserver, sessionDescription);
        SdpBean localSdp = new SdpBean(mUserJid, mChatJid, sessionDescription.type.canonicalForm(), sessionDescription.description);
        XmppManager.getInstance().sendSdp(localSdp);
    }


    public void onEventMainThread(TabEvent event) {
        switch (event.getType()) {
            case 1:
                mBinding.mainTabGroup.check(R.id.main_tab_message);
                break;
        }
    }

    /**
     * super is not called, so no state from this activity or its fragments is saved; init rebuilds
     * the tabs on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存界面状态
    }

    public void onEventMainThread(AgoraSignaEvent event) {
        if (event == null || event.extra == null) {
            return;
        }

        if (event.type == AgoraSignaEvent.TYPE_INVITE_RECEIVED) {
            BLog.i("AgoraSignaUtil", " ---- 收到对方呼叫" + event.extra);
            // Any incoming single call is refused with a "busy" extra while a group call or a
            // single call is already running, either full screen or in a floating window.
            if ((ActivityStack.currentActivity() instanceof AgoraGroupActivity)
                    || AgoraGroupSmallUtil.getInstance().isShow()) {
                // 通话中
                AgoraSignaUtil.getInstance().refuseCall(event.channelID, event.account, new AgoraCallExtra("busy").toJson());
                BLog.i("AgoraSignaUtil", " ---- 收到对方呼叫 对方忙");
                return;

            }
            if (ActivityStack.currentActivity() instanceof AgoraActivity
                    || FloatWindowUtil.getInstance().isShow()) {
                // 通话中
                AgoraSignaUtil.getInstance().refuseCall(event.channelID, event.account, new AgoraCallExtra("busy").toJson());
                BLog.i("AgoraSignaUtil", " ---- 收到对方呼叫 对方忙");
                return;
            }

            //如果是隐藏好友,不接受
            String cjid = event.account;
            // The account gets "@mc" appended before the privacy lookup. In camouflage or high
            // camouflage mode, a call from a hidden friend is dropped without any reply.
            if (cjid != null && !cjid.endsWith("@mc")) {
                cjid = cjid + "@mc";
                if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                    if (AdvanceFunctionManager.getInstance().isCamouflageMode() || AdvanceFunctionManager.getInstance().isHighCamouflageMode()) {
                        if (AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), cjid)) {
                            return;
                        }
                    }
                }
            }

            PermissionUtils.reqWebRtc(MainActivity.this, PermissionUtils.REQUEST_WEBRTC, new PermissionResult() {
                @Override
                public void onGranted() {
                    if (!TextUtils.isEmpty(event.extra)) {
                        Gson gson = new Gson();
                        AgoraSignaExtra signaExtra = gson.fromJson(event.extra, AgoraSignaExtra.class);
                        // An extra with an empty or unparseable type is ignored. chatType 0 is a
                        // single call and is audio only when the type contains "audio". chatType 1
                        // is only logged here.
                        if (signaExtra == null || TextUtils.isEmpty(signaExtra.type)) {
                            return;
                        }
                        if (signaExtra.chatType == 0) {
                            String callType;
                            if (signaExtra.type.contains("audio")) {
                                callType = "audio";
                            } else {
                                callType = "video";
                            }
                            // 收到对方的呼叫
                            if (AgoraCallingUtil.canCalling()) {
                                Intent i = AgoraActivity.createIntent(MainActivity.this, Variables.getInstance().getJid(), JidFactory.createJidNoResource(event.account), AgoraActivity.TYPE_RECEIVE, callType, event.channelID);
                                startActivity(i);
                            }
                        } else if (signaExtra.chatType == 1) {
                            // 群聊呼叫
                            BLog.e("AgoraSignaUtil", " ---- 群聊呼叫");
                        }
                    }
                }

                @Override
                public void onDenied() {
                    PermissionDialog dialog = new PermissionDialog(MainActivity.this, LanguageUtils.getString(R.string.permossion_audio));
                    dialog.show();
                }
            });

        } else if (event.type == AgoraSignaEvent.TYPE_INVITE_END) {
            // 呼叫取消
            if (FloatWindowUtil.getInstance().isShow()) {
                FloatWindowUtil.getInstance().destroy(true);
                ToastUtil.showLong(MainActivity.this, LanguageUtils.getString(R.string.agoraActivity_call_refuesed));
            }
            // The 200 ms delay lets the float window teardown finish before the top AgoraActivity,
            // if any, is closed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityStack.currentActivity() instanceof AgoraActivity) {
                        ActivityStack.currentActivity().finish();
                    }
                }
            }, 200);
        }
    }

    public void onEventMainThread(AgoraResponse response) {
        AgoraSignaUtil.getInstance().onEventMainThread(response);
    }

    public void onEventMainThread(AgoraGroupResponse response) {
        if (response != null && response.isState() && response.data != null) {
            if ("get_call_status".equals(response.getQuery_type())) {
                BLog.e(TAG, " ---- 群聊呼叫" + response.getQuery_type());
                if ((ActivityStack.currentActivity() instanceof AgoraGroupActivity) || AgoraGroupSmallUtil.getInstance().isShow()) {
                    // 正在通话中,存在则退出
                    if (response.data.members == null || response.data.members.size() <= 1) {
                        AgoraGroupSmallUtil.getInstance().finish(true);
                    }
                    BLog.e("AgoraSignaUtil", " ---- 群聊呼叫  退出");
                    return;
                }

                //如果是隐藏群聊,不接受
                String cjid = response.data.gid;
                // Same "@mc" normalisation as for single calls. Hidden groups are dropped silently
                // in camouflage modes.
                if (cjid != null && !cjid.endsWith("@mc")) {
                    cjid = cjid + "@mc";
                    if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                        if (AdvanceFunctionManager.getInstance().isCamouflageMode() || AdvanceFunctionManager.getInstance().isHighCamouflageMode()) {
                            if (AdvanceFunctionManager.getInstance().isPrivacyGroup(Variables.getInstance().getJid(), cjid)) {
                                return;
                            }
                        }
                    }
                }

                if (response.data.members == null || response.data.members.size() == 0) {
                    return;
                }
                startVideoCall(response);
            }

        }

    }

    private void startVideoCall(AgoraGroupResponse response) {
        PermissionUtils.reqWebRtc(MainActivity.this, PermissionUtils.REQUEST_WEBRTC, new PermissionResult() {
            @Override
            public void onGranted() {
                AgoraGroupInfo info = new AgoraGroupInfo();
                info.mRequestType = AgoraGroupInfo.AGORA_CALL_RECEIVE;
                info.channel = response.data.channel;
                info.token = response.data.token;
                info.gid = response.data.gid;
                boolean isHasOwn = false;
                boolean hasStarted = false;
                if (response.data.members != null) {
                    info.members = new ArrayList<>();
                    for (int i = 0, size = response.data.members.size(); i < size; i++) {
                        // Known users get their head and nickname filled in here. Unknown ones
                        // only trigger a vCard load, so their entries keep whatever name and head
                        // the response carried.
                        UserModel userModel = UserSql.queryUser(response.data.members.get(i).jid);
                        if (userModel != null) {
                            response.data.members.get(i).mUserHead = userModel.getHead();
                            response.data.members.get(i).mUserName = userModel.getNickName();
                        } else {
                            XmppManager.getInstance().loadVCardIfNull(response.data.members.get(i).jid);
                        }
                        // isHasOwn needs this user's own entry with a status other than 1.
                        // hasStarted needs any member at all with status 1.
                        if (Variables.getInstance().getJid().equals(response.data.members.get(i).jid) &&
                                response.data.members.get(i).status != 1) {
                            isHasOwn = true;
                        }
                        if (1 == response.data.members.get(i).status) {
                            hasStarted = true;
                        }
                    }
                    info.members.addAll(response.data.members);
                }
                // A group call opens only with at least two members, at least one member in status
                // 1, and this user present in a status other than 1. For example, [A:1, me:0]
                // opens the call, while [A:1] alone or [A:1, me:1] drops the cached info for the
                // gid instead.
                if (info.members == null
                        || info.members.size() < 2
                        || !hasStarted
                        || !isHasOwn) {
                    BaseApp.removeInfo(info.gid);
                    return;
                }
                BaseApp.putInfo(info.gid, info);
                if (AgoraCallingUtil.canCalling()) {
                    startActivity(AgoraGroupActivity.createIntent(MainActivity.this, info));
                }
            }

            @Override
            public void onDenied() {
                PermissionDialog dialog = new PermissionDialog(MainActivity.this, LanguageUtils.getString(R.string.permossion_audio));
                dialog.show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.e(TAG, "onNewIntent");
        super.onNewIntent(intent);
        AutoLockScreenManager.getInstance().checkLockScreen(this);
    }

    public void onEventMainThread(UrgentEvent event) {
        Log.e(TAG, "UrgentEvent:" + event);
        UrgentModel urgentModel = UrgentSql.query(Variables.getInstance().getJid(), event.total_id);
        if (urgentModel == null) {
            return;
        }
        switch (event.type) {
            case 1:
            case 3:
                urgentModel.setAutoSend(false);
                urgentModel.save();

                // The actions run 2 s later in a fixed order: hide private friends, hide all,
                // delete messages, and sign out last, because signing out finishes every activity.
                // Auto-send is switched off and saved before any of them runs.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (urgentModel.getHidePrivate()) {
                            hidePrivacyFriend();
                        }

                        if (urgentModel.getHideAll()) {
                            hideAllFriend();
                        }

                        if (urgentModel.getDestroy()) {
                            deleteMsg();
                        }

                        if (urgentModel.getSignOut()) {
                            loginOut();
                        }
                    }
                }, 2000);
                break;

            // Type 2 only switches off auto-send, with no further action.
            case 2:
                urgentModel.setAutoSend(false);
                urgentModel.save();
                break;
        }
    }

    private void hideAllFriend() {
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            AdvanceFunctionManager.getInstance().gotoHighCamousflageModel(MainActivity.this);
        }
    }

    private void hidePrivacyFriend() {
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            AdvanceFunctionManager.getInstance().gotoCamouflageModel(this);
        }
    }

    private void deleteMsg() {
        MessageSql.deleteAll();
        NewsSql.deleteAll();
        // This activity also receives this event. Outside mode 0 its AdvanceFunctionEvent handler
        // then clears the privacy red dot.
        EventBus.getDefault().post(new AdvanceFunctionEvent(8));
    }

    private void loginOut() {
        XmppManager.getInstance().exit();
        startActivity(new Intent(this, LoginActivity.class));
        ActivityStack.finishAllActivity();
    }

    public void onEventMainThread(MessageResponse response) {
        if (response != null) {
            refreshRedDot();
        }
    }

    /**
     * The red dot only reflects privacy-friend unread messages in mode 0 with the privacy space
     * right. Other modes leave it untouched here.
     */
    private void refreshRedDot() {
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            int mode = AdvanceFunctionManager.getInstance().getMode();
            if (mode == 0) {
                //如果刷新时，有未读消息，则显示未读消息的红点
                int privacyUnread = NewsSql.queryPrivacyFriendUnReadCount(Variables.getInstance().getJid());
                Log.e(TAG, "未读消息数：" + privacyUnread);
                // isNeedShowRed is set before setMomentNotice is called. That lets a zero count
                // clear the dot, because the guard in setMomentNotice then passes false through.
                if (privacyUnread > 0) {
                    isNeedShowRed = true;
                } else {
                    isNeedShowRed = false;
                }

                if (isNeedShowRed) {
                    setMomentNotice(true);
                } else {
                    setMomentNotice(false);
                }
            }
        }
    }

    public void onEventMainThread(AdvanceFunctionEvent event) {
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            int mode = AdvanceFunctionManager.getInstance().getMode();
            // The flag is cleared first so that the following setMomentNotice(false) is not
            // swallowed by its guard.
            if (mode != 0) {
                isNeedShowRed = false;
                setMomentNotice(false);
            }
        }
    }

    public void onEventMainThread(OnPhoneStateChangeEvent event) {
        // A phone state change ends any running call. A single call is checked first and returns,
        // so group calls are only handled when no single call is active.
        if ((ActivityStack.currentActivity() instanceof AgoraActivity)
                || FloatWindowUtil.getInstance().isShow()) {
            // 通话中,存在则挂断
            if (FloatWindowUtil.getInstance().isShow()) {
                FloatWindowUtil.getInstance().hangUp();
                FloatWindowUtil.getInstance().destroy(true);
            }
            if (ActivityStack.currentActivity() != null
                    && ActivityStack.currentActivity() instanceof AgoraActivity) {
                AgoraActivity agoraActivity = (AgoraActivity) ActivityStack.currentActivity();
                if (agoraActivity != null) {
                    agoraActivity.hangUp(null);
                }
            }
            return;
        }

        if ((ActivityStack.currentActivity() instanceof AgoraGroupActivity)
                || AgoraGroupSmallUtil.getInstance().isShow()) {
            // 正在通话中,存在则退出
            if (AgoraGroupSmallUtil.getInstance().isShow()) {
                AgoraGroupSmallUtil.getInstance().finish(true);
            }
            if (ActivityStack.currentActivity() != null
                    && ActivityStack.currentActivity() instanceof AgoraGroupActivity) {
                ActivityStack.currentActivity().finish();
            }

            return;
        }
    }
}
