/*
 * Runs one side of a one-to-one Agora voice or video call, either placing it (TYPE_REQUEST) or
 * receiving it (TYPE_RECEIVE), and also resumes a call handed back from the floating window.
 * before() reads the call parameters from the intent, and init() wires the shared RtcEngine, a
 * 60-second no-answer timeout and network indicators. Channel tokens come back asynchronously as
 * AgoraResponse events after XmppManager.getAgoraAbout requests; the handler joins the channel and
 * sends the invite or accept signal. Engine callbacks mark the call connected through
 * onUserAcceptVideo. Every ending path sets the view-model hang-up flags, plays the hang-up tone
 * and finishes. onDestroy then leaves the channel and reports the call record unless the floating
 * window has taken over the engine.
 */
package com.galvatra.mliao.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.agora.AgoraCallExtra;
import com.galvatra.mliao.agora.AgoraSignaEvent;
import com.galvatra.mliao.agora.AgoraSignaExtra;
import com.galvatra.mliao.agora.AgoraSignaUtil;
import com.galvatra.mliao.agora.FloatInfo;
import com.galvatra.mliao.agora.FloatWindowUtil;
import com.galvatra.mliao.agora.floatWindow.AgoraUpdate;
import com.galvatra.mliao.databinding.ActivityAgoraBinding;
import com.galvatra.mliao.listener.NoDoubleTwoClickListener;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.WebRtcTone;
import com.galvatra.mliao.vm.WebrtcVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.AgoraResponse;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;

/**
 * Registered with BaseApp as the engine callback receiver, so the RtcEngine callbacks below arrive
 * here while this screen owns the call.
 */
@LayoutId(R.layout.activity_agora)
public class AgoraActivity extends BaseActivity<ActivityAgoraBinding> implements BaseApp.OnAgoraEngineInterface {
    private static final String TAG = AgoraActivity.class.getSimpleName();
    /**
     * Value of the "type" extra for the caller side; it is also what a missing extra defaults to
     * in before().
     */
    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_RECEIVE = 1;
    private Handler mHandler = new Handler();
    /**
     * Set when this side ends the call, so a later TYPE_INVITE_END event does not show a second
     * reason toast.
     */
    private boolean isHungUp = false;
    private int mType;

    private String mChatJid;
    private String mCallType;
    private String mUserJid;
    /**
     * For the caller this starts null and is replaced by the channel name returned with
     * create_channel_and_token.
     */
    private String mChannelId;
    private WebrtcVm mVm;
    private BroadcastReceiver mNetState;
    /**
     * Becomes true once the call is answered or media arrives; the 60-second timeout and hangUp
     * both read it to tell a ringing call from a connected one.
     */
    private boolean isOffer;
    private RtcEngine mRtcEngine;

    /**
     * Call record whose start_time is set only when the call connects; onDestroy reports it only
     * if start_time is non-empty.
     */
    private AgoraUpdate agoraUpdate;
    /**
     * Remote uid, kept so the floating window and a resumed screen can re-attach the remote video.
     */
    private int mUid;
    /**
     * Guards sendMessage so the call summary is sent at most once, even if several end paths run.
     */
    private boolean sendMsg;

    /**
     * True when the screen is resumed from the floating window, which skips ringing, the timeout
     * and channel creation.
     */
    boolean isZoomIn = false;
    /**
     * SystemClock.elapsedRealtime() base for both chronometers; 0 means timing has not started,
     * and a value carried over from the floating window keeps the elapsed time continuous.
     */
    long base = 0;
    private MediaPlayer mMediaPlayer;

