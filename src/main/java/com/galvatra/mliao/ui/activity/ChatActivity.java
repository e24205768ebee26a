/*
 * Abstract base activity for a chat screen: subclasses supply the ChatMsgVm, the title bar and the
 * action for opening a user's profile, and this class builds the message list, the input bar, the
 * bottom function panels, voice recording and voice playback around them. Message lists arrive
 * through the view model's LiveData and are pushed into Msg2Adapter. Taps on items, the input bar
 * and dialogs are routed back to the view model. Keyboard and panel visibility are tracked
 * together through mOpenSoftKeyboard, mShowFunc and the ChatFuncData state, and the panel is sized
 * to the last measured keyboard height. A proximity sensor and a proximity wake lock switch voice
 * playback between two play types and blank the screen while a message plays close to the sensor.
 */
package com.galvatra.mliao.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.bean.GroupBulletinBean;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.data.ChatFuncData;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.ItemMsgData;
import com.galvatra.mliao.data.MsgAudioData;
import com.galvatra.mliao.data.MsgContentData;
import com.galvatra.mliao.data.MsgLocationData;
import com.galvatra.mliao.data.MsgMergeForwardData;
import com.galvatra.mliao.data.MsgPersonalData;
import com.galvatra.mliao.data.MsgRecFileData;
import com.galvatra.mliao.data.MsgReplyData;
import com.galvatra.mliao.data.MsgRobotData;
import com.galvatra.mliao.data.MsgTextData;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.dialog.MsgHandleDialog;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.event.DeleteMessageEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.keeper.SoftKeyboardHeightKeeper;
import com.galvatra.mliao.listener.MsgChildClickListener;
import com.galvatra.mliao.manager.VoicePlayManager;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.mvvm.MsgBindingAdapter;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.pop.BurnTimePopWindow;
import com.galvatra.mliao.pop.MoreMsgCheckPopWindow;
import com.galvatra.mliao.pop.SoundRecordingPopWindow;
import com.galvatra.mliao.task.DownFileTask;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.adapter.Msg2Adapter;
import com.galvatra.mliao.ui.fragment.MsgFuncAlbumFragment;
import com.galvatra.mliao.ui.fragment.MsgFuncBurnFragment;
import com.galvatra.mliao.ui.fragment.MsgFuncFaceFragment;
import com.galvatra.mliao.ui.fragment.MsgFuncMoreFragment;
import com.galvatra.mliao.util.ImageSaveUtils;
import com.galvatra.mliao.util.ImageUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.MsgUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ScreenShotListenManager;
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.vm.ChatMsgVm;
import com.galvatra.mliao.widget.MyRefreshHead;
import com.galvatra.mliao.widget.TitleLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity registers itself as the proximity SensorEventListener, so every register and
 * unregister call in the lifecycle methods passes this instance.
 */
public abstract class ChatActivity extends BaseActivity implements SensorEventListener {

    /**
     * These extra keys are private, so a start Intent is only readable by init when it is built
     * through createStartIntent.
     */
    private static final String USER_JID = "userJid";
    private static final String CHAT_JID = "chatJid";
    private static final String CHAT_TYPE = "chatType";
    public static final String TAG = ChatActivity.class.getSimpleName();
    protected static final String AF_TYPE = "afType";
    /**
     * These are read from the intent extras in init before createChatMsgVm is called, so a
     * subclass's factory methods can already use them.
     */
    protected String mChatType;
    protected String mUserJid;
    protected String mChatJid;
    /**
     * Request codes matched in onActivityResult. REQ_FORWARD is only passed when starting
     * ForwardActivity and has no branch of its own there.
     */
    private static final int REQ_FILE = 5001;
    private static final int REQ_DOWN_FILE = 5002;
    private static final int REQ_FORWARD = 5010;
    private static final int REQ_CAMERA = 5011;

    protected Msg2Adapter mMsgAdapter;
    protected RecyclerView mMsgList;
    private EditText mEdit;
    private View mEditContainer;
    private ImageView mBackgroundView;
    private View mFuncContainer;
    /**
     * This is the fragment currently placed in the panel container. hideFunc removes it from the
     * fragment manager and sets this field to null. The cached face, album and more fragments stay
     * in their own fields so they can be reused later.
     */
    private Fragment mCurrentFragment;
    private Fragment mFuncFaceFragment;
    private Fragment mFuncPhoneFragment;
    private Fragment mFuncMoreFragment;
    private TitleLayout mTitle;
    private BurnTimePopWindow mBurnTimePop;

    private ViewGroup mContainer;
    private ChatFuncData mFuncData;
    //是否打开了软键盘
    private boolean mOpenSoftKeyboard;
    //是否显示了功能模块
    private boolean mShowFunc;
    //是否获取过键盘高度
    private int mTotalHeight;
    /**
     * Keyboard height in pixels. init loads it from SoftKeyboardHeightKeeper and
     * saveSoftKeyboardHeight replaces it. The panel container uses it as its fixed height, so a
     * panel fills the same space the keyboard did. mTotalHeight above is the usable window height
     * with the keyboard closed, and it stays 0 until the first layout pass.
     */
    private int mSoftKeyboardHeight;
    /**
     * Holds the content of a received file whose DownFileActivity was opened. refreshDownFile uses
     * it and clears it when that activity returns.
     */
    private MsgRecFileData mTempFileData;

    //消息多选
    private MoreMsgCheckPopWindow mMoreMsgCheckPopWindow;
    //录音弹窗
    private SoundRecordingPopWindow mSoundPop;
    /**
     * Created once by createSoundRecordPop and then shared by every recording popup made after it.
     */
    private SoundRecordingPopWindow.OnRecordListener mRecordListener;

    /**
     * Starts false and only becomes true in the record permission callback. A press on the record
     * button without it requests permission and does not start recording.
     */
    private boolean mAudioPermission;

    /**
     * Blocks a second TakePhotoActivity launch. It is cleared when the camera permission is denied
     * or when the REQ_CAMERA result comes back.
     */
    private boolean mOpenCamera;
    private ChatMsgVm mMsgVm;

    /**
     * Starts listening in init and onRestart and stops in onStop and onDestroy. Each detected
     * screenshot calls mMsgVm.sendTextScreen.
     */
    private ScreenShotListenManager manager;

    //回复原消息
    private View mRevertContainer;
    private TextView mRevertNickName;
    private TextView mRevertContent;
    /**
     * The proximity wake lock is held only while a voice message plays near the sensor. While it
     * is held, onKeyDown swallows every key and back does nothing.
     */
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    //传感器管理器对象
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Adapter position and id of the last voice bubble that was tapped. The position is -1 until
     * then. The sensor handler finds the item again by id, because positions move whenever the
     * list is reloaded.
     */
    private int mLastPlayPosition = -1;
    private long mLastPlayMsgId;
    private boolean EarMode = false;

