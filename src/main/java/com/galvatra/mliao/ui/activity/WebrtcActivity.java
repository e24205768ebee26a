/*
 * Runs a one-to-one audio or video call over WebRTC. Offers, answers, ICE candidates and control
 * messages such as busy, leave and camera changes travel to the peer as SdpBean messages through
 * XmppManager. Incoming messages and peer-connection callbacks arrive in the onEventMainThread
 * overloads, which drive negotiation, the call timers and hang-up. Shrinking to a floating window
 * stores the peer connection, streams and capturer in BaseApp and posts a ZoomInZoomOutEvent. An
 * intent with isZoomIn set later takes those objects back instead of building new ones, with the
 * call start time carried in base.
 */
package com.galvatra.mliao.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.SdpBean;
import com.galvatra.mliao.databinding.ActivityWebrtcBinding;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.permission.FloatWindowManager;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.NetworkUtil;
import com.galvatra.mliao.util.PeerConnectionObserverEvent;
import com.galvatra.mliao.util.PeerConnectionObserverImpl;
import com.galvatra.mliao.util.SdpObserverEvent;
import com.galvatra.mliao.util.SdpObserverImpl;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.WebRtcTone;
import com.galvatra.mliao.util.ZoomInZoomOutEvent;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.vm.WebrtcVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.SdpResponse;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import timber.log.Timber;

/**
 * Call screen. The peer connection lives in this activity unless it has been handed to the
 * floating window.
 */
@LayoutId(R.layout.activity_webrtc)
public class WebrtcActivity extends BaseActivity<ActivityWebrtcBinding> {

    /**
     * Caller side: the view model gets isRequest true, and the caller sends "init" once the video
     * surface is ready.
     */
    public static final int TYPE_REQUEST = 0;
    /**
     * Receiving side: plays the incoming-call tone instead of the outgoing wait tone.
     */
    public static final int TYPE_RECEIVE = 1;
    /**
     * Set in before() and cleared in onDestroy() when isReturn is false, so other code can tell
     * whether a call screen is up.
     */
    public static boolean isStart;
    private static final String TAG = WebrtcActivity.class.getSimpleName();
    private boolean isFront = true;

    private static final int P_CODE = 115;
    /**
     * VideoRendererGui takes positions and sizes as percentages of the surface. While connecting,
     * the local preview fills the whole view (0,0,100,100).
     */
    public static final int LOCAL_HEIGHT_CONNECTING = 100;
    public static final int LOCAL_WIDTH_CONNECTING = 100;
    public static final int LOCAL_X_CONNECTING = 0;
    public static final int LOCAL_Y_CONNECTING = 0;
    /**
     * Connected layout for the local preview: a 25 by 25 percent inset.
     */
    public static final int LOCAL_X_CONNECTED = 8;
    public static final int LOCAL_Y_CONNECTED = 8;
    public static final int LOCAL_WIDTH_CONNECTED = 25;
    public static final int LOCAL_HEIGHT_CONNECTED = 25;
    /**
     * The remote video always fills the whole surface.
     */
    public static final int REMOTE_X = 0;
    public static final int REMOTE_Y = 0;
    public static final int REMOTE_WIDTH = 100;
    public static final int REMOTE_HEIGHT = 100;
    /**
     * Inset position used once connected: a 25 percent box starting at 70 percent across and 10
     * percent down, so it spans 70–95 and 10–35.
     */
    public static final int LOCAL_RIGHT_X = 70;
    public static final int LOCAL_RIGHT_Y = 10;

    public static final VideoRendererGui.ScalingType scalingType = VideoRendererGui.ScalingType.SCALE_ASPECT_FILL;

    private MediaConstraints mLocalMediaConstraints;
    private MediaConstraints mRemoteMediaConstraints;
    private MediaStream mLocalMS;
    private AudioTrack mLocalAudioTrack;
    private VideoTrack mLocalVideoTrack;
    private VideoTrack mRemoteVideoTrack;
    private VideoRenderer.Callbacks mRemoteRender;
    private VideoRenderer.Callbacks mLocalRender;
    private VideoRenderer mLocalVideoRenderer;
    private VideoRenderer mRemoteVideoRenderer;
    private VideoCapturerAndroid mCapturer;
    private PeerConnectionFactory mPeerFactory;
    private PeerConnection mPeerConnection;
    private GLSurfaceView mVideoView;
    private SdpObserver mSdpObserver;