    @Override
    protected void before() {
        super.before();
        // Android only honours requestWindowFeature before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent i = getIntent();
        isZoomIn = i.getBooleanExtra("isZoomIn", false);
        base = i.getLongExtra("time", 0);
        // Extras absent from the intent fall back to defaults, so a fresh-call intent gives type
        // 0, isOffer false, base 0, uid 0 and isZoomIn false.
        mType = i.getIntExtra("type", 0);
        mChatJid = i.getStringExtra("targetJid");
        mUserJid = i.getStringExtra("userJid");
        mCallType = i.getStringExtra("callType");
        isOffer = i.getBooleanExtra("isOffer", false);
        mChannelId = i.getStringExtra("channelId");
        mUid = i.getIntExtra("uid", 0);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The view model must exist before initVideoView and initNetState, since both write its
        // observable fields.
        mVm = new WebrtcVm(mUserJid, mChatJid, this, mType == TYPE_REQUEST, mCallType);
        mBinding.setVm(mVm);
        mBinding.ivSmall.setOnClickListener(this::smallWindow);
        initVideoView();

        // A resumed call is already connected, so the no-answer timeout is armed only for fresh
        // calls.
        if (!isZoomIn) {
            //60s后如果没有响应，则挂掉电话
            mHandler.postDelayed(() -> {
                // Still not connected after 60 s: the caller is told the peer is busy, the
                // receiver that the call timed out, and the peer gets a "timeout" reason.
                if (!isOffer) {
                    isHungUp = true;
                    if (mType == TYPE_REQUEST) {
                        ToastUtil.showLong(this, LanguageUtils.getString(R.string.agoraActivity_call_busy));
                    } else {
                        ToastUtil.showLong(this, LanguageUtils.getString(R.string.agoraActivity_call_time_out_other));
                    }
                    AgoraSignaUtil.getInstance().refuseCall(mChannelId, mChatJid, new AgoraCallExtra("timeout").toJson());
                    callEnd(1);
                }
            }, 1000 * 60);
        }
        // Reads the current state once now; the receiver below refreshes it on every connectivity
        // or Wi-Fi change until onDestroy unregisters it.
        initNetState();
        mNetState = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initNetState();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(mNetState, filter);

        mBinding.answer.setOnClickListener(new NoDoubleTwoClickListener() {
            @Override
            public void realOnClick(View v) {
                answer(v);
            }
        });
    }

    private void initVideoView() {
        agoraUpdate = new AgoraUpdate();
        // The engine instance is owned by BaseApp rather than this activity, which is what lets
        // the floating window keep the call alive after finish().
        mRtcEngine = BaseApp.getInstance().getmRtcEngine();
        BaseApp.getInstance().setOnAgoraEngineInterface(this);
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        // agoraUpdate.type records "2" for video calls and "1" for anything else.
        if ("video".equals(mCallType)) {
            mRtcEngine.enableVideo();
            agoraUpdate.type = "2";
        } else {
            mRtcEngine.disableVideo();
            agoraUpdate.type = "1";
        }
        // Only a fresh outgoing call asks the server for a new channel and token, targeting the
        // peer JID as returned by JidFactory.deleteService; the reply is handled in
        // onEventMainThread(AgoraResponse).
        if (mType == TYPE_REQUEST && !isZoomIn) {
            AgoraSignaExtra extra = new AgoraSignaExtra();
            extra.type = mCallType;
            extra.target = new ArrayList<>();
            extra.target.add(JidFactory.deleteService(mChatJid));
            XmppManager.getInstance().getAgoraAbout("create_channel_and_token", extra.toJson());

        }

        setupLocalVideo();
        if (!isZoomIn) {
            playVoice(false);
        } else {
            agoraUpdate.channel_id = mChannelId;
            agoraUpdate.sender_jid = mType == TYPE_REQUEST ? mUserJid : mChatJid;
            agoraUpdate.receiver_jid = mType == TYPE_REQUEST ? mChatJid : mUserJid;
            onUserAcceptVideo(mUid);
        }
    }