    /**
     * Returns an Intent that carries only the three extras and no component, so the caller sets
     * the target subclass before starting it.
     */
    protected static Intent createStartIntent(String userJid, String chatJid, String chatType){
        Intent i = new Intent();
        i.putExtra(USER_JID, userJid);
        i.putExtra(CHAT_JID, chatJid);
        i.putExtra(CHAT_TYPE, chatType);
        return i;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Reads the three jids from the extras. Missing extras leave them null, and everything
        // built below receives those nulls unchanged.
        Intent i = getIntent();
        mUserJid = i.getStringExtra(USER_JID);
        mChatJid = i.getStringExtra(CHAT_JID);
        mChatType = i.getStringExtra(CHAT_TYPE);
        // Created after the jids are set and before initView, because initListView registers an
        // observer on this view model.
        mMsgVm = createChatMsgVm();
        // Read before initView, because initView sizes the panel container from this value.
        mSoftKeyboardHeight = new SoftKeyboardHeightKeeper().getHeight();
        initView();
        mTitle = createTitle();
        mFuncData = mMsgVm.getChatFuncData();
        // Binds the view model's ChatFuncData to the layout, so changes to its panel state and
        // burn times are reflected in the bound views.
        mBinding.setVariable(BR.data, mFuncData);

        // Copies both burn times from the view model into the bound panel data. A null value keeps
        // the previous times.
        mMsgVm.getBurn().observe(this, (burn) -> {
            if(burn != null){
                mFuncData.setGroupBurnTime(burn.getGroupBurnTime());
                mFuncData.setBurnTime(burn.getBurnTimeEx());
            }
        });

        // The link listener is set through a static setter here and cleared in onDestroy, so taps
        // on links in message text reach this activity only while it is alive.
        MsgBindingAdapter.setLinkClickListener(mLinkClickListener);
        manager = ScreenShotListenManager.newInstance(this);
        manager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                mMsgVm.sendTextScreen();
            }
        });
        manager.startListen();

        // 注册距离传感器监听
        registerProximitySensorListener();
    }


    public ChatMsgVm getChatMsgVm() {
        return mMsgVm;
    }

    /**
     * Subclass hooks. createChatMsgVm runs early in init, createTitle runs after initView, and
     * toUserInfo runs on taps on a received avatar or remind text.
     */
    public abstract ChatMsgVm createChatMsgVm();
    public abstract TitleLayout createTitle();
    public abstract void toUserInfo(ItemMsgContentData msgContentData);

    /**
     * Shows the unread count in the title's left text. For example, 0 gives an empty text, 42
     * gives "42" and 150 is capped to "99+".
     */
    private void onRefreshUnRead(int unRead){
        if(unRead == 0){
            mTitle.setLeftText("");
        }else if(unRead > 99) {
            mTitle.setLeftText("99+");
        }else {
            mTitle.setLeftText(String.valueOf(unRead));
        }
    }

    /**
     * Uses the custom background only when the view model returns a non-empty path to a file that
     * exists. Any other case falls back to the bundled bg_chat drawable.
     */
    private void setChatBackground(){
        String path = mMsgVm.getBackground();
        if(!TextUtils.isEmpty(path)){
            File imageFile = new File(path);
            if(imageFile.exists()){
                mBackgroundView.setImageDrawable(ImageUtils.decodeFile(imageFile));
                return;
            }
        }
        mBackgroundView.setImageResource(R.drawable.bg_chat);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so a background changed on another screen shows on return, and the
        // sensor listener removed in onPause is registered again.
        super.onResume();
        setChatBackground();
        // 注册距离传感器监听
        registerProximitySensorListener();
    }

    @Override
    protected void onPause() {
        // Closes the keyboard, stops sensor events and pauses any voice that is playing, so
        // nothing keeps running while the screen is not in front.
        super.onPause();
        if(mOpenSoftKeyboard){
            hideSoftKeyboard();
        }
        if(mSensorManager !=null) {
            mSensorManager.unregisterListener(this);
        }
        VoicePlayManager.getInstance().pauseVoice();
    }

    @Override
    protected void onStop() {
        // mMsgVm.readMsg runs every time the screen stops. Screenshot listening stops here and
        // restarts in onRestart.
        super.onStop();
        mMsgVm.readMsg();
        manager.stopListen();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        manager.startListen();
    }

    @Override
    protected void onDestroy() {
        // The sensor and wake lock are released first. The static link listener is then cleared,
        // and an open recording popup is dismissed and has its recording completed, all before the
        // base class tears down.
        resetSensor();
        MsgBindingAdapter.setLinkClickListener(null);
        manager.stopListen();
        manager.setListener(null);
        if(mSoundPop != null){
            mSoundPop.dismiss();
            mSoundPop.completeRecord();
            mSoundPop = null;
        }
        super.onDestroy();

    }

    /**
     * Unregisters the sensor, drops the sensor, power manager and wake lock references, and
     * releases the lock if it is still held. A later onResume calls
     * registerProximitySensorListener, which obtains them again.
     */
    private void resetSensor(){
        if(mSensorManager !=null) {
            mSensorManager.unregisterListener(this);
        }

        mSensorManager = null;
        mSensor = null;
        mPowerManager = null;
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = null;
        VoicePlayManager.getInstance().pauseVoice();
    }

    private void initView(){
        // Runs first so that mMsgList and mMsgAdapter exist before any listener set below scrolls
        // the list.
        initListView();
        mBackgroundView = findViewById(R.id.new_chat_background);
        mRevertContainer = findViewById(R.id.new_chat_revert);
        mRevertNickName = findViewById(R.id.new_chat_revert_nickname);
        mRevertContent = findViewById(R.id.new_chat_revert_content);
        mFuncContainer = findViewById(R.id.new_chat_func_container);
        // The panel container takes the stored keyboard height up front, so the first panel opened
        // has the same size as the keyboard.
        ViewGroup.LayoutParams params = mFuncContainer.getLayoutParams();
        params.height = mSoftKeyboardHeight;
        mFuncContainer.setLayoutParams(params);
        mEditContainer = findViewById(R.id.new_chat_edit_container);
        mEdit = findViewById(R.id.new_chat_edit);
        // Returning false lets the EditText still handle the touch and place the cursor after
        // touchEdit opens the keyboard.
        mEdit.setOnTouchListener((v, event) -> {
            touchEdit();
            return false;
        });
        mContainer = findViewById(R.id.new_chat_container);
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            // Keyboard detection by window height. The first layout records the full usable
            // height. A later equal height means the keyboard closed. A smaller height means it
            // opened, and the difference is its height. For example, a total of 1800 and a current
            // height of 1100 save 700 as the keyboard and panel height.
            int current = computeUsableHeight();
            if(mTotalHeight == 0){
                mTotalHeight = current;
            }else if(mTotalHeight == current){
                //关闭软键盘
                onCloseSoftKeyboard();
            }else {
                //打开软键盘
                if(mSoftKeyboardHeight != mTotalHeight - current){
                    //保存键盘高度
                    saveSoftKeyboardHeight(mTotalHeight - current);
                }
                onOpenSoftKeyboard();
            }

        });

        // Each of these ids is routed to onViewClick.
        setViewClickListener(R.id.new_chat_burn);
        setViewClickListener(R.id.new_chat_send);
        setViewClickListener(R.id.new_chat_func_file);
        setViewClickListener(R.id.new_chat_func_more);
        setViewClickListener(R.id.new_chat_func_photo);
        setViewClickListener(R.id.new_chat_func_camera);
        setViewClickListener(R.id.new_chat_func_face);
        setViewClickListener(R.id.new_chat_revert_cancel);

        // The record button uses a raw touch listener instead of a click listener, because
        // recording follows the press, drag and release of a single gesture.
        findViewById(R.id.new_chat_func_record).setOnTouchListener(mSoundRecordTouch);

        initSmallVideo();
    }

    private void initListView(){
        SmartRefreshLayout refresh = findViewById(R.id.new_chat_refresh);
        refresh.setRefreshHeader(new MyRefreshHead(this));
        refresh.setEnableLoadMore(false);
        // Pull to refresh asks the view model for more messages. Load-more and auto load-more are
        // disabled, so this header is the only way to page.
        refresh.setOnRefreshListener((refreshLayout) -> mMsgVm.loadMsg());
        refresh.setEnableScrollContentWhenRefreshed(false);
        refresh.setEnableAutoLoadMore(false);
        // Every message update first clears the loading state, any burn-time popup and the refresh
        // spinner, so they stop even when the update carries no data.
        mMsgVm.getMsgObserve().observe(this, (msgData)->{
            dismissLoading();
            dismissBurnTime();
            refresh.finishRefresh();
            if(msgData == null){
                return;
            }
            // The old first item is captured before setData so that, after the list is replaced,
            // the view can return to it.
            ItemMsgData oldFirstItem = mMsgAdapter.getItemData(0);
            mMsgAdapter.setData(msgData.msgList);
            mMsgAdapter.notifyDataSetChanged();
            // Updates of types 0, 3 and 5 jump to the last message. Type 1 keeps the reader on the
            // message that was at the top before the reload. Any other type leaves the scroll
            // position as it is.
            switch (msgData.type){
                case 0:
                case 3:
                case 5:
                    if(mMsgAdapter.getItemCount() > 0){
                        mMsgList.scrollToPosition(mMsgAdapter.getItemCount() - 1);
                    }
                    break;
                case 1:
                    int newIndex = mMsgAdapter.getData().indexOf(oldFirstItem);
                    mMsgList.scrollToPosition(newIndex);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mMsgList.getLayoutManager();
                    // Places the item just above the old first one at the top edge. For example,
                    // if the old first item is now at index 20, index 19 is aligned at offset 0,
                    // and index 0 is used when newIndex is 0 or less.
                    mLayoutManager.scrollToPositionWithOffset(newIndex>0? newIndex-1:0,0);
                    break;
            }
        });
        mMsgList = findViewById(R.id.new_chat_list);

        mMsgList.setLayoutManager(new LinearLayoutManager(this));
        mMsgAdapter = createMsgAdapter();
        mMsgList.setAdapter(mMsgAdapter);
        // A long press opens the action dialog only outside multi-select mode. Returning false
        // leaves the event to other handlers.
        mMsgAdapter.setChildLongListener((parent, childView, position) -> {
            boolean isOpenCheck = mMsgAdapter.isOpenCheck();
            if(!isOpenCheck) {
                showHandleDialog((ItemMsgContentData) mMsgAdapter.getItemData(position));
            }
            return false;
        });

        mMsgAdapter.setChildClickListener(new MsgChildClickListener() {
            @Override
            public void onDoubleClick(View parent, View childView, int position) {
                onDoubleClickItem(childView, position);
            }

            @Override
            public void onOnceClick(View parent, View childView, int position) {
                // In multi-select mode a tap toggles the message's check state, after ignoring
                // positions outside the adapter. When clickCheckMsg refuses, a toast is shown and
                // the list is not redrawn.
                if (mMsgAdapter.isOpenCheck()) {
                    if(position < 0 || position >= mMsgAdapter.getItemCount())
                        return;

                    if(mMsgAdapter.clickCheckMsg(mMsgAdapter.getItemData(position))){
                        mMsgAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_toast_check_click));
                    }
                }else {
                    onOnceClickItem(childView, position);
                }

            }
        });

        // Touching the list closes the keyboard if it is open, or else the open panel. Returning
        // false lets the list still scroll.
        mMsgList.setOnTouchListener((v, event) -> {
            if(mOpenSoftKeyboard){
                hideSoftKeyboard();
            }else if(mShowFunc){
                setFuncNone();
            }
            return false;
        });

    }

    /**
     * Public factory so a subclass can supply another adapter. It is called once in initListView,
     * after mChatJid is set.
     */
    public Msg2Adapter createMsgAdapter(){
        return new Msg2Adapter(this, null, mChatJid);
    }

    @Override
    protected void onViewClick(View view) {
        // The base class handles the click first. The ids registered in initView are then
        // dispatched here.
        super.onViewClick(view);
        switch (view.getId()){
            case R.id.new_chat_burn:
                clickFuncBurn();
                break;
            case R.id.new_chat_send:
                sendText();
                break;
            case R.id.new_chat_revert_cancel:
                closeRevert();
                break;
            case R.id.new_chat_func_face:
                clickFuncFace();
                break;
            case R.id.new_chat_func_photo:
                // The album panel opens only after the album permission is granted. Otherwise the
                // permission explanation dialog is shown.
                PermissionUtils.requestPermissions(this, PermissionUtils.ALBUM,
                        PermissionUtils.REQUEST_ALBUM, new PermissionResult() {
                            @Override
                            public void onGranted() {
                                clickFuncAlbum();
                            }

                            @Override
                            public void onDenied() {
                                showPermissionDialog(LanguageUtils.getString(R.string.permossion_album));
                            }
                        });

                break;
            case R.id.new_chat_func_camera:
                takePicture();
                break;
            case R.id.new_chat_func_more:
                clickFuncMore();
                break;
            case R.id.new_chat_func_file:
                // Closes any panel and the keyboard before FileListActivity opens. The chosen
                // files come back through REQ_FILE.
                setFuncNone();
                hideSoftKeyboard();
                startActivityForResult(FileListActivity.createIntent(this, mChatJid, mChatType), REQ_FILE);
                break;
        }
    }

    /**
     * Sends a real DEL key-down to the EditText, so the character before the cursor is removed the
     * way a keyboard backspace would remove it.
     */
    public void deleteLast(){
        mEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Inserts the face text at the start of the current selection, so any selected text stays and
     * the face goes in front of it.
     */
    public void addFace(@NonNull String face){
        int index = mEdit.getSelectionStart();
        Editable edit = mEdit.getEditableText();
        edit.insert(index, face);
    }

    private void takePicture(){
        // mOpenCamera makes repeated taps start only one permission request and one camera screen,
        // until the result or the denial resets it.
        if(!mOpenCamera){
            mOpenCamera = true;
            PermissionUtils.reqWebRtc(this, PermissionUtils.REQUEST_WEBRTC, new PermissionResult() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(ChatActivity.this, TakePhotoActivity.class);
                    startActivityForResult(intent, REQ_CAMERA);
                }

                @Override
                public void onDenied() {
                    showPermissionDialog(LanguageUtils.getString(R.string.permossion_camera));
                    mOpenCamera = false;
                }
            });
        }
    }

    @Override
    public void finishActivity() {
        // Back goes through three stages: first it closes the keyboard and any panel, then it
        // leaves multi-select mode, and only then does it finish the activity.
        if (mOpenSoftKeyboard || mFuncData.getFuncState() != ChatFuncData.FUNC_NONE){
            hideSoftKeyboard();
            setFuncNone();
        }else {
            if (mMsgAdapter.isOpenCheck()) {
                closeCheck();
            } else {
                super.finishActivity();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the proximity wake lock is held, all keys, back included, are swallowed by
        // returning true. Otherwise back pauses the voice and goes through finishActivity, and
        // other keys go to the default handling.
        if(mWakeLock ==null || !mWakeLock.isHeld()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                VoicePlayManager.getInstance().pauseVoice();
                finishActivity();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return true;
    }

    /**
     * @function 相册选择返回值
     */
    public void sendAlbum(List<LocalMedia> list){
        // Sending and then calling clickFuncAlbum toggles the album panel: it closes when the
        // album panel is the open one, and opens otherwise.
        mMsgVm.sendAlbum(list);
        clickFuncAlbum();
    }

    /**
     * Same send as sendAlbum, but the panel state is left unchanged.
     */
    public void sendDragAlbum(List<LocalMedia> list){
        mMsgVm.sendAlbum(list);
    }
    /**
     * @function 发送本地录制的小视频
     */
    public void sendLocalVideo(LocalMedia local){
        // A path that contains whitespace is rejected with an error toast. Any other path, and
        // also a null or empty one, shows the loading state and is handed to the view model, and
        // then the album panel is toggled.
        if(local == null || TextUtils.isEmpty(local.getPath()) || !containSpace(local.getPath())) {
            showLoading();
            mMsgVm.sendLocalVideo(local);
            clickFuncAlbum();
        }else {
            ToastUtil.showLong(BaseApp.getInstance(),LanguageUtils.getString(R.string.toastUtils_error_file));
            return;
        }
    }

    /**
     * True when the string has at least one whitespace character anywhere. For example, "/a b.mp4"
     * matches and "/ab.mp4" does not.
     */
    public  boolean containSpace(String str) {
        Pattern p = Pattern.compile("\\s+");
        Matcher m = p.matcher(str);
        return m.find();
    }


    private TextTransferUtil.LinkClickListener mLinkClickListener = new TextTransferUtil.LinkClickListener() {
        @Override
        public void clickPhone(String phone) {
            // The phone dialog only opens after the call permission is granted. Otherwise the
            // permission explanation is shown.
            PermissionUtils.requestPermissions(ChatActivity.this, PermissionUtils.CALL_PHONE,  PermissionUtils.REQUEST_CALL_PHONE, new PermissionResult() {
                @Override
                public void onGranted() {
                    TextTransferUtil.showDialog(ChatActivity.this, phone);
                }

                @Override
                public void onDenied() {
                    showPermissionDialog(LanguageUtils.getString(R.string.permossion_call));
                }
            });
        }

        @Override
        public void clickUrl(String url) {
            // 打开浏览器
            try{
                if (!TextUtils.isEmpty(url)) {
                    String lowerUrl = url.toLowerCase();
                    if (!lowerUrl.contains("http://") && !lowerUrl.contains("https://"))
                        url = "http://" + url;
                    Uri uri = Uri.parse(url).normalizeScheme();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    private void showHandleDialog(ItemMsgContentData data){
        // MsgUtils decides which actions the message offers. When it returns null, no dialog is
        // shown.
        List<ListHandleBean> beans = MsgUtils.getListHandleBean(data.msgId);
        if(beans != null){
            MsgHandleDialog dialog = new MsgHandleDialog(this, beans, data.msgId, (parent, view, position, id) -> {
                switch (beans.get(position).getType()){
                    case MsgUtils.MSG_HANDLE_REVERT:
                        showRevert(data);
                        break;
                    case MsgUtils.MSG_HANDLE_COPY:
                        String contentText;
                        // Item types 290 and 30 carry MsgRobotData, and every other copyable item
                        // is cast to MsgTextData to read its text.
                        if(data.getItemType() == 290 || data.getItemType() == 30){
                            contentText = ((MsgRobotData)data.getContent()).text;
                        }else {
                            contentText = ((MsgTextData)data.getContent()).text;
                        }
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        if(cm != null) {
                            cm.setPrimaryClip(ClipData.newPlainText(null, contentText));
                            ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_toast_copy));
                        }
                        break;
                    case MsgUtils.MSG_HANDLE_COLLECT:
                        collect(data.msgId);
                        break;
                    case MsgUtils.MSG_HANDLE_MORE:
                        openCheck(data);
                        break;
                    case MsgUtils.MSG_HANDLE_FORWARD:
                        // A single message is forwarded one by one through the same path as
                        // multi-select forwarding.
                        toForwardList(data.msgId, ForwardActivity.FORWARD_ONE_BY_ONE);
                        break;
                    case MsgUtils.MSG_HANDLE_DELETE:
                        // Deleting also posts DeleteMessageEvent on the default EventBus so other
                        // subscribers can react. Cancelling an unsent message below deletes it
                        // without posting the event.
                        mMsgVm.deleteMsg(data);
                        EventBus.getDefault().post(new DeleteMessageEvent());
                        ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_toast_message_del));
                        break;
                    case MsgUtils.MSG_HANDLE_CANCEL:
                        // Recall is only offered when MsgUtils.cancelMsg accepts the message time.
                        // Otherwise a toast says the message can no longer be taken back.
                        if(MsgUtils.cancelMsg(data.getMsgTime())) {
                            showCancelDialog(data);
                        }else{
                            ToastUtils.toast(BaseApp.getInstance().getString(R.string.irrevocable));
                        }
                        break;
                    case MsgUtils.MSG_HANDLE_CANCEL_SEND:
                        mMsgVm.deleteMsg(data);
                        ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_toast_message_cancle));
                        break;
                    case MsgUtils.MSG_HANDLE_CANCEL_COLLECT:
                        cancelCollect(data.msgId);
                        break;
                }
            });
                // The keyboard is hidden before the dialog shows, so the dialog is not covered by
                // it.
                hideSoftKeyboard();
                dialog.show();

        }
    }

    private void showCancelDialog(ItemMsgContentData data){
        // A flag per logged-in jid records whether the recall confirmation was seen. It is written
        // and committed before the dialog opens, so even a dismissed dialog counts, and later
        // recalls skip straight to takeBack.
        SharedPreferences sharedP = getSharedPreferences("is_first_cancle", Context.MODE_PRIVATE);
        boolean first_cancle = sharedP.getBoolean("first_cancle"+ Variables.getInstance().getJid(), false);
        if(!first_cancle){
            SharedPreferences.Editor editor = sharedP.edit();
            editor.putBoolean("first_cancle"+ Variables.getInstance().getJid(), true);
            editor.commit();
            TipDialog.show(this, "", LanguageUtils.getString(R.string.chatActivity_message_dialog_cancle)
                    , LanguageUtils.getString(R.string.chatActivity_dialog_cancle),
                    LanguageUtils.getString(R.string.chatActivity_dialog_ok), false, () ->  mMsgVm.takeBack(data));
        }else{
            mMsgVm.takeBack(data);
        }
    }

    private void collect(long msgId){
        // Each call observes the LiveData returned for this request. A null or false result shows
        // the failure toast.
        mMsgVm.collect(msgId).observe(this, (aBoolean) ->
                ToastUtils.toast(LanguageUtils.getString((aBoolean != null && aBoolean) ? R.string.mark_success : R.string.mark_fail))
        );
    }

    private void cancelCollect(long msgId){
        mMsgVm.cancelCollect(msgId).observe(this, (aBoolean) ->
                ToastUtils.toast(LanguageUtils.getString((aBoolean != null && aBoolean) ? R.string.mark_cancel : R.string.mark_fail))
        );
    }

    @Override
    protected void after() {
        // After setup, the first page of messages is loaded and the unread counter in the title
        // starts to follow the view model.
        super.after();
        //加载消息
        mMsgVm.loadMsg();
        mMsgVm.getUnReadCount().observe(this, (this::onRefreshUnRead));
    }

    public boolean setBurnTime(long burnTime){
        // The personal burn time closes the panel before it is applied, while setGroupBurnTime
        // leaves the panel open. Both return the view model's result.
        setFuncNone();
        return mMsgVm.setBurnTime(burnTime);
    }

    public boolean setGroupBurnTime(long burnTime){
        return mMsgVm.setGroupBurnTime(burnTime);
    }

    /**
     * Wraps one id in a list so single and multi-select forwarding share the same path.
     */
    protected void toForwardList(long msgId, byte type){
        ArrayList<Long> list = new ArrayList<>();
        list.add(msgId);
        toForwardList(list, type);
    }

    protected void toForwardList(ArrayList<Long> msgId, byte type){
        startActivityForResult(ForwardActivity.createStartIntent(this, msgId, type), REQ_FORWARD);
        // The forward screen slides up from the bottom, and no exit animation is used for this
        // screen.
        overridePendingTransition(R.anim.activity_open_from_bottom, 0);
    }

    private void touchEdit(){
        // The container is set to INVISIBLE rather than GONE, because INVISIBLE still takes its
        // keyboard-sized height in the layout. The list then scrolls to the newest message.
        showSoftKeyboard();
        if(mFuncContainer.getVisibility() == View.GONE){
            mFuncContainer.setVisibility(View.INVISIBLE);
        }
        scrollToBottom();
    }

    private void touchFunc(){
        // Opening a panel while the keyboard is up closes the keyboard first, so the two never
        // show at the same time.
        if(mOpenSoftKeyboard){
            hideSoftKeyboard();
        }
    }

    protected void setFuncNone(){
        // Acts only when a panel is open. It closes the keyboard, resets the state to FUNC_NONE
        // and removes the panel fragment, so calling it with nothing open does nothing.
        if(mFuncData.getFuncState() != ChatFuncData.FUNC_NONE){
            touchFunc();
            mFuncData.setFuncState(ChatFuncData.FUNC_NONE);
            hideFunc();
        }
    }

    private void clickFuncMore(){
        // Toggle: a second tap on the open panel closes it, and otherwise this panel replaces
        // whatever was shown. The more fragment is created once and reused.
        if(mFuncData.getFuncState() == ChatFuncData.FUNC_MORE){
            setFuncNone();
        }else {
            touchFunc();
            mFuncData.setFuncState(ChatFuncData.FUNC_MORE);
            if(mFuncMoreFragment == null){
                mFuncMoreFragment = createMsgFuncMoreFragment();
            }
            setFuncFragment(mFuncMoreFragment);
            showFunc();
        }
    }

    /**
     * Protected factory so a subclass can pass other arguments. The null fourth argument to
     * startBundle is passed through unchanged.
     */
    protected MsgFuncMoreFragment createMsgFuncMoreFragment(){
        MsgFuncMoreFragment fragment = new MsgFuncMoreFragment();
        Bundle b = MsgFuncMoreFragment.startBundle(mUserJid, mChatJid, mChatType, null);
        fragment.setArguments(b);
        return fragment;
    }

    private void clickFuncAlbum(){
        // Toggle for the album panel, with the same close-or-replace behaviour as the other panels
        // and a cached album fragment.
        if(mFuncData.getFuncState() == ChatFuncData.FUNC_PHONE){
            setFuncNone();
        }else {
            touchFunc();
            mFuncData.setFuncState(ChatFuncData.FUNC_PHONE);
            if(mFuncPhoneFragment == null){
                mFuncPhoneFragment = new MsgFuncAlbumFragment();
            }
            setFuncFragment(mFuncPhoneFragment);
            showFunc();
        }
    }

    private void clickFuncBurn(){
        // The burn panel is created fresh on every open, so it always starts from the current burn
        // time in mFuncData.
        if(mFuncData.getFuncState() == ChatFuncData.FUNC_BURN){
            setFuncNone();
        }else {
            touchFunc();
            mFuncData.setFuncState(ChatFuncData.FUNC_BURN);
            MsgFuncBurnFragment funcBurnFragment = new MsgFuncBurnFragment();
            funcBurnFragment.setArguments(MsgFuncBurnFragment.startBundle(mFuncData.getBurnTime(), mChatJid));
            setFuncFragment(funcBurnFragment);
            showFunc();
        }
    }

    private void clickFuncFace(){
        // Toggle for the face panel, with a cached face fragment.
        if(mFuncData.getFuncState() == ChatFuncData.FUNC_FACE){
            setFuncNone();
        }else {
            touchFunc();
            mFuncData.setFuncState(ChatFuncData.FUNC_FACE);
            if(mFuncFaceFragment == null){
                mFuncFaceFragment = new MsgFuncFaceFragment();
            }
            setFuncFragment(mFuncFaceFragment);
            showFunc();
        }
    }

    private void setFuncFragment(@NonNull Fragment fragment){
        // replace drops whatever fragment the container held, so only one panel fragment is
        // attached at a time.
        mCurrentFragment = fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.new_chat_func_container, fragment)
                .commit();
    }

    private void scrollToBottom(){
        // Scrolls only when there is at least one item. With 5 items it scrolls to index 4.
        int count = mMsgAdapter.getItemCount();
        if(count > 0){
            mMsgList.scrollToPosition(count - 1);
        }
    }

    private void showFunc(){
        // Only the first show makes the container visible and scrolls to the bottom. Switching
        // from one panel to another keeps the container as it is.
        if(!mShowFunc){
            mShowFunc = true;
            mFuncContainer.setVisibility(View.VISIBLE);
            scrollToBottom();
        }
    }

    private void hideFunc(){
        // Collapses the container completely with GONE and detaches the current fragment. The
        // cached fields still refer to it for the next open.
        mShowFunc = false;
        mFuncContainer.setVisibility(View.GONE);
        if(mCurrentFragment != null){
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(mCurrentFragment)
                    .commit();
            mCurrentFragment = null;
        }

    }

    private void showSoftKeyboard(){
        // Focus is requested first so the keyboard attaches to the input field. SHOW_FORCED asks
        // the input method to show even though the request did not come from a user action on the
        // field.
        mEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.showSoftInput(mEdit, InputMethodManager.SHOW_FORCED);
        }
    }

    private void hideSoftKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method reports itself active, using the input field's window
        // token.
        if(imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        }
    }

    /**
     * @function 打开软键盘
     */
    private void onOpenSoftKeyboard(){
        // Runs on the layout pass that detects the keyboard. It closes any panel and sets the
        // container to INVISIBLE, so the reserved space below the list does not collapse while the
        // keyboard is up.
        if(!mOpenSoftKeyboard){
            setFuncNone();
            mOpenSoftKeyboard = true;
            if(mFuncContainer.getVisibility() == View.GONE){
                mFuncContainer.setVisibility(View.INVISIBLE);
            }
        }

    }

    private void onCloseSoftKeyboard(){
        // The container collapses to GONE only when no panel took over the keyboard's space in the
        // meantime.
        if(mOpenSoftKeyboard){
            mOpenSoftKeyboard = false;
            if (!mShowFunc) {
                mFuncContainer.setVisibility(View.GONE);
            }
        }
    }

    private int computeUsableHeight() {
        // Visible frame height of the window. For example, a frame from top 60 to bottom 1860
        // gives 1800.
        Rect r = new Rect();
        mContainer.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);// 全屏模式下：直接返回r.bottom，r.top其实是状态栏的高度
    }

    private void saveSoftKeyboardHeight(int height){
        // Stores the new height in memory and in SoftKeyboardHeightKeeper, and resizes the panel
        // container to match, so later panels open at the keyboard's real height.
        mSoftKeyboardHeight = height;
        new SoftKeyboardHeightKeeper().setHeight(height);
        ViewGroup.LayoutParams params = mFuncContainer.getLayoutParams();
        params.height = mSoftKeyboardHeight;
        mFuncContainer.setLayoutParams(params);
    }

    /**
     * @function 打开消息多选
     */
    private void openCheck(ItemMsgData itemMsgData){
        // Closes any reply bar and switches the adapter to check mode, then closes the keyboard
        // and panel, then pre-checks the long-pressed message, so the multi-select session starts
        // with one message selected.
        closeRevert();
        mMsgAdapter.openCheck();
        hideSoftKeyboard();
        setFuncNone();
        mMsgAdapter.clickCheckMsg(itemMsgData);
        mMsgAdapter.notifyDataSetChanged();
        mMoreMsgCheckPopWindow = new MoreMsgCheckPopWindow(this);
        //输入框区域让出多选操作栏的高度
        ViewGroup.LayoutParams params = mEditContainer.getLayoutParams();
        // The input area keeps the height of the multi-select bar but turns INVISIBLE, so the list
        // ends above the bar instead of under it.
        params.height = mMoreMsgCheckPopWindow.getContentViewHeight();
        mEditContainer.setLayoutParams(params);
        mEditContainer.setVisibility(View.INVISIBLE);
        mMoreMsgCheckPopWindow.showAtLocation(mContainer, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        // The delete listener reads the checked messages when it is tapped, not when the bar is
        // created.
        mMoreMsgCheckPopWindow.setDeleteListener(v -> moreMsgDelete(mMsgAdapter.getCheckMsg()));
        mMoreMsgCheckPopWindow.setForwardListener(v -> moreMsgForward());
    }

    /**
     * @function 关闭消息多选
     */
    private void closeCheck(){
        // Leaves check mode, restores the input area to wrap its content and be visible, and
        // dismisses the bar if there is one.
        mMsgAdapter.closeCheck();
        mMsgAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams params = mEditContainer.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mEditContainer.setLayoutParams(params);
        mEditContainer.setVisibility(View.VISIBLE);
        if(mMoreMsgCheckPopWindow != null){
            mMoreMsgCheckPopWindow.dismiss();
            mMoreMsgCheckPopWindow = null;
        }
    }

    private void moreMsgDelete(ArrayList<ItemMsgData> msgList){
        // An empty or null selection only shows a hint. Otherwise deletion and leaving check mode
        // wait for confirmation in the dialog.
        if(msgList == null || msgList.size() == 0){
            ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_toast_message_delete));
            return;
        }
        TipDialog.show(this, "", LanguageUtils.getString(R.string.chatActivity_dialog_title),
                LanguageUtils.getString(R.string.chatActivity_dialog_cancle),
                LanguageUtils.getString(R.string.chatActivity_dialog_ok), false, () -> {
                    mMsgVm.deleteMsg(msgList);
                    closeCheck();
                });
    }

    private void moreMsgForward(){
        // The selection is captured once here. Later changes made while the choice dialog is open
        // do not reach the forward list.
        ArrayList<ItemMsgData> checkMsgs = mMsgAdapter.getCheckMsg();
        if(checkMsgs == null || checkMsgs.isEmpty()){
            ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_toast_message_forward));
            return;
        }
        ArrayList<ListHandleBean> handles = new ArrayList<>();
        // Position 0 in the list selects one-by-one forwarding and position 1 selects merged
        // forwarding, and the listener maps them that way.
        handles.add(new ListHandleBean(LanguageUtils.getString(R.string.chatActivity_toast_message_forward_one), 0));
        handles.add(new ListHandleBean(LanguageUtils.getString(R.string.chatActivity_toast_message_forward_all), 1));
        ListHandleDialog dialog = new ListHandleDialog(this, handles, (v, child, position, id) -> {
            byte type;
            if(position == 0){
                type = ForwardActivity.FORWARD_ONE_BY_ONE;
            }else {
                type = ForwardActivity.FORWARD_MERGE;
            }
            ArrayList<Long> msgIdList = new ArrayList<>();
            int size = checkMsgs.size();
            // Items of type 26 are left out of the forward list. A null entry is still forwarded
            // by id.
            for(int i = 0; i < size; i ++){
                ItemMsgData data = checkMsgs.get(i);
                ItemMsgContentData contentData = (ItemMsgContentData) data;
                //类型26的消息不参与转发
                if(contentData == null || contentData.getItemType() != 26){
                    msgIdList.add(checkMsgs.get(i).msgId);
                }
            }
            toForwardList(msgIdList, type);
            closeCheck();
        });
        dialog.show();
    }

    protected void onOnceClickItem(View childView, int position){
        // Routes a tap on a part of a message bubble by the id of the view that was tapped. Ids
        // that are not listed do nothing.
        switch (childView.getId()){
            case R.id.msg_file_container:
                ItemMsgContentData data = (ItemMsgContentData)mMsgAdapter.getItemData(position);
                Intent i = DownFileActivity.createStartIntent(this, data.msgId);
                // For received files the content object is kept, so refreshDownFile can match its
                // state when DownFileActivity returns with REQ_DOWN_FILE.
                if(!data.send) {
                    mTempFileData = (MsgRecFileData) data.getContent();
                }
                startActivityForResult(i, REQ_DOWN_FILE);
                break;
            case R.id.iv_robot:
                showRobotImage((MsgRobotData) ((ItemMsgContentData) mMsgAdapter.getItemData(position)).getContent());
                break;
            case R.id.msg_audio_play:
                ItemMsgData itemMsgData = mMsgAdapter.getItemData(position);
                // The position and id are stored before playback, so the proximity handler can
                // find and replay this message.
                mLastPlayPosition =  position;
                mLastPlayMsgId = itemMsgData.msgId;
                playVoice((MsgAudioData)((ItemMsgContentData) itemMsgData).getContent(), itemMsgData.msgId);
                break;
            case R.id.msg_audio_cancel:
                ItemMsgContentData itemAudioData = (ItemMsgContentData) mMsgAdapter.getItemData(position);
                MsgAudioData msgAudioData = (MsgAudioData)itemAudioData.getContent();
                //点击取消下载
                if (msgAudioData.getDowning()) {
                    msgAudioData.setDowning(false);
                }
                else {
                    mMsgVm.downAudio(itemAudioData);
                }
                break;
            case R.id.item_lin_revert:
                toRevertItem((ItemMsgContentData) mMsgAdapter.getItemData(position));
                break;
            case R.id.msg_file_cancel_up:
                mMsgVm.cancelUp((ItemMsgContentData) mMsgAdapter.getItemData(position));
                break;
            case R.id.item_msg_background:
                // A tap on the bubble background behaves like a tap on the list: it closes the
                // keyboard first, or the panel.
                if(mOpenSoftKeyboard){
                    hideSoftKeyboard();
                }else if(mShowFunc){
                    setFuncNone();
                }
                break;
            case R.id.item_msg_burn_show:
                try {
                    // Any exception while showing the burn-time popup is caught and ignored.
                    showBurnTime(childView, (ItemMsgContentData) mMsgAdapter.getItemData(position));
                }catch (Exception e){
                }
                break;
            case R.id.item_msg_rec_head:
            case R.id.item_msg_remind_content:
                toUserInfo((ItemMsgContentData) mMsgAdapter.getItemData(position));
                break;
            case R.id.item_msg_head:
                toSelfInfo((ItemMsgContentData) mMsgAdapter.getItemData(position));
                break;
            case R.id.item_msg_img:
                showImage(childView, (ItemMsgContentData) mMsgAdapter.getItemData(position));
                break;
            case R.id.item_msg_send_state:
                mMsgVm.resend(mMsgAdapter.getItemData(position));
                break;
            case R.id.item_msg_video_img:
            case R.id.item_msg_video_play:
                startActivity(PlayVideoActivity.getStartIntent(this, mMsgAdapter.getItemData(position).msgId));
                break;
            case R.id.item_msg_hint:
                ItemMsgData msgData = mMsgAdapter.getItemData(position);
                // The add-friend screen opens only for a type 14 hint whose name is the not-friend
                // text, and only when FriendSql says the two users are not mutual friends.
                if (msgData != null && msgData.getItemType() == 14) {
                    if (LanguageUtils.getString(R.string.msgAdapter_not_friend).equals(msgData.getItemName())) {
                        boolean isBothFriend = FriendSql.isBothFriend(Variables.getInstance().getJid(), msgData.getChatJid());
                        if (!isBothFriend) {
                            SendAddFriendTextActivity.start(this, mChatJid);
                        }
                    }
                }
                break;
            case R.id.msg_file_down:
                cancelOrDownFile((ItemMsgContentData) mMsgAdapter.getItemData(position));
                break;
            case R.id.item_msg_forward_container:
                ItemMsgContentData contentData = (ItemMsgContentData) mMsgAdapter.getItemData(position);
                MsgMergeForwardData mergeForwardData = (MsgMergeForwardData) contentData.getContent();
                startActivity(MergeForwardActivity.createStartIntent(this, mergeForwardData.data));
                break;
            case R.id.item_msg_personal_container: // 查看个人名片
                MsgPersonalData personalData = (MsgPersonalData) ((ItemMsgContentData) mMsgAdapter.getItemData(position)).getContent();
                UserInfoActivity.start(this, personalData.jid);
                break;
            case R.id.item_msg_announ_content: // 群公告
            case R.id.item_msg_group_announce: // 群公告
                toNoticeDetail(position);
                break;
            case R.id.item_msg_location_container: // 点击地图
                // Map type 0 opens GaoDeMapLocationActivity and type 1 opens GoogleMapRecActivity.
                // Other values do nothing.
                AddressBean bean = ((MsgLocationData) ((ItemMsgContentData) mMsgAdapter.getItemData(position)).getContent()).bean;
                switch (bean.getMapType()){
                    case 0:
                        GaoDeMapLocationActivity.start(this, bean);
                        break;
                    case 1:
                        GoogleMapRecActivity.start(this, bean);
                        break;
                }
                break;
        }
    }

    /**
     * 跳转到群公告的详情
     */
    private void toNoticeDetail(int position) {
        // Only robot-content messages open the notice detail. A null item or other content does
        // nothing.
        ItemMsgContentData data = (ItemMsgContentData) mMsgAdapter.getItemData(position);
        if (data != null) {
            MsgContentData contentData = data.getContent();
            if (contentData != null && contentData instanceof MsgRobotData) {
                MsgRobotData msgRobotData = (MsgRobotData) contentData;
                if (msgRobotData != null) {
                    GroupBulletinBean bean = new GroupBulletinBean();
                    bean.title = msgRobotData.title;
                    bean.content = msgRobotData.text;
                    bean.group_id = mChatJid;
                    // The message time in milliseconds is turned into whole seconds. For example,
                    // 12345678 becomes "12345".
                    bean.inserted_time = String.valueOf(data.getMsgTime() / 1000L);
                    bean.id = msgRobotData.id;
                    startActivity(GroupNoticeInfoActivity.createIntent(this, mChatJid, bean));
                }
            }
        }
    }

    /**
     * @function 双击事件
     */
    protected void onDoubleClickItem(View childView, int position){
        // Only a double tap on a text bubble collects. Out-of-range positions and messages that
        // are already collected are ignored, so collecting twice never happens.
        switch (childView.getId()){
            case R.id.item_msg_text:
                if(position < 0 || position >= mMsgAdapter.getItemCount())
                    return;
                long msgId = mMsgAdapter.getItemData(position).msgId;
                //判断是否已经收藏
                if(mMsgVm.hasCollect(msgId))
                    return;
                collect(msgId);
                break;
        }
    }

    /**
     * @function 播放录音
     */
    private void playVoice(MsgAudioData data, long msgId){
        // The first play marks the audio as played on the data object and through the view model.
        // Later plays skip both.
        if(!data.getPlayed()){
            data.setPlayed(true);
            mMsgVm.setAudioPlayed(msgId);
        }
        // Type 0 is the value onSensorChanged also sets when nothing is near the sensor. Playback
        // resumes from the stored progress.
        VoicePlayManager.getInstance().setAudioPlayType(0);
        // The listener keeps the data's playing flag and progress in step with the player.
        // Completion resets progress to 0, so the next play starts from the beginning.
        VoicePlayManager.getInstance().startPlay(data.getVoicePath(), data.getProgress(), new VoicePlayManager.VoicePlayListener() {
            @Override
            public void onStart() {
                BLog.i(TAG, "VoicePlayListener onStart");
                data.setPlaying(true);
            }

            @Override
            public void onProgress(int progress) {
                BLog.i(TAG, "VoicePlayListener onProgress:" + progress);
                data.setProgress(progress);
            }

            @Override
            public void onCompletion() {
                BLog.i(TAG, "VoicePlayListener onCompletion");
                data.setPlaying(false);
                data.setProgress(0);
            }

            @Override
            public void onPause() {
                BLog.i(TAG, "VoicePlayListener onPause");
                data.setPlaying(false);
            }
        });
    }

    private void showImage(View v, ItemMsgContentData data){
        AlbumActivity.start(v, this, mUserJid, mChatJid, data.msgId);
    }

    private void showRobotImage(MsgRobotData robotData){
        // The robot image URL is passed as both image arguments.
        startActivity(ImageActivity.createStartIntent(this, robotData.imgUrl, robotData.imgUrl));
    }

    private void cancelOrDownFile(ItemMsgContentData data){
        MsgRecFileData fileData = (MsgRecFileData) data.getContent();
        // The view model decides between cancelling and downloading. The listener writes every
        // state change into the same MsgRecFileData the list shows.
        mMsgVm.cancelOrDownFile(fileData, createDownListener(fileData));
    }

    private DownFileTask.DownFileStateListener createDownListener(MsgRecFileData fileData){
        return new DownFileTask.DownFileStateListener() {
            @Override
            public void onProgress(long size) {
                // Progress arrives as a long and is narrowed to int for the data object.
                fileData.setProgress((int)size);
            }

            @Override
            public void onCancel() {
                fileData.setDoing(false);
            }

            @Override
            public void onSuccess(String localPath) {
                fileData.setDoing(false);
                fileData.setDown(true);
            }

            @Override
            public void onFail() {
                fileData.setDoing(false);
                // A failure clears the busy flag but keeps the down flag unchanged, and shows a
                // fixed toast.
                ToastUtils.toast("下载失败");
            }
        };
    }

    private void showRevert(ItemMsgContentData data){
        // The replied-to message is stored as the container's tag, and sendText reads it back from
        // there.
        mRevertContainer.setVisibility(View.VISIBLE);
        mRevertContainer.setTag(data);
        mRevertNickName.setText(data.getSenderName());
        String content;
        // Type 15 shows the text itself and type 23 shows the reply's text. Types 19, 16, 17 and
        // 20 and every other type show a localized placeholder instead of the content.
        switch (data.getItemType()){
            case 19:
                content = LanguageUtils.getString(R.string.chatActivity_vm_image);
                break;
            case 16:
                content = LanguageUtils.getString(R.string.chatActivity_vm_audio);
                break;
            case 17:
                content = LanguageUtils.getString(R.string.chatActivity_vm_video);
                break;
            case 15:
                MsgTextData textData = (MsgTextData) data.getContent();
                content = textData.text;
                break;
            case 23:
                MsgReplyData replyData = (MsgReplyData) data.getContent();
                content = replyData.text;
                break;
            case 20:
                content = LanguageUtils.getString(R.string.chatActivity_vm_file);
                break;
            default:
                content = LanguageUtils.getString(R.string.chats);
                break;
        }
        mRevertContent.setText(content);
    }

    private void closeRevert(){
        // The tag is cleared together with the visibility, so a later sendText never reuses the
        // old target.
        mRevertContainer.setTag(null);
        mRevertContainer.setVisibility(View.GONE);
    }

    private void sendText(){
        // The reply bar's visibility selects the send mode. A GONE bar sends plain text, and a
        // visible bar sends a reply to the tagged message with the preview text shown, then closes
        // the bar.
        if(mRevertContainer.getVisibility() == View.GONE){
            mMsgVm.sendText();
        }else {

            ItemMsgContentData data = (ItemMsgContentData) mRevertContainer.getTag();
            mMsgVm.sendReply(data, mRevertContent.getText().toString());
            closeRevert();
        }
    }

    private void showBurnTime(View v, ItemMsgContentData data){
        // Any popup that is showing is dismissed before a new one is made, so at most one
        // burn-time popup is open.
        if(mBurnTimePop != null && mBurnTimePop.isShowing()){
            mBurnTimePop.dismiss();
        }
        mBurnTimePop = new BurnTimePopWindow(this);
        mBurnTimePop.setItemMsgData(data);
        // The offset moves the popup left by half the anchor width and up by twice its height. For
        // a 40 by 30 view that is x -20 and y -60.
        mBurnTimePop.showAsDropDown(v, -v.getWidth() / 2, -v.getHeight() * 2, Gravity.TOP);
    }

    private void dismissBurnTime(){
        // Called on every message update, so a popup never stays attached to an item that may have
        // moved.
        if(mBurnTimePop != null){
            mBurnTimePop.dismiss();
            mBurnTimePop = null;
        }
    }

    private void toRevertItem(ItemMsgContentData contentData){
        MsgReplyData replyData = (MsgReplyData) contentData.getContent();
        String repliedMsgTrackId = replyData.repliedMsgTrackId;
        // A reply without a tracked original only shows the not-found hint.
        if(TextUtils.isEmpty(repliedMsgTrackId)){
            showNoRevertHint();
            return;
        }
        int size = mMsgAdapter.getItemCount();
        // First searches the loaded items, skipping type 14 entries and items without content
        // data, for the original's trackId.
        for(int i = 0; i < size; i ++){
            ItemMsgData itemData = mMsgAdapter.getItemData(i);
            if(itemData.getItemType() != 14 && itemData instanceof ItemMsgContentData){
                if(repliedMsgTrackId.equals(((ItemMsgContentData)itemData).trackId)){
                    mMsgList.smoothScrollToPosition(i);
                    int pos = i;
                    // The highlight waits 300 ms so the smooth scroll can bring the row on screen.
                    // If the row is still not laid out by then, no animation is played.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            View view = mMsgList.getLayoutManager().findViewByPosition(pos);
                            if(view != null){
                                RelativeLayout contentView = view.findViewById(R.id.item_msg_content);
                                if(contentView != null){
                                    Animation animation = AnimationUtils.loadAnimation(ChatActivity.this, R.anim.activity_chat_item_sel_bg);
                                    contentView.startAnimation(animation);
                                }
                            }
                        }
                    }, 300);

                    return;
                }
            }
        }

        // When the original is not loaded, the view model fetches it. A null result or type 7
        // shows the not-found hint. Any other result replaces the list and scrolls to the top.
        mMsgVm.loadRepliedMsg(replyData).observe(this, (msgData)->{
            if(msgData == null || msgData.type == 7){
                showNoRevertHint();
            }else {
                mMsgAdapter.setData(msgData.msgList);
                mMsgAdapter.notifyDataSetChanged();
                mMsgList.smoothScrollToPosition(0);
            }
        });

    }

    /**
     * @function 没有找到原消息
     */
    private void showNoRevertHint(){
        PopupWindow pop = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_prompt, mContainer, false);
        // Measuring with 0, 0 means unspecified size, which gives the content's natural height for
        // the popup.
        contentView.measure(0, 0);
        pop.setContentView(contentView);
        // A transparent background is set on the popup.
        pop.setBackgroundDrawable(new PaintDrawable(0));
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(contentView.getMeasuredHeight());
        pop.setFocusable(true);
        pop.showAsDropDown(mTitle);
        // The hint is dismissed after 1500 ms on the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(()->{
            pop.dismiss();
            mContainer.removeView(contentView);
        }, 1500);
    }

    /**
     * @function 录音
     */
    private View.OnTouchListener mSoundRecordTouch = (v, event) -> {


        // Returning true for every event keeps this view receiving MOVE and UP for the whole
        // gesture, which the popup needs to track dragging and release.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.e("record_audio","action:"+event.getAction());
                //下滑到mSoundPop还没结束,不应该再次开始录音
                if (mSoundPop != null) {
                    if (mSoundPop.isShowing()) {
                        return false;
                    }
                }
                // A press without permission only starts the permission request, so recording
                // begins on the next press after permission is granted. Exceptions from
                // startRecord are swallowed.
                if(mAudioPermission){
                    try {
                        startRecord(v, event);
                    }catch (Exception e){

                    }

                }else {
                    reqRecordPermission();
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("record_audio","action:"+event.getAction());
                if (mSoundPop != null) {
                    mSoundPop.up();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(mSoundPop != null){
                    mSoundPop.move(event.getX(), event.getY());
                }
                break;
        }
        return true;
    };

    private void startRecord(View v, MotionEvent event){
        // The keyboard and any panel close first. The input area is then hidden while the popup
        // covers the bottom of the screen, and the press x is passed on as the gesture's starting
        // point.
        if(mOpenSoftKeyboard){
            hideSoftKeyboard();
        }

        setFuncNone();
        mSoundPop = createSoundRecordPop();
        mEditContainer.setVisibility(View.INVISIBLE);
        scrollToBottom();
        mSoundPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        mSoundPop.down(event.getX());
    }

    private void reqRecordPermission(){
        // The result only sets mAudioPermission. A denial also shows the explanation dialog.
        PermissionUtils.reqRecord(this, PermissionUtils.REQUEST_CHAT_AUDIO, new PermissionResult() {
            @Override
            public void onGranted() {
                mAudioPermission = true;
            }

            @Override
            public void onDenied() {
                mAudioPermission = false;
                showPermissionDialog(LanguageUtils.getString(R.string.permossion_audio));
            }
        });
    }

    private SoundRecordingPopWindow createSoundRecordPop(){
        SoundRecordingPopWindow pop = new SoundRecordingPopWindow(this);
        // Both callbacks clear mSoundPop and restore the input area, so the next press can start a
        // new recording. Only a completed recording with a non-null bean is sent.
        if(mRecordListener == null) {
            mRecordListener = new SoundRecordingPopWindow.OnRecordListener() {
                @Override
                public void onCancel() {
                    mSoundPop = null;
                    mEditContainer.setVisibility(View.VISIBLE);
                    scrollToBottom();
                }

                @Override
                public void onComplete(AudioBean bean) {
                    mEditContainer.setVisibility(View.VISIBLE);
                    scrollToBottom();
                    mSoundPop = null;
                    if(null != bean){
                        mMsgVm.sendAudio(bean.getPath(), bean.getTime());
                    }
                }
            };
        }
        pop.setOnRecordListener(mRecordListener);
        return pop;
    }

    protected void showPermissionDialog(String feature){
        PermissionDialog permissionDialog = new PermissionDialog(this);
        permissionDialog.setHint(feature);
        permissionDialog.show();
    }

    private void refreshDownFile(int resultCode){
        // When a DownFileTask is still running for the file's URL, the listener is attached to it
        // again, so progress keeps updating the list item. Otherwise the result code from
        // DownFileActivity sets the flags directly.
        if(mTempFileData != null){
            DownFileTask task = DownFileTask.getDownFileTask(mTempFileData.getFileUrl());
            if(task != null){
                task.setStateListener(createDownListener(mTempFileData));
            }else {
                // Not downloaded, paused and failed all clear both flags. Downloading sets the
                // busy flag, and complete sets the down flag. Other codes leave the flags
                // unchanged.
                switch (resultCode){
                    case DownFileActivity.STATE_NO_DOWN:
                    case DownFileActivity.STATE_PAUSE_DOWN:
                    case DownFileActivity.STATE_DOWN_FAIL:
                        mTempFileData.setDoing(false);
                        mTempFileData.setDown(false);
                        break;
                    case DownFileActivity.STATE_DOWNING:
                        mTempFileData.setDoing(true);
                        mTempFileData.setDown(false);
                        break;
                    case DownFileActivity.STATE_COMPLETE_DOWN:
                        mTempFileData.setDoing(false);
                        mTempFileData.setDown(true);
                        break;
                }
            }


            // Cleared in every case, so a later result cannot update a stale item.
            mTempFileData = null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch handles the result of one screen this activity started. Other request codes
        // only reach the base class.
        switch (requestCode){
            case REQ_FILE:
                if (resultCode == RESULT_OK) {
                    // The checked file list comes back as a serializable extra and is passed on
                    // without being copied.
                    mMsgVm.sendFile((ArrayList) data.getSerializableExtra("checkList"));
                }
                break;
            case REQ_DOWN_FILE:
                refreshDownFile(resultCode);
                break;
            case REQ_CAMERA:
                // The guard is reset for every camera result, cancelled ones included, so the
                // camera can be opened again.
                mOpenCamera = false;
                if(resultCode == RESULT_OK){
                    try {
                        String picturePathStr = data.getStringExtra("photo_path");
                        String videoPathStr = data.getStringExtra("video_path");
                        // A missing take_photo flag counts as a photo. Otherwise the picture path
                        // is treated as the video's cover and saved the same way.
                        if (data.getBooleanExtra("take_photo",true)) {
                            ImgModel imgBean = ImageSaveUtils.saveCameraImage(picturePathStr);
                            if (imgBean != null) {
                                mMsgVm.sendImage(imgBean.getThumbnail(), imgBean.getOriginal(), imgBean.getThuWidth(),imgBean.getThuHeight());
                            }
                        } else {
                            ImgModel imgBean = ImageSaveUtils.saveCameraImage(picturePathStr);
                            File image = new File(picturePathStr);
                            File video = new File(videoPathStr);
                            int duration = 0;
                            String durationStr = data.getStringExtra("video_duration");
                            // The duration text is parsed as a float and truncated. For example,
                            // "12.8" becomes 12, and a missing value stays 0.
                            if(!TextUtils.isEmpty(durationStr)){
                                duration = Float.valueOf(durationStr).intValue();
                            }
                            // The video is sent only when both the cover image and the video file
                            // exist. Any exception in this branch is logged and nothing is sent.
                            if (image.exists() && video.exists()) {
                                showLoading();
                                mMsgVm.sendVideo(videoPathStr, video.getName(), duration, String.valueOf(video.length()), imgBean.getThumbnail(), imgBean.getOriginal(), imgBean.getThuWidth(),imgBean.getThuHeight());
                            }
                        }
                    }catch (Exception e){
                        BLog.e(TAG,"打开相机，处理相片失败");
                        BLog.e(TAG, e.toString());
                    }
                }
                break;

        }

    }

    /**
     * @function 初始化小视频录制
     */
    public void initSmallVideo() {
        try {
            // Any exception from the recorder setup is swallowed, so the chat still opens without
            // it.
            JianXiCamera.setVideoCachePath(PathUtils.VIDEO_SAVE_DIR);
            //初始化拍摄
            JianXiCamera.initialize(false,null);
        }catch (Exception e){

        }

    }

    public void toSelfInfo(ItemMsgContentData msgContentData){
        // The message argument is ignored, and the logged-in user's own profile always opens.
        UserInfoActivity.start(this, Variables.getInstance().getJid());
    }

    /**
     * @function 打开注册距离传感器
     */
    private void registerProximitySensorListener() {
        try {
            // Runs from both init and onResume. The wake lock is only created when none exists,
            // while the sensor manager and sensor are fetched again each time. Any failure is only
            // printed.
            mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (mWakeLock == null) {
                mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
            }
            //从系统服务中获得传感器管理器
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            //从传感器管理器中获得距离传感器
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Headphone and Bluetooth output skip all handling, since the earpiece switch does not
        // apply there.
        Log.e(TAG, "onSensorChanged---" + event.accuracy);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {

            if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {

                return;
            }

            // With audio playing, a reading at or beyond the sensor's maximum range counts as far:
            // play type 0 and the lock is released. Anything nearer switches to type 1 and replays
            // the last tapped voice.
            boolean isPlaying = VoicePlayManager.getInstance().getmPlayer().isPlaying();
            Log.e(TAG, "onSensorChanged isPlaying:" + isPlaying);
            if (isPlaying) {
                float distance = event.values[0];
                Log.e(TAG, "onSensorChanged distance:" + distance + " mode:" + audioManager.getMode());
                if (distance >= mSensor.getMaximumRange()) {
                    VoicePlayManager.getInstance().setAudioPlayType(0);

                    setScreenOn();
                } else {

                    // The item is found again by id, not by the stored position, because list
                    // reloads move items. A message that has not been tapped or cannot be found
                    // gets no replay.
                    int playPosition = mLastPlayPosition == -1 ? -1 : findPositionByMsgId(mLastPlayMsgId);
                    if (playPosition != -1) {
                        VoicePlayManager.getInstance().setAudioPlayType(1);
                        ItemMsgData itemMsgData = mMsgAdapter.getItemData(playPosition);
                        MsgContentData content = ((ItemMsgContentData) itemMsgData).getContent();
                        if (content instanceof MsgAudioData) {
                            MsgAudioData audioData = (MsgAudioData) content;
                            Log.e("ChatActivity", "progress:" + audioData.getProgress());
                            // Replay restarts from 0 and uses a listener that mirrors playing and
                            // progress into the same MsgAudioData, like the one in playVoice.
                            VoicePlayManager.getInstance().replayVoice(audioData.getVoicePath(), 0, new VoicePlayManager.VoicePlayListener() {
                                @Override
                                public void onStart() {
                                    audioData.setPlaying(true);
                                }

                                @Override
                                public void onProgress(int progress) {
                                    Log.e("ChatActivity", "onProgress progress:" + progress);
                                    audioData.setProgress(progress);
                                }

                                @Override
                                public void onCompletion() {
                                    audioData.setPlaying(false);
                                    audioData.setProgress(0);
                                }

                                @Override
                                public void onPause() {
                                    audioData.setPlaying(false);
                                }
                            });
                            // The proximity lock is acquired after the replay starts, so the
                            // screen turns off while the phone is held close.
                            setScreenOff();
                        }
                    }


                }

            } else {
                //在通信等非播放时打开
                if (audioManager == null || (audioManager != null && audioManager.getMode() != AudioManager.MODE_NORMAL)) {
                    //不激活耳机模式
                    VoicePlayManager.getInstance().setAudioPlayType(0);
                    // When nothing is playing and the audio mode is not normal, play type 0 is set
                    // and the lock is dropped. In normal mode, only a far reading releases the
                    // lock.
                    setScreenOn();
                    if (mWakeLock != null && mWakeLock.isHeld()) {
                        mWakeLock.release();
                        mWakeLock = null;
                    }
                } else if (event.values[0] >= mSensor.getMaximumRange()) {
                    setScreenOn();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private int findPositionByMsgId(long msgId) {
        // Linear search by message id that skips null items and returns -1 when no item matches.
        int size = mMsgAdapter.getItemCount();
        for (int i = 0; i < size; i++) {
            ItemMsgData item = mMsgAdapter.getItemData(i);
            if (item != null && item.msgId == msgId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * w-release之后才能检测到系统亮(离开距离传感器范围)
     */
    private void setScreenOn() {

        // Turning reference counting off makes one release free the lock however many times
        // acquire ran. The field is then nulled, and setScreenOff creates a new lock.
        if (mWakeLock != null) {
            //w-release之后才能检测到系统亮(离开距离传感器范围)
            mWakeLock.setReferenceCounted(false);
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * 当靠近传感器 黑屏
     */
    private void setScreenOff() {
        // Creates a lock if setScreenOn dropped the old one, then acquires it with no timeout.
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        mWakeLock.acquire();
    }

    @Override
    public void back(View view) {
        // The title back button does nothing while the proximity lock is held. Otherwise it pauses
        // the voice and takes the same staged path as the back key.
        if(mWakeLock ==null || !mWakeLock.isHeld()) {
            VoicePlayManager.getInstance().pauseVoice();
            finishActivity();
        }
    }
}