    private AudioManager mAudioManager;
    private WebrtcVm mVm;
    private String mChatJid;
    private String mUserJid;
    private String mCallType;
    /**
     * Created with the activity on the main thread, so posted work runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Guards sendMessage so the call summary is sent at most once, even if both the timer and
     * hangUp reach it.
     */
    private boolean sendMsg;
    private MediaPlayer mMediaPlayer;
    private BroadcastReceiver mNetState;

    /**
     * Eight-second watchdog started when ICE reports DISCONNECTED; onTick does nothing and only
     * onFinish matters.
     */
    CountDownTimer timer = new CountDownTimer(8 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // If ICE came back to CONNECTED within the eight seconds, the call goes on untouched.
            if (!connectionState.equals(PeerConnection.IceConnectionState.CONNECTED)) {
                // The timers are stopped, the hang-up is marked as local and the summary is sent
                // only while a network is up; the screen closes either way.
                if (NetworkUtil.isNetworkConnected(WebrtcActivity.this)) {
                    if (mCallType.equals("video"))
                        mBinding.videoTime.stop();
                    mBinding.mediaTime.stop();
                    mVm.selfHangUp.set(true);
                    sendMessage();
                }
                finish();
            }
        }
    };


    /**
     * Last ICE state reported; it stays null until the first change arrives.
     */
    private PeerConnection.IceConnectionState connectionState;
    private int mType;
    /**
     * True once an offer has been sent or received, or when the intent says so. It cancels the
     * 30-second auto hang-up and decides whether a restored audio call restarts its timer.
     */
    private boolean isOffer;
    boolean isZoomIn = false;
    /**
     * Elapsed-realtime base of the call timers; 0 means not started. It comes in through the
     * "time" extra and goes out in ZoomInZoomOutEvent, so the duration keeps counting across
     * window changes.
     */
    long base = 0;
    /**
     * Makes sure initConnect runs only on the first CONNECTED state, not on a reconnect.
     */
    boolean isConnected = false;
    /**
     * Set by releaseWebrtc so that onDestroy leaves the connection, capturer and audio mode to the
     * floating window.
     */
    boolean isZoomOut = false;

    /**
     * Used for a new call; without "time", "isZoomIn" and "isOffer", before() reads them as 0 and
     * false.
     */
    public static Intent createIntent(Context context, String userJid, String chatJid, int type, String callType) {
        Intent i = new Intent(context, WebrtcActivity.class);
        i.putExtra("type", type);
        i.putExtra("userJid", userJid);
        i.putExtra("targetJid", chatJid);
        i.putExtra("callType", callType);
        return i;
    }

    /**
     * Used when the call returns from the floating window, carrying the running timer base and
     * negotiation state.
     */
    public static Intent createIntent(Context context, String userJid, String chatJid, int type, String callType, long time, boolean isOffer, boolean isZoomIn) {
        Intent i = new Intent(context, WebrtcActivity.class);
        i.putExtra("type", type);
        i.putExtra("userJid", userJid);
        i.putExtra("targetJid", chatJid);
        i.putExtra("callType", callType);
        i.putExtra("time", time);
        i.putExtra("isZoomIn", isZoomIn);
        i.putExtra("isOffer", isOffer);
        return i;
    }

    /**
     * Copies the intent extras into fields here so that init can use them when it builds the view
     * model and chooses the restore or permission path.
     */
    @Override
    protected void before() {
        super.before();
        isStart = true;
        Intent i = getIntent();
        isZoomIn = i.getBooleanExtra("isZoomIn", false);
        base = i.getLongExtra("time", 0);
        mType = i.getIntExtra("type", 0);
        mChatJid = i.getStringExtra("targetJid");
        mUserJid = i.getStringExtra("userJid");
        mCallType = i.getStringExtra("callType");
        isOffer = i.getBooleanExtra("isOffer", false);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The view model's request flag is true only for TYPE_REQUEST.
        mVm = new WebrtcVm(mUserJid, mChatJid, this, mType == TYPE_REQUEST, mCallType);
        mBinding.setVm(mVm);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Ringtone mode with the speaker off while ringing; onDestroy restores MODE_NORMAL unless
        // the call moved to the floating window.
        mAudioManager.setMode(AudioManager.MODE_RINGTONE);
        mAudioManager.setSpeakerphoneOn(false);

        mBinding.ivSmall.setOnClickListener(v -> smallWindow(v));

        mVideoView = (GLSurfaceView) findViewById(R.id.webrtc_media_surface);
        // Keeps the GL context across pauses, so the renderers survive the activity going to the
        // background.
        mVideoView.setPreserveEGLContextOnPause(true);
        mVideoView.setKeepScreenOn(true);
        mSdpObserver = new SdpObserverImpl();

        // Built first because initWebrtc, answer and createAnswer all pass
        // mRemoteMediaConstraints.
        setRemoteMediaConstraints();
        // A restored call already holds its permissions and must not ring again, so it goes
        // straight to the view.
        if (isZoomIn) {
            initVideoView();
        } else {
            PermissionUtils.reqWebRtc(this, PermissionUtils.REQUEST_WEBRTC, new PermissionResult() {
                @Override
                public void onGranted() {
                    initVideoView();
                    if (!isZoomIn) {
                        playVoice(false);
                    }
                }

                @Override
                public void onDenied() {
                    showPermissionDialog();
                }
            });
        }

        // Auto hang-up: if no offer has been sent or received within 30 seconds, hangUp sends
        // "leave" as caller or "refuse" as receiver and closes the screen.
        mHandler.postDelayed(() -> {
            if (!isOffer) {
                BLog.i(TAG, "自动挂断");
                hangUp(null);
            }
        }, 30 * 1000);
        // Sets the Wi-Fi and mobile flags once now, then again on every connectivity or Wi-Fi
        // broadcast.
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
        // Unregistered in onDestroy, but only on the path where isReturn is false.
        registerReceiver(mNetState, filter);
    }

    /**
     * Binds the renderer GUI to this activity's surface. For a new call the callback builds the
     * peer connection; for a restored call the stored objects are reattached instead.
     */
    private void initVideoView() {
        VideoRendererGui.setView(mVideoView, () -> {
            if (!isZoomIn) {
                try {
                    // This callback is not assumed to run on the UI thread, which is why the
                    // failure path below switches threads for the toast and hang-up.
                    initWebrtc();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Without a peer connection the call cannot go on: it ends with an error toast.
                    runOnUiThread(() -> {
                        ToastUtil.showShort(this, LanguageUtils.getString(R.string.toastUtils_audio_video_error));
                        hangUp(null);
                    });
                    return;
                }
                // Only the caller announces the call, and only after the local media exists.
                if (mType == TYPE_REQUEST) {
                    XmppManager.getInstance().sendSdp(getSdpBean("init"));
                }
            }
        });
        // Sets mLocalRender and mRemoteRender, which initWebrtc, addRenderer and updateVideoView
        // use.
        createVideoView();
        if (isZoomIn) {
            resetWebRtc();
        }
    }

    /**
     * Takes back the objects saveSetting stored in BaseApp. A video call reattaches its renderers,
     * switches to the connected layout and restarts the timers. An audio call restarts the timers
     * only if it had already been negotiated.
     */
    private void resetWebRtc() {
        mLocalMS = BaseApp.getInstance().getmLocalMS();
        mRemoteVideoTrack = BaseApp.getInstance().getmRemoteVideoTrack();
        mLocalVideoTrack = BaseApp.getInstance().getmLocalVideoTrack();
        mPeerConnection = BaseApp.getInstance().getmPeerConnection();
        mCapturer = BaseApp.getInstance().getmCapturer();
        if (mCallType.equals("video")) {
            addRenderer();
            updateVideoView();
            initConnect();
        } else {
            if (isOffer) {
                initConnect();
            }
        }
    }

    /**
     * The hang-up tone reuses the current player; the wait tones start from null, with the receive
     * or request tone chosen by mType. Playback starts only once the player reports it is
     * prepared.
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
        if (mMediaPlayer != null)
            mMediaPlayer.setOnPreparedListener(mp -> mMediaPlayer.start());
    }

    private void showPermissionDialog() {
        PermissionDialog dialog = new PermissionDialog(this, LanguageUtils.getString(R.string.permossion_audio));
        // Dismissing the permission notice ends the call, since it cannot go on without audio.
        dialog.setOnDismissListener(d -> hangUp(null));
        dialog.show();
    }

    /**
     * The Wi-Fi flag comes from the Wi-Fi network only. The mobile flag comes from the active
     * network, so it is also true when Wi-Fi is the active connection.
     */
    private void initNetState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //检查网络连接，如果无网络，设置状态为网络异常
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mVm.wifi.set(wifiNetInfo != null && wifiNetInfo.isConnected());
        NetworkInfo mobileNetInfo = connectivityManager.getActiveNetworkInfo();
        mVm.mobile.set(mobileNetInfo != null && mobileNetInfo.isConnected());
    }

    /**
     * Order matters: global init, factory, a local stream with an audio track, the camera track
     * for video calls, then the peer connection and its stream. Any exception is handled by the
     * caller in initVideoView.
     */
    private void initWebrtc() throws Exception {
        Log.i(TAG, "initWebrtc");

        // A failed global init is only logged; building the factory is still tried.
        if (!PeerConnectionFactory.initializeAndroidGlobals(
                getApplicationContext(), true, true, true, null)) {
            Log.w(TAG, "PeerConnectionFactory init fail!");
        }
        mPeerFactory = new PeerConnectionFactory();

        // 不管什么对话方式都需要音频信息
        mLocalMS = mPeerFactory.createLocalMediaStream("ARDAMS");
        AudioSource audioSource = mPeerFactory.createAudioSource(new MediaConstraints());
        mLocalAudioTrack = mPeerFactory.createAudioTrack(
                "ARDAMSa0", audioSource);
        mLocalMS.addTrack(mLocalAudioTrack);
        if (mCallType.equals("video")) {
            setLocalMediaConstraints();
            // Video calls always start on the front camera, which matches isFront's initial true.
            mCapturer = VideoCapturerAndroid.create(
                    VideoCapturerAndroid.getNameOfFrontFacingDevice());
            VideoSource videoSource = mPeerFactory.createVideoSource(
                    mCapturer, mLocalMediaConstraints);
            mLocalVideoTrack = mPeerFactory.createVideoTrack(
                    "ARDAMSv0", videoSource);
            mLocalVideoRenderer = new VideoRenderer(mLocalRender);
            mLocalVideoTrack.addRenderer(mLocalVideoRenderer);
            mLocalMS.addTrack(mLocalVideoTrack);
            // Full-screen, mirrored local preview until the connection is up and updateVideoView
            // shrinks it.
            VideoRendererGui.update(mLocalRender, LOCAL_X_CONNECTING, LOCAL_Y_CONNECTING,
                    LOCAL_WIDTH_CONNECTING, LOCAL_HEIGHT_CONNECTING, scalingType, true);
        }
        // Uses the remote constraints and the ICE servers below. Callbacks go to
        // PeerConnectionObserverImpl and come back here as PeerConnectionObserverEvent.
        mPeerConnection = mPeerFactory.createPeerConnection(getIceServer(), mRemoteMediaConstraints, new PeerConnectionObserverImpl());
        mPeerConnection.addStream(mLocalMS);
    }


    /**
     * Caps capture at the display size in pixels and fixes the frame rate at 30 for both minimum
     * and maximum. A 1080 by 1920 display gives maxWidth "1080" and maxHeight "1920".
     */
    private void setLocalMediaConstraints() {
        Point displaySize = new Point();
        getWindowManager().getDefaultDisplay().getSize(displaySize);
        mLocalMediaConstraints = new MediaConstraints();
        mLocalMediaConstraints.optional.add(new MediaConstraints.KeyValuePair(
                "maxHeight", Integer.toString(displaySize.y)));
        mLocalMediaConstraints.optional.add(new MediaConstraints.KeyValuePair(
                "maxWidth", Integer.toString(displaySize.x)));
        mLocalMediaConstraints.optional.add(new MediaConstraints.KeyValuePair(
                "maxFrameRate", Integer.toString(30)));
        mLocalMediaConstraints.optional.add(new MediaConstraints.KeyValuePair(
                "minFrameRate", Integer.toString(30)));
    }

    /**
     * One STUN server plus one TURN server, whose username is the local JID passed through
     * JidFactory.deleteService.
     */
    public LinkedList<PeerConnection.IceServer> getIceServer() {
        LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<PeerConnection.IceServer>();
        iceServers.add(new PeerConnection.IceServer("stun:server.example:3478"));
        iceServers.add(new PeerConnection.IceServer("turn:server.example:3478", JidFactory.deleteService(mUserJid), "YOUR_TURN_PASSWORD"));
        return iceServers;
    }

    /**
     * Audio is always requested and video only for video calls, with DTLS-SRTP as an optional key
     * agreement. The result is stored as well as returned.
     */
    public MediaConstraints setRemoteMediaConstraints() {
        mRemoteMediaConstraints = new MediaConstraints();
        mRemoteMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "OfferToReceiveAudio", "true"));
        if (mCallType.equals("video")) {
            mRemoteMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                    "OfferToReceiveVideo", "true"));
        }
        mRemoteMediaConstraints.optional.add(new MediaConstraints.KeyValuePair(
                "DtlsSrtpKeyAgreement", "true"));
        return mRemoteMediaConstraints;
    }

    /**
     * Runs at most once: it marks the call as offered, which also cancels the auto hang-up, stops
     * the ringing and starts offer creation. The created description is handled by
     * onCreateSuccess.
     */
    public void answer(View view) {
        if (!isOffer) {
            isOffer = true;
            if (mMediaPlayer != null)
                mMediaPlayer.stop();
            mPeerConnection.createOffer(mSdpObserver, mRemoteMediaConstraints);
        }
    }

    /**
     * Keeps an existing base so a restored call continues its count. Otherwise timing starts now,
     * and the view model is told the call is answered.
     */
    private void initConnect() {
        if (base == 0)
            base = SystemClock.elapsedRealtime();
        mVm.isAnswer.set(true);
        if (mCallType.equals("video")) {
            mBinding.videoTime.setBase(base);
            mBinding.videoTime.start();
            mBinding.tvName.setText(mVm.nickName.get());
        }
        mBinding.mediaTime.setBase(base);
        mBinding.mediaTime.start();
    }

    /**
     * The on-screen back control and the hardware back key both hang up instead of just leaving
     * the screen.
     */
    @Override
    public void back(View view) {
        hangUp(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hangUp(null);
            // Returning true consumes the key, so the default back handling never closes the
            // screen without the peer being told.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the timers only if they were started, then tells the peer. An answered call or an
     * unanswered outgoing call sends "leave"; an unanswered incoming call sends "refuse".
     */
    public void hangUp(View view) {
        if (mBinding.tvSwitchToAudio.isShown())
            mBinding.tvSwitchToAudio.setVisibility(View.GONE);
        if (mVm.isAnswer.get()) {
            if (mCallType.equals("video"))
                mBinding.videoTime.stop();
            mBinding.mediaTime.stop();
        }
        mVm.hangUp.set(true);
        mVm.selfHangUp.set(true);
        XmppManager.getInstance().sendSdp(getSdpBean(mVm.isAnswer.get() ? "leave" : mVm.isRequest ? "leave" : "refuse"));
        playVoice(true);
        // Posted rather than called, so the summary is read after this method returns and the
        // timers have stopped.
        mHandler.post(this::sendMessage);
        finish();
    }

    /**
     * Only the caller sends the summary, once, using the shown chronometer text as the duration,
     * for example "01:23". The video or audio timer is chosen by call type.
     */
    private void sendMessage() {

        if (mVm.isRequest && !sendMsg) {
            String time;
            if (mCallType.equals("video"))
                time = mBinding.videoTime.getText().toString();
            else
                time = mBinding.mediaTime.getText().toString();
            mVm.sendMessage(time, false);
            sendMsg = true;
        }
    }

    /**
     * Toggles the speakerphone flag and applies it straight away.
     */
    public void handsFree(View view) {
        mVm.isHandsFree.set(!mVm.isHandsFree.get());
        mAudioManager.setSpeakerphoneOn(mVm.isHandsFree.get());
    }

    /**
     * Toggles the microphone mute flag; onDestroy unmutes unless the call moved to the floating
     * window.
     */
    public void mute(View view) {
        mVm.isMute.set(!mVm.isMute.get());
        mAudioManager.setMicrophoneMute(mVm.isMute.get());
    }

    /**
     * switchCamera returns true only when a switch was started. The local inset's mirroring then
     * flips and the peer is told which camera is active so it can mirror too. Exceptions are only
     * printed.
     */
    public void changeCamera(View view) {
        try {
            if (mCapturer != null) {
                if (mCapturer.switchCamera(null)) {
                    isFront = !isFront;
                    VideoRendererGui.update(mLocalRender, LOCAL_RIGHT_X, LOCAL_RIGHT_Y,
                            LOCAL_WIDTH_CONNECTED, LOCAL_HEIGHT_CONNECTED, scalingType, isFront);
                    XmppManager.getInstance().sendSdp(getSdpBean(isFront ? "camera_front" : "camera_back"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops video during a connected call; the peer receives "after_to_audio". mCallType is
     * updated before the message is built, so it carries "audio".
     */
    public void changeToAudio(View view) {
        switchToAudio();
        mCallType = "audio";
        mVm.callType.set(mCallType);
        XmppManager.getInstance().sendSdp(getSdpBean("after_to_audio"));
    }

    /**
     * Same switch as changeToAudio but also hides the switch button, and the peer receives
     * "before_to_audio".
     */
    public void changeCallType(View view) {
        mBinding.tvSwitchToAudio.setVisibility(View.GONE);
        switchToAudio();
        mCallType = "audio";
        mVm.callType.set(mCallType);
        XmppManager.getInstance().sendSdp(getSdpBean("before_to_audio"));
    }

    /**
     * Handles only messages addressed to this user. An "init" from anyone other than the current
     * peer gets a "busy" reply addressed to that sender; anything else from a third party is
     * ignored.
     */
    public void onEventMainThread(SdpResponse response) {
        SdpBean sdpBean = response.getBean();
        if (mUserJid.equals(sdpBean.getReceive())) {
            if (!mChatJid.equals(sdpBean.getSender())) {
                if ("init".equals(sdpBean.getType())) {
                    SdpBean busy = getSdpBean("busy");
                    busy.setReceive(sdpBean.getSender());
                    XmppManager.getInstance().sendSdp(busy);
                }
            } else {
                switch (sdpBean.getType()) {
                    // The peer's offer: stops the ringing, sets it as remote description and
                    // creates the answer.
                    case "offer":
                        if (mMediaPlayer != null)
                            mMediaPlayer.stop();
                        isOffer = true;
                        setSdp(sdpBean);
                        Log.i(TAG, "createAnswer");
                        mPeerConnection.createAnswer(mSdpObserver, mRemoteMediaConstraints);
                        // handsFree toggles the flag, so presetting it to false leaves the speaker
                        // on for video calls.
                        if ("video".equals(mVm.callType.get())) {
                            mVm.isHandsFree.set(false);
                            handsFree(null);
                        }
                        break;
                    case "answer":
                        setSdp(sdpBean);
                        if ("video".equals(mVm.callType.get())) {
                            mVm.isHandsFree.set(false);
                            handsFree(null);
                        }
                        break;
                    case "ICE":
                        mPeerConnection.addIceCandidate(sdpBean.toIceCandidate());
                        break;
                    case "busy":
                        ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_other_busy));
                        hangUp(null);
                        break;
                    // The peer ended the call, so nothing is sent back. The hang-up is marked as
                    // not local, and sendMessage still records the duration on the caller side.
                    case "leave":
                    case "refuse":
                    case "handled":
                        Timber.e(sdpBean.getType());
                        mVm.hangUp.set(true);
                        mVm.selfHangUp.set(false);
                        sendMessage();
                        playVoice(true);
                        finish();
                        break;
                    case "after_to_audio":
                    case "before_to_audio":
                        mVm.callType.set("audio");
                        switchToAudio();
                        break;
                    // Mirrors the remote video when the peer reports its front camera and shows it
                    // unmirrored for the back camera.
                    case "camera_front":
                        VideoRendererGui.update(mRemoteRender, REMOTE_X, REMOTE_Y,
                                REMOTE_WIDTH, REMOTE_HEIGHT, scalingType, true);
                        break;
                    case "camera_back":
                        VideoRendererGui.update(mRemoteRender, REMOTE_X, REMOTE_Y,
                                REMOTE_WIDTH, REMOTE_HEIGHT, scalingType, false);
                        break;
                }
            }
        }
    }

    /**
     * Relays peer-connection callbacks to the handlers below on the main thread; other event types
     * are ignored.
     */
    public void onEventMainThread(PeerConnectionObserverEvent event) {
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

    /**
     * CLOSED closes the screen after 1.5 seconds. DISCONNECTED restarts the eight-second watchdog,
     * cancelling first so each disconnect gets the full time. The first CONNECTED starts the
     * timers.
     */
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.i(TAG, "onIceConnectionChange:" + iceConnectionState);
        connectionState = iceConnectionState;
        if (iceConnectionState.equals(PeerConnection.IceConnectionState.CLOSED)) {
            mHandler.postDelayed(this::finish, 1500);
        } else if (iceConnectionState.equals(PeerConnection.IceConnectionState.DISCONNECTED)) {
            timer.cancel();
            timer.start();
        } else if (iceConnectionState.equals(PeerConnection.IceConnectionState.CONNECTED)) {
            if (!isConnected) {
                isConnected = true;
                mHandler.post(this::initConnect);
            }
        }
    }

    /**
     * Each local ICE candidate goes straight to the peer, which adds it in the "ICE" case of the
     * SdpResponse handler.
     */
    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.i(TAG, "onIceCandidate:" + iceCandidate.toString());
        XmppManager.getInstance().sendSdp(new SdpBean(mUserJid, mChatJid, iceCandidate));
    }

    /**
     * Audio calls need no rendering. For video, the first remote video track gets a renderer and
     * the local preview shrinks to its connected inset.
     */
    public void onAddStream(MediaStream mediaStream) {
        Log.i(TAG, "onAddStream:" + mediaStream.toString());
        if (mCallType.equals("video")) {
            if (!mediaStream.videoTracks.isEmpty()) {
                mRemoteVideoTrack = mediaStream.videoTracks.get(0);
                mRemoteVideoRenderer = new VideoRenderer(mRemoteRender);
                mRemoteVideoTrack.addRenderer(mRemoteVideoRenderer);
                updateVideoView();
            }
        }
    }

    /**
     * Type 1 carries a created description. Types 2 and 3 are treated as failures that close the
     * screen without sending "leave".
     */
    public void onEventMainThread(SdpObserverEvent event) {
        switch (event.getType()) {
            case 1:
                onCreateSuccess(event.getSessionDescription());
                break;
            case 2:
            case 3:
                ToastUtil.showShort(this, LanguageUtils.getString(R.string.toastUtils_audio_video_error));
                finish();
                break;
        }
    }

    /**
     * The description's canonical type, "offer" or "answer", becomes the message type, which is
     * what the peer's SdpResponse handler switches on.
     */
    public void onCreateSuccess(SessionDescription sessionDescription) {
        mPeerConnection.setLocalDescription(mSdpObserver, sessionDescription);
        SdpBean localSdp = new SdpBean(mUserJid, mChatJid, sessionDescription.type.canonicalForm(), sessionDescription.description);
        XmppManager.getInstance().sendSdp(localSdp);
    }


    /**
     * Removes the local video track and re-adds the stream so the connection carries audio only,
     * then stops the camera and detaches the remote renderer. Both video tracks may be null here.
     */
    private void switchToAudio() {
        if (mLocalVideoTrack != null) {
            mLocalVideoTrack.removeRenderer(mLocalVideoRenderer);
            mLocalMS.removeTrack(mLocalVideoTrack);
            mPeerConnection.addStream(mLocalMS);
            if (mCapturer != null)
                mCapturer.doStopCaptureOnCamerathread();
        }
        if (mRemoteVideoTrack != null)
            mRemoteVideoTrack.removeRenderer(mRemoteVideoRenderer);
    }

    /**
     * Turns the message type back into SessionDescription.Type, so this is called only for "offer"
     * and "answer" messages.
     */
    private void setSdp(SdpBean sdpBean) {
        SessionDescription sdp = new SessionDescription(
                SessionDescription.Type.fromCanonicalForm(sdpBean.getType()),
                sdpBean.getSdp()
        );
        mPeerConnection.setRemoteDescription(mSdpObserver, sdp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After a move to the floating window, the connection, capturer and audio mode are left
        // running because BaseApp now holds them.
        if (!isReturn) {
            unregisterReceiver(mNetState);
            mHandler.removeMessages(0);
            isStart = false;
            if (!isZoomOut) {
                if (mMediaPlayer != null) {
                    try {
                        mMediaPlayer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mMediaPlayer = null;
                }

                if (mPeerConnection != null) {
                    mPeerConnection.close();
                }
                if (mCapturer != null) {
                    mCapturer.doStopCaptureOnCamerathread();
                }
                mAudioManager.setMicrophoneMute(false);
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }

    /**
     * Every outgoing control message goes from this user to the current peer and carries the call
     * type from the view model.
     */
    private SdpBean getSdpBean(String type) {
        SdpBean sdpBean = new SdpBean();
        sdpBean.setReceive(mChatJid);
        sdpBean.setSender(mUserJid);
        sdpBean.setType(type);
        sdpBean.setCallType(mVm.callType.get());
        return sdpBean;
    }

    /**
     * Shrinks the call only if the floating window could be shown; otherwise it asks for the
     * overlay permission and the call stays here.
     */
    private void smallWindow(View view) {
        if (FloatWindowManager.getInstance().showFloatWindow(getApplicationContext(), mCallType.equals("video"))) {
            releaseWebrtc();
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer = null;
            }
            if (mCallType.equals("video"))
                showVideo();
            finish();
        }else {
            FloatWindowManager.getInstance().applyPermission(this);
        }
    }

    /**
     * isZoomOut is set first so that the onDestroy triggered by finish() skips teardown. The
     * objects are saved before the event is posted that recreates the call elsewhere.
     */
    private void releaseWebrtc() {
        isZoomOut = true;
        saveSetting();
        if (mCallType.equals("video")) {
            releaseVideoView();
        }
        setZoomOut();
    }

    /**
     * The event carries what the later restore intent needs: JIDs, side, call type, timer base and
     * offer state.
     */
    private void setZoomOut() {
        ZoomInZoomOutEvent  zoomInZoomOutEvent = new ZoomInZoomOutEvent(ZoomInZoomOutEvent.ZOOM_SET, mCallType.equals("video"));
        zoomInZoomOutEvent.setmUserJid(mUserJid);
        zoomInZoomOutEvent.setmChatJid(mChatJid);
        zoomInZoomOutEvent.setmType(mType);
        zoomInZoomOutEvent.setmCallType(mCallType);
        zoomInZoomOutEvent.setTime(base);
        zoomInZoomOutEvent.setOffer(isOffer);
        EventBus.getDefault().post(zoomInZoomOutEvent);
    }

    /**
     * Hands the live WebRTC objects to BaseApp, where resetWebRtc or the floating window picks
     * them up.
     */
    private void saveSetting() {
        BaseApp.getInstance().setmLocalMS(mLocalMS);
        BaseApp.getInstance().setmRemoteVideoTrack(mRemoteVideoTrack);
        BaseApp.getInstance().setmPeerConnection(mPeerConnection);
        BaseApp.getInstance().setmLocalVideoTrack(mLocalVideoTrack);
        BaseApp.getInstance().setmCapturer(mCapturer);
    }

    /**
     * Reached only for video calls, where the local video track exists. Detaches the renderers
     * from the tracks, then removes their GUI renderers from this activity's surface.
     */
    private void releaseVideoView() {
        BaseApp.getInstance().setmCapturer(mCapturer);
        mLocalVideoTrack.removeRenderer(mLocalVideoRenderer);
        // The remote track is null until the peer's stream arrives.
        if (mRemoteVideoTrack != null)
            mRemoteVideoTrack.removeRenderer(mRemoteVideoRenderer);
        VideoRendererGui.remove(mLocalRender);
        VideoRendererGui.remove(mRemoteRender);
    }

    /**
     * The renderers are recreated against the floating window's surface. Renderers made for this
     * activity's surface were removed in releaseVideoView.
     */
    private void showVideo() {
        // The floating surface is made visible before the renderer GUI is bound to it.
        FloatWindowManager.getInstance().getGlSurfaceView().setVisibility(View.VISIBLE);
        VideoRendererGui.setView(FloatWindowManager.getInstance().getGlSurfaceView(), null);
        createVideoView();
        addRenderer();
        updateVideoView();
    }

    /**
     * Wraps the current render callbacks in new renderers and attaches them. The remote track may
     * not exist yet, in which case onAddStream attaches it later.
     */
    private void addRenderer() {
        mLocalVideoRenderer = new VideoRenderer(mLocalRender);
        mLocalVideoTrack.addRenderer(mLocalVideoRenderer);
        if (mRemoteVideoTrack != null) {
            mRemoteVideoRenderer = new VideoRenderer(mRemoteRender);
            mRemoteVideoTrack.addRenderer(mRemoteVideoRenderer);
        }
    }

    /**
     * Connected layout: remote video full screen, local preview in the upper-right inset, both
     * mirrored.
     */
    private void updateVideoView() {
        VideoRendererGui.update(mRemoteRender, REMOTE_X, REMOTE_Y,
                REMOTE_WIDTH, REMOTE_HEIGHT, scalingType, true);
        VideoRendererGui.update(mLocalRender, LOCAL_RIGHT_X, LOCAL_RIGHT_Y,
                LOCAL_WIDTH_CONNECTED, LOCAL_HEIGHT_CONNECTED, scalingType, true);
    }

    /**
     * Starting layout: both renderers fill the surface, with only the local one mirrored.
     */
    private void createVideoView() {
        mRemoteRender = VideoRendererGui.create(
                REMOTE_X, REMOTE_Y,
                REMOTE_WIDTH, REMOTE_HEIGHT, scalingType, false);
        mLocalRender = VideoRendererGui.create(
                LOCAL_X_CONNECTING, LOCAL_Y_CONNECTING,
                LOCAL_WIDTH_CONNECTING, LOCAL_HEIGHT_CONNECTING, scalingType, true);
    }

}