    /**
     * Shows the local camera full-screen in the remote container while ringing; setupRemoteVideo
     * later moves the preview into the small container. Canvas uid 0 addresses the local user.
     */
    public void setupLocalVideo() {
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        surfaceView.setZOrderMediaOverlay(true);
        mBinding.remoteVideoViewContainer.addView(surfaceView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        mBinding.remoteVideoViewContainer.setVisibility(View.VISIBLE);
        mRtcEngine.startPreview();
    }

    /**
     * The hang-up tone passes the current player to WebRtcTone.getTone, while the ringing tones
     * start from null and are chosen by role. The null check covers getTone returning no player.
     */
    private void playVoice(boolean isHandUp) {
        if (isHandUp) {
            mMediaPlayer = WebRtcTone.getTone(this, WebRtcTone.PLAY_HAND_UP, mMediaPlayer);
        } else {
            if (mType == TYPE_RECEIVE) {
                mMediaPlayer = WebRtcTone.getTone(this, WebRtcTone.PLAY_WAIT_RECEIVE, null);
            } else {
                mMediaPlayer = WebRtcTone.getTone(this, WebRtcTone.PLAY_WAIT_REQUEST, null);
            }
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    private void initNetState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is judged from the TYPE_WIFI network, while the mobile flag reflects whichever
        // network is active, so both can be true on Wi-Fi.
        mVm.wifi.set(wifiNetInfo != null && wifiNetInfo.isConnected());
        NetworkInfo mobileNetInfo = connectivityManager.getActiveNetworkInfo();
        mVm.mobile.set(mobileNetInfo != null && mobileNetInfo.isConnected());
    }



    /**
     * Receiver side: only requests the token for mChannelId; joining and the accept signal happen
     * when the get_channel_token response arrives.
     */
    public void answer(View view) {
        AgoraSignaExtra extra = new AgoraSignaExtra();
        extra.name = mChannelId;
        XmppManager.getInstance().getAgoraAbout("get_channel_token", extra.toJson());
    }

    @Override
    public void back(View view) {
        hangUp(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to hangUp so the peer is always signalled before the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hangUp(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The reason sent depends on state: a connected call sends "hungup", an unanswered outgoing
     * call "cancel", and an unanswered incoming call "refuse"; the peer's TYPE_INVITE_END handler
     * maps each to a toast.
     */
    public void hangUp(View view) {
        isHungUp = true;
        int type = 0;
        ToastUtil.showLong(this, LanguageUtils.getString(R.string.agoraActivity_call_end));
        if (isOffer) {
            AgoraSignaUtil.getInstance().refuseCall(mChannelId, mChatJid, new AgoraCallExtra("hungup").toJson());
        } else if (mType == TYPE_REQUEST) {
            AgoraSignaUtil.getInstance().refuseCall(mChannelId, mChatJid, new AgoraCallExtra("cancel").toJson());
        } else {
            AgoraSignaUtil.getInstance().refuseCall(mChannelId, mChatJid, new AgoraCallExtra("refuse").toJson());
        }
        callEnd(type);
    }

    private void callEnd(int type) {

        // Chronometers run only after onUserAcceptVideo, so they are stopped only when the call
        // was answered.
        if (mVm.isAnswer.get()) {
            if (mCallType.equals("video")) {
                mBinding.videoTime.stop();
            }
            mBinding.mediaTime.stop();
        }
        mVm.hangUp.set(true);
        mVm.selfHangUp.set(true);
        playVoice(true);
        // Posted to the handler so the summary is built after this method returns, from the
        // chronometer text as it stands when the task runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sendMessage(false);
            }
        });

        finish();
    }

    /**
     * Only the requesting side sends the summary. The duration is the text of the chronometer
     * matching the call type, and isBusy is passed through to the view model.
     */
    private void sendMessage(boolean isBusy) {
        if (mVm.isRequest && !sendMsg) {
            String time;
            if (mCallType.equals("video")) {
                time = mBinding.videoTime.getText().toString();
            } else {
                time = mBinding.mediaTime.getText().toString();
            }
            mVm.sendMessage(time, isBusy);
            sendMsg = true;
        }
    }

    /**
     * Toggles the flag and applies the new value. The response handler presets the opposite value
     * and calls this with null, so video ends with the speaker on and audio with it off.
     */
    public void handsFree(View view) {
        mVm.isHandsFree.set(!mVm.isHandsFree.get());
        mRtcEngine.setEnableSpeakerphone(mVm.isHandsFree.get());
    }

    public void mute(View view) {
        mVm.isMute.set(!mVm.isMute.get());
        mRtcEngine.muteLocalAudioStream(mVm.isMute.get());
    }

    /**
     * 切换摄像头
     */
    public void changeCamera(View view) {
        mRtcEngine.switchCamera();
    }

    /**
     * Expects localVideoViewContainer to already hold the small surface added by setupRemoteVideo,
     * so it is meant for connected video calls; the selected state both mutes the outgoing video
     * and hides the local view.
     */
    public void changeToAudio(View view) {
        Button button = (Button) view;
        if (button.isSelected()) {
            button.setSelected(false);
        } else {
            button.setSelected(true);
        }
        mRtcEngine.muteLocalVideoStream(button.isSelected());
        SurfaceView surfaceView = (SurfaceView) mBinding.localVideoViewContainer.getChildAt(0);
        surfaceView.setZOrderMediaOverlay(button.isSelected());
        surfaceView.setVisibility(button.isSelected() ? View.GONE : View.VISIBLE);
    }

    private void switchToAudio() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetState);
        // Clearing the handler also cancels a pending 60-second timeout.
        mHandler.removeCallbacksAndMessages(null);
        //是否为小窗口模式
        if (!FloatWindowUtil.getInstance().isShow()) {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMediaPlayer = null;
            }
            if (mRtcEngine != null) {
                mRtcEngine.stopPreview();
                mRtcEngine.leaveChannel();
            }
            mRtcEngine = null;
            // Times are Unix seconds as strings; a call that never connected has an empty
            // start_time and is not reported.
            agoraUpdate.end_time = System.currentTimeMillis() / 1000 + "";
            if (mType == TYPE_REQUEST) {
                if (!TextUtils.isEmpty(agoraUpdate.start_time)) {//如果接通
                    agoraUpdate.update(true);
                }
            } else {
                if (!TextUtils.isEmpty(agoraUpdate.start_time)) {//如果接通
                    agoraUpdate.update(false);
                }
            }
        }
    }

    /**
     * 小窗口模式
     */
    private void smallWindow(View view) {
        // Packs the live call state, including the chronometer base and remote uid, with zoomIn
        // true so createIntent(FloatInfo) can resume it without re-ringing.
        FloatInfo info = new FloatInfo();
        info.setmType(mType);
        info.setmChatJid(mChatJid);
        info.setmUserJid(mUserJid);
        info.setmCallType(mCallType);
        info.setmChannelId(mChannelId);
        info.setmUid(mUid);
        info.setmTime(base);
        info.setmZoomIn(true);
        // If the window cannot be shown, permission is requested and the screen stays open with
        // the call running.
        if(FloatWindowUtil.getInstance().showFloatWindow(this,mRtcEngine,info)) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer = null;
            }
            finish();
        }else{
            FloatWindowUtil.getInstance().applyPermission(this);
        }
    }

    /**
     * 接受视频后
     */
    public void onUserAcceptVideo(int uid) {
        if (!isOffer) {
            isOffer = true;
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
        }
        if (base == 0) {
            base = SystemClock.elapsedRealtime();
        }
        mVm.isAnswer.set(true);
        if (mCallType.equals("video")) {
            mBinding.videoTime.setBase(base);
            mBinding.videoTime.start();
            mBinding.tvName.setText(mVm.nickName.get());
        }
        mBinding.mediaTime.setBase(base); //最后传参时间戳
        mBinding.mediaTime.start();  //开始计时
        if ("video".equals(mVm.callType.get())) {
            setupRemoteVideo(uid);
        }

        // Overwritten on each call of this method, so the recorded start is the latest acceptance
        // signal.
        agoraUpdate.start_time = System.currentTimeMillis() / 1000 + "";
    }

    private void setupRemoteVideo(int uid) {
        Log.e(TAG, "setupRemoteVideo uid: " +uid+" "+ mBinding.remoteVideoViewContainer.getChildCount());

        // Clears the local preview placed by setupLocalVideo so the large container can show the
        // remote user.
        if (mBinding.remoteVideoViewContainer.getChildCount() >= 1) {
            mBinding.remoteVideoViewContainer.removeAllViews();
        }

        SurfaceView surfaceViewSmall = RtcEngine.CreateRendererView(getBaseContext());
        surfaceViewSmall.setZOrderMediaOverlay(true);
        mBinding.localVideoViewContainer.removeAllViews();
        mBinding.localVideoViewContainer.addView(surfaceViewSmall);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceViewSmall, VideoCanvas.RENDER_MODE_HIDDEN, 0));

        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        mBinding.remoteVideoViewContainer.addView(surfaceView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));

    }

    /**
     * 对方与我挂断连接
     */
    public void onUserHangUpCall() {
        mBinding.remoteVideoViewContainer.removeAllViews();
        mVm.hangUp.set(true);
        mVm.selfHangUp.set(false);
        sendMessage(false);
        playVoice(true);
        finish();
    }

    /**
     * 对方关闭视频
     */
    public void onUserCloseVideo(AgoraSignaEvent event) {
    }

    public void onEventMainThread(AgoraSignaEvent event) {
        if (event != null) {
            // A failed invite is treated as busy and ends the call as if this side hung up.
            if (event.type == AgoraSignaEvent.TYPE_INVITE_FAILED) {
                ToastUtil.showLong(this, LanguageUtils.getString(R.string.agoraActivity_call_busy));
                callEnd(-1);
            } else if (event.type == AgoraSignaEvent.TYPE_INVITE_END) {
                // Each reason is matched by substring against the strings hangUp and the timeout
                // send; an unknown or empty reason shows no toast but still ends the call.
                if (!TextUtils.isEmpty(event.extra) && !isHungUp) {
                    if (event.extra.contains("timeout")) {
                        ToastUtil.showLong(this, LanguageUtils.getString(R.string.agoraActivity_call_time_out_other));
                    } else if (event.extra.contains("refuse")) {
                        ToastUtil.showLong(this, LanguageUtils.getString(R.string.agoraActivity_call_invited));
                    } else if (event.extra.contains("cancel")) {
                        ToastUtil.showLong(this, LanguageUtils.getString(R.string.agoraActivity_call_cancle));
                    } else if (event.extra.contains("hungup")) {
                        ToastUtil.showLong(this, LanguageUtils.getString(R.string.agoraActivity_call_refuesed));
                    } else if (event.extra.contains("busy")) {
                        ToastUtil.showLong(this, LanguageUtils.getString(R.string.agoraActivity_call_busy));
                    }
                }
                mVm.hangUp.set(true);
                mVm.selfHangUp.set(false);
                // A "busy" reason is forwarded so the summary can mark the call as busy rather
                // than timed.
                sendMessage(!TextUtils.isEmpty(event.extra) && event.extra.contains("busy"));
                playVoice(true);
                finish();
            }
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUid = uid;
                onUserAcceptVideo(uid);
            }
        });
    }


    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onUserAcceptVideo(uid);
            }
        });
    }

    @Override
    public void onUserOffline(int uid, int reason) {

        // Both a clean quit and a dropped connection end the call locally; other offline reasons
        // are ignored.
        if (reason == (Constants.USER_OFFLINE_QUIT)) {//user quit call
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onUserHangUpCall();
                }
            });
        } else if (reason == (Constants.USER_OFFLINE_DROPPED)) {//user offline
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onUserHangUpCall();
                }
            });
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onConnectionLost() {
        // A lost engine connection ends the call through callEnd, sending the same reason hangUp
        // would.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callEnd(-1);
            }
        });
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onJoinFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(LanguageUtils.getString(R.string.agoraActivity_join_faile));
            }
        });
    }


    public void onEventMainThread(AgoraResponse response) {
        if (response != null && response.isState()) {
            // Caller path: adopt the server's channel name, join, set the audio route, then invite
            // the peer with this side recorded as sender.
            if ("create_channel_and_token".equals(response.getQuery_type())) {
                if (response.getData() != null) {
                    BLog.e(TAG, "InviteCall  token ==      " + response.getData().token + " name ==       " + response.getData().name);
                    mChannelId = response.getData().name;
                    mRtcEngine.joinChannel(response.getData().token, mChannelId, "Extra Optional Data", 0); // if you do not specify the uid,
                    // we will generate the uid for you

                    AgoraSignaExtra extra = new AgoraSignaExtra();
                    extra.chatType = 0;
                    if ("video".equals(mCallType)) {
                        extra.type = "video";
                        mVm.isHandsFree.set(false);
                        agoraUpdate.type = "2";
                    } else {
                        extra.type = "audio";
                        mVm.isHandsFree.set(true);
                        agoraUpdate.type = "1";
                    }
                    // Video preset false then toggled: speaker on. Audio preset true then toggled:
                    // earpiece.
                    handsFree(null);
                    AgoraSignaUtil.getInstance().InviteCall(mChannelId, mChatJid, extra.toJson());
                    agoraUpdate.channel_id = mChannelId;
                    agoraUpdate.sender_jid = mUserJid;
                    agoraUpdate.receiver_jid = mChatJid;
                }
            } else if ("get_channel_token".equals(response.getQuery_type())) {
                if (response.getData() != null) {
                    BLog.e(TAG, "acceptCall token ==  " + response.getData().token + " name ==  " + response.getData().name);
                    //加入频道前，停掉铃声
                    if (!isOffer) {
                        isOffer = true;
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                        }
                    }
                    if ("video".equals(mVm.callType.get())) {
                        mVm.isHandsFree.set(false);
                    } else {
                        mVm.isHandsFree.set(true);
                    }
                    handsFree(null);
                    agoraUpdate.channel_id = mChannelId;
                    agoraUpdate.sender_jid = mChatJid;
                    agoraUpdate.receiver_jid = mUserJid;
                    // Set here rather than waiting for media, so an answered incoming call is
                    // reported even if no frame ever arrives.
                    agoraUpdate.start_time = System.currentTimeMillis() / 1000 + "";

                    mRtcEngine.joinChannel(response.getData().token, mChannelId, "Extra Optional Data", 0);
                    AgoraSignaUtil.getInstance().acceptCall(mChannelId, mChatJid);
                }
            }
        }
    }

    /**
     * Fresh-call intent; time, isOffer, isZoomIn and uid are left out and take their defaults in
     * before().
     */
    public static Intent createIntent(Context context, String userMeJid, String otherJid, int type, String callType,
                                      String channelId) {
        Intent i = new Intent(context, AgoraActivity.class);
        i.putExtra("userJid", userMeJid);
        i.putExtra("targetJid", otherJid);
        i.putExtra("callType", callType);
        i.putExtra("type", type);
        i.putExtra("channelId", channelId);
        return i;
    }

    /**
     * 从小窗口过来
     */
    public static Intent createIntent(Context context, FloatInfo info) {
        Intent i = new Intent(context, AgoraActivity.class);
        // NEW_TASK allows starting the activity from a context that is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("userJid", info.getmUserJid());
        i.putExtra("targetJid", info.getmChatJid());
        i.putExtra("callType", info.getmCallType());
        i.putExtra("type", info.getmType());
        i.putExtra("time", info.getmTime());
        i.putExtra("channelId", info.getmChannelId());
        i.putExtra("isZoomIn", info.ismZoomIn());
        i.putExtra("uid",info.getmUid());
        return i;
    }

    /**
     * Carries no channelId or uid, so mChannelId starts null for calls started through this
     * overload.
     */
    public static Intent createIntent(Context context, String userMeJid, String otherJid, int type, String callType,
                                      long time, boolean isOffer, boolean isZoomIn) {
        Intent i = new Intent(context, AgoraActivity.class);
        i.putExtra("type", type);
        i.putExtra("userJid", userMeJid);
        i.putExtra("targetJid", otherJid);
        i.putExtra("callType", callType);
        i.putExtra("time", time);
        i.putExtra("isZoomIn", isZoomIn);
        i.putExtra("isOffer", isOffer);
        return i;
    }
}
