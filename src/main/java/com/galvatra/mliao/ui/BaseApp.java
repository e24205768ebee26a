package com.galvatra.mliao.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.amap.api.location.AMapLocation;
import com.galvatra.mliao.R;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupInfo;
import com.galvatra.mliao.di.AppInjector;
import com.galvatra.mliao.di.component.DaggerAppComponent;
import com.galvatra.mliao.model.DaoMaster;
import com.galvatra.mliao.model.DaoSession;
import com.galvatra.mliao.model.upgrade.UpgradeHelper;
import com.galvatra.mliao.util.CrashHandler;
import com.galvatra.mliao.util.NetworkUtil;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.response.NetworkRespone;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoTrack;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import timber.log.Timber;

/**
 * The Application. onCreate sets up, in this order: crash logging, Timber (debuggable builds),
 * Hawk (HostManager's stored host list lives there), the Dagger graph (BaseApp receives the
 * activity and service injectors; activities and fragments are injected as they are created, see
 * AppInjector), the tracking of the current activity, and the receiver that carries XMPP results
 * from XmppService to EventBus.
 * <p>
 * It also holds what outlives a screen: the greenDAO session, the last location, the Agora engine
 * and the group calls in progress, and a WebRTC call while it is shrunk to the floating window.
 */
public class BaseApp extends Application implements HasActivityInjector, HasServiceInjector {
    private static final String TAG = BaseApp.class.getSimpleName();

    /**
     * The greenDAO database (the Room database is AppModule's "mchat.db").
     */
    private static final String DB_NAME = "chat.db";

    private static BaseApp sInstance;
    private static DaoSession sDaoSession;

    /**
     * Group calls in progress, by group id.
     */
    public static HashMap<String, AgoraGroupInfo> infoHashMap = new HashMap<>();

    @Inject
    DispatchingAndroidInjector<Activity> dispatchingActivityInjector;
    @Inject
    DispatchingAndroidInjector<Service> dispatchingServiceInjector;

    /**
     * Runs work on the main thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Video views of a group call, by Agora uid.
     */
    public final HashMap<Integer, SurfaceView> mSurfaceViews = new HashMap<>();

    private WeakReference<Activity> mCurrentActivity;
    private int mStartedActivities;

    private AMapLocation mLocation;

    private RtcEngine mRtcEngine;
    private OnAgoraEngineInterface mOnAgoraEngineInterface;

    private PeerConnection mPeerConnection;
    private VideoCapturerAndroid mCapturer;
    private MediaStream mLocalMS;
    private VideoTrack mLocalVideoTrack;
    private VideoTrack mRemoteVideoTrack;

