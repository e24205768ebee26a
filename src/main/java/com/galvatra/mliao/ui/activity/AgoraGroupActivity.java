/*
 * Hosts the multi-party Agora call screen. It reads the call from the "agora_group_info" extra,
 * takes the shared RtcEngine from BaseApp, sets a 640x360, 15 fps, fixed-portrait encoder and
 * hands the call to AgoraGroupManager. It registers itself with BaseApp as the engine callback
 * target, and callbacks that touch state post to the main thread with runOnUiThread. On destroy it
 * unregisters and leaves the channel, unless the AgoraGroupSmallUtil view is showing, in which
 * case the call keeps running.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupInfo;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupManager;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupSmallUtil;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.xmpp.response.AgoraGroupResponse;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 网络语音界面
 */

public class AgoraGroupActivity extends BaseActivity implements BaseApp.OnAgoraEngineInterface {
    private AgoraGroupManager mManager;
    private static final String TAG = AgoraGroupActivity.class.getSimpleName();
    private RtcEngine mRtcEngine;
    private AgoraGroupInfo mGroupInfo;
    private long countTime;
    private boolean isSmallIn;
    public static Intent createIntent(Context context, AgoraGroupInfo info) {
        Intent i = new Intent(context, AgoraGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("agora_group_info", info);
        i.putExtras(bundle);
        return i;
    }
    /**
     * Rebuilds the screen for a call stored in BaseApp.infoHashMap, carrying the given time and
     * isSmallIn set to true. It returns null when no call is stored for gid or the stored call has
     * fewer than 2 members, so callers must check the result.
     */
    public static Intent createIntent(Context context,long time,String gid) {
        Intent i = new Intent(context, AgoraGroupActivity.class);
        Bundle bundle = new Bundle();
        if (BaseApp.infoHashMap.containsKey(gid)) {
            AgoraGroupInfo info = BaseApp.infoHashMap.get(gid);
            if (info.members != null && info.members.size() > 1) {
                bundle.putSerializable("agora_group_info", BaseApp.infoHashMap.get(gid));
                bundle.putLong("time",time);
                bundle.putBoolean("isSmallIn",true);
                i.putExtras(bundle);


            } else {
                i = null;
            }
        } else {
            i = null;
        }
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agora_group);
        mGroupInfo = (AgoraGroupInfo) getIntent().getSerializableExtra("agora_group_info");
        mRtcEngine = BaseApp.getInstance().getmRtcEngine();
        // Registered before the manager is created, so engine callbacks from this point reach this
        // screen.
        BaseApp.getInstance().setOnAgoraEngineInterface(this);
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        // When opened through the first createIntent, isSmallIn defaults to false and the time to
        // 0.
        isSmallIn=getIntent().getBooleanExtra("isSmallIn",false);
        countTime=getIntent().getLongExtra("time",0);
        mManager = new AgoraGroupManager(this, mRtcEngine, mGroupInfo,isSmallIn,countTime);

    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        BLog.e(TAG, "onFirstRemoteVideoDecoded  uid = " + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AgoraGroupActivity.this.isFinishing()) {
                    return;
                }

            }
        });
    }

    @Override
    public void onFirstRemoteAudioFrame(final int uid, int elapsed) {
        BLog.e(TAG, "onFirstRemoteAudioFrame  uid = " + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AgoraGroupActivity.this.isFinishing()) {
                    return;
                }
                // The first audio frame from a remote uid is passed to the manager as that user
                // accepting the call.
                mManager.onUserAcceptVideo(uid);

            }
        });
    }


    @Override
    public void onUserOffline(final int uid, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BaseApp.getInstance().mSurfaceViews.get(uid) != null) {
                    BaseApp.getInstance().mSurfaceViews.remove(Integer.valueOf(uid));

                }

            }
        });
    }

    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        BLog.e(TAG, "onUserMuteVideo  uid = " + uid);

    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        BLog.e(TAG, "onJoinChannelSuccess  uid = " + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The call is marked answered before the manager handles the join for the local
                // uid.
                mManager.setAnswer(true);
                mManager.onJoinChannelSuccess(uid);

            }
        });

    }

    @Override
    public void onConnectionLost() {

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

    public void onEventMainThread(AgoraGroupResponse response) {
        mManager.onEventMainThread(response);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first so no further engine callbacks reach the manager once it is torn down.
        BaseApp.getInstance().setOnAgoraEngineInterface(null);
        mManager.onDestroy();
        // The channel is left only when the small-window view is not showing.
        if (!AgoraGroupSmallUtil.getInstance().isShow()) {
            BaseApp.getInstance().leaveChannel();

        }
    }


}
