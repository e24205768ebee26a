// Stand-in for the Agora RTC SDK (io.agora.rtc; the served SDK is a native engine): only the members this app calls.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * A call engine without media. It keeps the call's state (channel, own uid, video on/off,
 * mutes, speaker, camera, canvases) and reports back through its handler the way the real
 * engine does: joining a channel reports success; the engines of this process that are in the same
 * channel see each other join (onUserJoined, then the first audio frame and, with video on and not
 * muted, the first video frame), see video mutes, and see each other leave (onUserOffline, QUIT).
 * Every callback comes on the main thread, after the call that caused it has returned.
 */
public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();

    private final IRtcEngineEventHandler mHandler;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mChannel;
    private int mUid;
    private long mJoinedAt;
    private boolean mVideoEnabled;
    private boolean mVideoAnnounced;
    private boolean mLocalAudioMuted;
    private boolean mLocalVideoMuted;
    private boolean mSpeakerphone;
    private boolean mPreviewing;
    private boolean mFrontCamera = true;
    private VideoEncoderConfiguration mVideoConfiguration;
    private VideoCanvas mLocalCanvas;
    private final Map<Integer, VideoCanvas> mRemoteCanvases = new HashMap<>();
    private final Map<Integer, Boolean> mRemoteVideoMuted = new HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    /**
     * A new engine reporting to the handler.
     *
     * @throws Exception when the context or app id is missing, as the real engine does
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("RtcEngine needs a context and an app id");
        }
        return new RtcEngine(handler);
    }

    /** The view a user's video is shown in. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void report(Runnable callback) {
        if (mHandler != null) {
            mMain.post(callback);
        }
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - mJoinedAt);
    }

    private List<RtcEngine> peers() {
        synchronized (CHANNELS) {
            List<RtcEngine> list = mChannel == null ? null : CHANNELS.get(mChannel);
            List<RtcEngine> peers = new ArrayList<>();
            if (list != null) {
                for (RtcEngine engine : list) {
                    if (engine != this) {
                        peers.add(engine);
                    }
                }
            }
            return peers;
        }
    }

    private VideoEncoderConfiguration.VideoDimensions dimensions() {
        return mVideoConfiguration != null && mVideoConfiguration.dimensions != null
                ? mVideoConfiguration.dimensions : VideoEncoderConfiguration.VD_640x360;
    }

    private boolean sendsVideo() {
        return mVideoEnabled && !mLocalVideoMuted;
    }

    /** Tells the other engine that this one is there, with its first audio and video frames. */
    private void announceTo(final RtcEngine peer) {
        final int uid = mUid;
        final int elapsed = peer.elapsed();
        peer.report(() -> peer.mHandler.onUserJoined(uid, elapsed));
        if (!mLocalAudioMuted) {
            peer.report(() -> peer.mHandler.onFirstRemoteAudioFrame(uid, elapsed));
        }
        if (sendsVideo()) {
            final VideoEncoderConfiguration.VideoDimensions size = dimensions();
            peer.report(() -> peer.mHandler.onFirstRemoteVideoDecoded(uid, size.width, size.height, elapsed));
        }
    }

    /**
     * Joins the channel; 0 on success, a negative error code otherwise. With uid 0 the engine
     * picks one.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            report(() -> mHandler.onError(Constants.ERR_INVALID_ARGUMENT));
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (mChannel != null) {
            report(() -> mHandler.onError(Constants.ERR_JOIN_CHANNEL_REJECTED));
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        List<RtcEngine> peers;
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            int uid = optionalUid;
            while (uid == 0 || uidTaken(members, uid)) {
                uid = RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
            }
            mUid = uid;
            mChannel = channelName;
            mJoinedAt = SystemClock.elapsedRealtime();
            mVideoAnnounced = sendsVideo();
            peers = new ArrayList<>(members);
            members.add(this);
        }
        final int uid = mUid;
        report(() -> mHandler.onJoinChannelSuccess(channelName, uid, 0));
        for (RtcEngine peer : peers) {
            announceTo(peer);
            peer.announceTo(this);
        }
        return 0;
    }

    private static boolean uidTaken(List<RtcEngine> members, int uid) {
        for (RtcEngine engine : members) {
            if (engine.mUid == uid) {
                return true;
            }
        }
        return false;
    }

    /** Leaves the channel; the others see this user go offline (QUIT). */
    public int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        List<RtcEngine> peers = peers();
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(mChannel);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    CHANNELS.remove(mChannel);
                }
            }
        }
        final int uid = mUid;
        for (final RtcEngine peer : peers) {
            peer.report(() -> peer.mHandler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT));
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        stats.users = peers.size() + 1;
        report(() -> mHandler.onLeaveChannel(stats));
        mChannel = null;
        mUid = 0;
        mRemoteCanvases.clear();
        mRemoteVideoMuted.clear();
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        mVideoConfiguration = config;
        return 0;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        if (mChannel != null && !mVideoAnnounced && sendsVideo()) {
            mVideoAnnounced = true;
            final int uid = mUid;
            final VideoEncoderConfiguration.VideoDimensions size = dimensions();
            for (final RtcEngine peer : peers()) {
                final int elapsed = peer.elapsed();
                peer.report(() -> peer.mHandler.onFirstRemoteVideoDecoded(uid, size.width, size.height, elapsed));
            }
        }
        return 0;
    }

    public int disableVideo() {
        mVideoEnabled = false;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        mLocalCanvas = local;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        if (remote != null) {
            mRemoteCanvases.put(remote.uid, remote);
        }
        return 0;
    }

    public int startPreview() {
        mPreviewing = true;
        return 0;
    }

    public int stopPreview() {
        mPreviewing = false;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        mSpeakerphone = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    /** Stops or resumes sending video; the others are told (onUserMuteVideo). */
    public int muteLocalVideoStream(final boolean muted) {
        mLocalVideoMuted = muted;
        if (mChannel != null) {
            final int uid = mUid;
            for (final RtcEngine peer : peers()) {
                peer.report(() -> peer.mHandler.onUserMuteVideo(uid, muted));
            }
        }
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        mRemoteVideoMuted.put(uid, muted);
        return 0;
    }

    public int switchCamera() {
        mFrontCamera = !mFrontCamera;
        return 0;
    }
}