    public static BaseApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        CrashHandler.getInstance().init(this);
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Timber.plant(new Timber.DebugTree());
        }
        Hawk.init(this).build();
        DaggerAppComponent.builder().application(this).build().inject(this);
        AppInjector.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ResponseTransferBroadcast.register(this);
        // XmppService reconnects or drops its connection on NetworkRespone.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new NetworkRespone(NetworkUtil.isNetworkConnected(context)));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingActivityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return dispatchingServiceInjector;
    }

    // ====================== database ==============================

    /**
     * The greenDAO session, opened on first use; UpgradeHelper carries the rows over when the
     * schema version grows. No identity scope: every query reads the rows as they are now, so an
     * entity's to-many lists (a group's members) are read afresh after other code changed them.
     */
    public static synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            UpgradeHelper helper = new UpgradeHelper(sInstance, DB_NAME, null);
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
        }
        return sDaoSession;
    }

    // ====================== activities ==============================

    /**
     * The activity resumed last, while it exists.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    /**
     * True while one of the app's activities is started (visible).
     */
    public boolean isAppForeground() {
        return mStartedActivities > 0;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurrentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mStartedActivities > 0) {
                mStartedActivities--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getCurrentActivity() == activity) {
                mCurrentActivity = null;
            }
        }
    }

    // ====================== location ==============================

    /**
     * The last position LocationManager got, or null.
     */
    public AMapLocation getLocation() {
        return mLocation;
    }

    public void setLocation(AMapLocation location) {
        mLocation = location;
    }

    // ====================== group calls ==============================

    public static AgoraGroupInfo getInfo(String gid) {
        return infoHashMap.get(gid);
    }

    public static void putInfo(String gid, AgoraGroupInfo info) {
        infoHashMap.put(gid, info);
    }

    public static void removeInfo(String gid) {
        infoHashMap.remove(gid);
    }

    // ====================== Agora ==============================

    /**
     * The one Agora engine of the app, created on first use with the App ID of
     * R.string.agora_app_id; its events go to the interface set with setOnAgoraEngineInterface.
     */
    public synchronized RtcEngine getmRtcEngine() {
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_app_id),
                        mRtcEventHandler);
            } catch (Exception e) {
                Log.e(TAG, "Agora engine not created", e);
                throw new IllegalStateException("Agora engine not created: " + e.getMessage(), e);
            }
        }
        return mRtcEngine;
    }

    public void setOnAgoraEngineInterface(OnAgoraEngineInterface onAgoraEngineInterface) {
        mOnAgoraEngineInterface = onAgoraEngineInterface;
    }

    /**
     * Leaves the current channel; the video views of its users go with it.
     */
    public void leaveChannel() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        mSurfaceViews.clear();
    }

    /**
     * Forwards the engine's events (on the engine's thread) to the call screen.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            OnAgoraEngineInterface target = mOnAgoraEngineInterface;
            if (target != null) {
                target.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            OnAgoraEngineInterface target = mOnAgoraEngineInterface;
            if (target != null) {
                target.onFirstRemoteAudioFrame(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            OnAgoraEngineInterface target = mOnAgoraEngineInterface;
            if (target != null) {
                target.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            OnAgoraEngineInterface target = mOnAgoraEngineInterface;
            if (target != null) {
                target.onUserMuteVideo(uid, muted);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            OnAgoraEngineInterface target = mOnAgoraEngineInterface;
            if (target != null) {
                target.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onConnectionLost() {
            OnAgoraEngineInterface target = mOnAgoraEngineInterface;
            if (target != null) {
                target.onConnectionLost();
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            OnAgoraEngineInterface target = mOnAgoraEngineInterface;
            if (target != null) {
                target.onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        /**
         * The errors that keep the user out of the channel are reported as a failed join.
         */
        @Override
        public void onError(int err) {
            Log.e(TAG, "Agora error " + err);
            if (err == Constants.ERR_JOIN_CHANNEL_REJECTED || err == Constants.ERR_INVALID_ARGUMENT) {
                OnAgoraEngineInterface target = mOnAgoraEngineInterface;
                if (target != null) {
                    target.onJoinFailed();
                }
            }
        }
    };

    /**
     * What a call screen hears from the Agora engine.
     */
    public interface OnAgoraEngineInterface {
        void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

        void onFirstRemoteAudioFrame(int uid, int elapsed);

        void onUserOffline(int uid, int reason);

        void onUserMuteVideo(int uid, boolean muted);

        void onJoinChannelSuccess(String channel, int uid, int elapsed);

        void onConnectionLost();

        void onRejoinChannelSuccess(String channel, int uid, int elapsed);

        void onJoinFailed();
    }

    // ====================== WebRTC call in the floating window ==============================

    public PeerConnection getmPeerConnection() {
        return mPeerConnection;
    }

    public void setmPeerConnection(PeerConnection peerConnection) {
        mPeerConnection = peerConnection;
    }

    public VideoCapturerAndroid getmCapturer() {
        return mCapturer;
    }

    public void setmCapturer(VideoCapturerAndroid capturer) {
        mCapturer = capturer;
    }

    public MediaStream getmLocalMS() {
        return mLocalMS;
    }

    public void setmLocalMS(MediaStream localMS) {
        mLocalMS = localMS;
    }

    public VideoTrack getmLocalVideoTrack() {
        return mLocalVideoTrack;
    }

    public void setmLocalVideoTrack(VideoTrack localVideoTrack) {
        mLocalVideoTrack = localVideoTrack;
    }

    public VideoTrack getmRemoteVideoTrack() {
        return mRemoteVideoTrack;
    }

    public void setmRemoteVideoTrack(VideoTrack remoteVideoTrack) {
        mRemoteVideoTrack = remoteVideoTrack;
    }
}
