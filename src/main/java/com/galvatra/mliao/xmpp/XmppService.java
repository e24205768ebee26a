/*
 * Keeps one XMPP TCP connection for the app and runs queued action intents over it. Intents from
 * onStartCommand, or a token login built in onCreate from the stored login record, go into a
 * blocking queue. When connected, a drain task on the "Xmpp" handler thread takes them one at a
 * time and hands them to the action proxy. Otherwise an AsyncTask connects first and posts the
 * drain when it succeeds. Failed connects are retried on a second handler thread with intervals
 * from RetryHandler, and when retries run out the host list is fetched again before the next
 * connect. A 30-second timer pings or reconnects, and state changes are broadcast as
 * connect_success or connect_fail.
 */
package com.galvatra.mliao.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.agora.AgoraSignaUtil;
import com.galvatra.mliao.api.HostReturn;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.LoginInfoModel;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.reserve.ReserveUtil;
import com.galvatra.mliao.util.EquipmentUtils;
import com.galvatra.mliao.util.NetworkUtil;
import com.galvatra.mliao.util.ServiceUtil;
import com.galvatra.mliao.vo.HostBean;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.iq.UpMsgIQ;
import com.galvatra.mliao.xmpp.iq.UpdateCdnIQ;
import com.galvatra.mliao.xmpp.listener.FriendRequestListener;
import com.galvatra.mliao.xmpp.listener.PushListener;
import com.galvatra.mliao.xmpp.listener.ReceiveMessageListener;
import com.galvatra.mliao.xmpp.listener.UpMsgListener;
import com.galvatra.mliao.xmpp.listener.UserStateListener;
import com.galvatra.mliao.xmpp.proxy.ActionProxy;
import com.galvatra.mliao.xmpp.proxy.impl.XmppActionImpl;
import com.galvatra.mliao.xmpp.request.LoginTokenRequest;
import com.galvatra.mliao.xmpp.response.BaseResponse;
import com.galvatra.mliao.xmpp.response.NetworkRespone;
import com.galvatra.mliao.xmpp.utils.MessageHandle;
import com.galvatra.mliao.xmpp.utils.OfflineMsgUtils;

import dagger.android.AndroidInjection;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.jivesoftware.extend.packet.Push;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AbstractListFilter;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.AgoraIQ;
import org.jivesoftware.smack.packet.EmptyResultIQ;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.roster.rosterstore.RosterStore;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.stringencoder.AndroidBase64Encoder;
import org.jivesoftware.smack.util.stringencoder.Base64;
import org.jivesoftware.smack.util.stringencoder.Base64UrlSafeEncoder;
import org.jivesoftware.smack.util.stringencoder.android.AndroidBase64UrlSafeEncoder;
import org.jivesoftware.smackx.ping.PingManager;

import retrofit2.Response;

public class XmppService extends Service {
    private static final String TAG = "XmppService";
    /**
     * 心跳间隔时间
     */
    private static final long HEARTBEAT_TIME = 30 * 1000;
    /**
     * 任务延迟时长
     */
    private static final long DELAY_TIME = 5 * 1000;
    /**
     * Built once in onCreate and reused by every connect; requestRefreshCDN replaces its
     * configured host.
     */
    private XMPPTCPConnection mConnection;
    /**
     * Holds the connect-attempt state that ConnectTask reads and updates: whether an attempt is
     * running, the retry count and the retry interval.
     */
    private RetryHandler mRetryHandler = new RetryHandler();

    private ActionProxy mActionProxy;

    /**
     * A new daemon timer is made on each successful connect. It is cancelled before each connect
     * and in onDestroy.
     */
    private Timer mHeartBeat;

    /**
     * Pending action intents. The queue is unbounded, so add never blocks. mHandlerTask drains it,
     * and the heartbeat may append a token login.
     */
    private LinkedBlockingQueue<Intent> mActions;

    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private HandlerThread mRetryThread;
    private Handler mRetryTaskHandler;
    /**
     * True while a drain task has been posted. processingTask and onPostExecute check it so that
     * only one drain is posted, and it is cleared when the drain loop ends and after a successful
     * connect.
     */
    private boolean processing;
    private boolean isConnecting;
    /**
     * Set after each action is handed on. The next heartbeat clears it and skips that beat's ping.
     */
    private boolean isSend;

    @Inject
    MessageDao messageDao;

    @Override
    public void onCreate() {
        Log.e("google_play", "onCreate");
        // Must run before the action proxy and MessageHandle are set up, because both receive
        // messageDao.
        AndroidInjection.inject(this);
        super.onCreate();
        EventBus.getDefault().register(this);
        BLog.i(TAG, "Service 状态： onCreate");

        mActions = new LinkedBlockingQueue<>();
        // The hostname verifier and Base64 encoders are set globally for Smack before the
        // connection is built.
        SmackConfiguration.setDefaultHostnameVerifier(new StrictHostnameVerifier());
        Base64.setEncoder(AndroidBase64Encoder.getInstance());
        Base64UrlSafeEncoder.setEncoder(AndroidBase64UrlSafeEncoder.getInstance());

        mConnection = new XMPPTCPConnection(XmppConfigure.buildConfiguration());
        mConnection.setDeviceMac(EquipmentUtils.getLocalMac());
        mConnection.setDeviceName(EquipmentUtils.GetDeviceName());
        Locale locale;
        // The locale list exists from Android N; older versions read the single locale field. Only
        // the language code is sent to the connection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        String lang = locale.getLanguage();
        mConnection.setLanguage(lang);
        // Stream management is turned on but resumption is off, so a dropped stream is not
        // resumed.
        mConnection.setUseStreamManagement(true);
        mConnection.setUseStreamManagementResumption(false);
        Roster roster = Roster.getInstanceFor(mConnection);
        // Keeps no roster entries: getEntries returns an empty list and getEntry returns null.
        // Only the roster version is kept, through ReserveUtil, and getRosterVersion reads it
        // back.
        RosterStore rosterStore = new RosterStore() {
            @Override
            public Collection<RosterPacket.Item> getEntries() {
                return new ArrayList<>();
            }

            @Override
            public RosterPacket.Item getEntry(String jid) {
                return null;
            }

            @Override
            public String getRosterVersion() {

                return ReserveUtil.getRosterVersion(BaseApp.getInstance());
            }

            @Override
            public boolean addEntry(RosterPacket.Item item, String s) {
                // An empty version is not written, so the last non-empty one stays. Returning
                // false reports the item as not stored.
                if (!TextUtils.isEmpty(s)) {
                    ReserveUtil.putRosterVersion(BaseApp.getInstance(), s);
                }
                return false;
            }

            @Override
            public boolean resetEntries(Collection<RosterPacket.Item> collection, String s) {
                return false;
            }

            @Override
            public boolean removeEntry(String user, String version) {
                return false;
            }
        };
        roster.setRosterStore(rosterStore);

        // Every Message stanza of any type goes to ReceiveMessageListener.
        mConnection.addAsyncStanzaListener(new ReceiveMessageListener(), new AbstractListFilter() {
            @Override
            public boolean accept(Stanza packet) {
                if (packet instanceof Message) {
                    return true;
                }
                return false;
            }

        });
        // Presence, UpMsgIQ and Push stanzas each go to their own listener. Each AndFilter wraps a
        // single type filter.
        mConnection.addAsyncStanzaListener(new FriendRequestListener(mConnection), new AndFilter(new StanzaTypeFilter(Presence.class)));
        mConnection.addAsyncStanzaListener(new UpMsgListener(), new AndFilter(new StanzaTypeFilter(UpMsgIQ.class)));
        mConnection.addAsyncStanzaListener(new PushListener(), new AndFilter(new StanzaTypeFilter(Push.class)));
        mActionProxy = new ActionProxy(new XmppActionImpl(mConnection, messageDao));
        MessageHandle.setMessageDao(messageDao);

        // The thread is named "Xmpp" (the first 4 characters of TAG). It runs the queue drain
        // loop; the delayed reconnects and the host refresh run on a second thread.
        mHandlerThread = new HandlerThread(TAG.substring(0, 4));
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mRetryThread = new HandlerThread(TAG.substring(0, 4) + "Retry");
        mRetryThread.start();
        mRetryTaskHandler = new Handler(mRetryThread.getLooper());

        // With a stored login record, a token login is queued at once, and processingTask starts a
        // connect first. The request travels as an extra whose key equals its action.
        LoginInfoModel loginInfoModel = LoginInfoSql.query();
        if (loginInfoModel != null) {
            LoginTokenRequest tokenRequest = new LoginTokenRequest(loginInfoModel.getUserToken());
            Intent intent = new Intent();
            intent.setAction(tokenRequest.getAction());
            intent.putExtra(tokenRequest.getAction(), tokenRequest);
            processingTask(intent);
        }
        Log.e("google_play", "onCreate---");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, the service is moved to the foreground on every start.
            ServiceUtil.startForeground(this);
        }
        BLog.i(TAG, "Service 状态： onStartCommand,action:" + (intent == null ? "null" : intent.getAction()));
        // With START_STICKY the system may restart the service with a null intent, and
        // processingTask ignores it.
        processingTask(intent);
        return START_STICKY;
    }

    /**
     * Synchronized so that adding to the queue and checking the processing flag do not interleave.
     * When not connected, the intent waits in the queue until a successful ConnectTask posts the
     * drain.
     */
    private synchronized void processingTask(Intent intent) {
        if (mActions == null || intent == null) {
            return;
        }
        mActions.add(intent);
        if (isConnected()) {
            if (!processing) {
                mHandler.post(mHandlerTask);
                processing = true;
            }
        } else {
            connect();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        BLog.i("google_play", "Service 状态：onDestroy");
        if (mHeartBeat != null) {
            mHeartBeat.cancel();
            mHeartBeat = null;
        }
        // The queue is cleared and the proxy nulled, so any intent that is still drained is
        // dropped by doAction.
        mActions.clear();
        mActionProxy = null;

        if (mConnectTask != null) {
            // cancel(true) interrupts doInBackground if it is running.
            mConnectTask.cancel(true);
            mConnectTask = null;
        }
        // disconnect runs on its own thread, so the network close does not block the main thread
        // here.
        disconnect();
        // quit first drops a queued drain task; interrupt then ends the one waiting in take().
        mHandlerThread.quit();
        mHandlerThread.interrupt();
        mRetryThread.quit();

        super.onDestroy();
    }

    /**
     * Drain loop run on the "Xmpp" handler thread. take() blocks while the queue is empty, so the
     * loop keeps the thread busy until an exception such as an interrupt ends it. The finally
     * block then clears processing so that the next caller posts a new drain.
     */
    private Runnable mHandlerTask = new Runnable() {
        Intent action;
        int delayCount;

        @Override
        public void run() {
            try {
                // take() never returns null, so the loop ends only through an exception.
                while (mActions != null && (action = mActions.take()) != null) {
                    doAction(action);
                    action = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                processing = false;
            }
        }
    };

    private void doAction(Intent intent) {
        // After onDestroy the proxy is null, so the intent is dropped.
        if (mActionProxy == null) {
            return;
        }
        BLog.d(TAG, "doAction:" + intent.getAction());
        mActionProxy.assignsAction(intent);
        isSend = true;
    }

    /**
     * Non-null while a connect attempt is in flight. connect starts a new task only when this is
     * null, and onPostExecute and onDestroy clear it.
     */
    private ConnectTask mConnectTask;

    /**
     * Shares the service lock with processingTask, so it cannot start two tasks at once.
     */
    private synchronized void connect() {
        if (!isConnected()) {
            Log.e("google_play", "开始连接---000");
            if (mConnectTask == null) {
                Log.e("google_play", "开始连接---111");
                mConnectTask = new ConnectTask();
                mConnectTask.execute();
            }
        }
    }

    private boolean isConnected() {
        return mConnection != null && mConnection.isConnected();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on an
     * AsyncTask worker.
     */
    class ConnectTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mHeartBeat != null) {
                mHeartBeat.cancel();
                mHeartBeat = null;
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Without network it gives up without scheduling a retry. A later NetworkRespone
            // event, a heartbeat or a new intent starts the next attempt.
            if (mConnection == null) {
                return false;
            } else if (mConnection.isConnected()) {
                return true;
            } else if (!NetworkUtil.isNetworkConnected(XmppService.this)) {
                return false;
            }
            try {
                // If RetryHandler reports an attempt already running, this one returns false.
                if (mRetryHandler.isConnecting()) {
                    return false;
                }
                mRetryHandler.recordRetry();
                Log.e("MChat_com", "开始连接host:");
                mConnection.connect();
                // Cleared so that onPostExecute posts a fresh drain task after the connect.
                processing = false;
                mConnection.setLoginStateListener(new UserStateListener());
                mRetryHandler.retrySuccess();
                return true;
            } catch (SmackException | IOException | XMPPException e) {
                e.printStackTrace();
                // Retries are scheduled only while the network is up. Without network the failure
                // ends here.
                if (NetworkUtil.isNetworkConnected(XmppService.this)) {
                    mRetryHandler.retryFail();
                    // While retries remain, connect is called again after RetryHandler's interval.
                    // After that, the count is reset and the host list is fetched after one
                    // second.
                    if (mRetryHandler.needRetry()) {
                        mRetryTaskHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connect();
                            }
                        }, mRetryHandler.getRetryInterval());
                    } else {
                        // Retries exhausted: refresh the host list before connecting again
                        mRetryHandler.reset();
                        mRetryTaskHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestRefreshCDN();
                            }
                        }, 1000);
                    }
                }
            } finally {
                mRetryHandler.setConnecting(false);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isConnect) {
            super.onPostExecute(isConnect);
            Log.e("google_play", "连接结果：" + isConnect);
            // Runs for both success and failure, so listeners hear about any change in connection
            // state.
            refreshNetworkStatus();
            if (isConnect) {
                // Offline messages are fetched only when the connection already has a user, that
                // is, after login.
                if (!TextUtils.isEmpty(mConnection.getUser())) {
                    OfflineMsgUtils.getOfflineMsg(mConnection.getUser());
                }
                // Starts draining intents that were queued while disconnected.
                if (!processing) {
                    mHandler.post(mHandlerTask);
                    processing = true;
                }
                // The old timer is cancelled so that only one heartbeat runs. The new one fires at
                // once (delay 0) and then every 30000 ms.
                if (mHeartBeat != null) {
                    mHeartBeat.cancel();
                }
                mHeartBeat = new Timer(true);
                mHeartBeat.schedule(new HeartBeatTask(), 0, HEARTBEAT_TIME);
                // Answers bx:domain set IQs, which arrive as UpdateCdnIQ, with an empty result.
                // Nothing else is done with their content.
                mConnection.registerIQRequestHandler(new AbstractIqRequestHandler("query",
                        "bx:domain", IQ.Type.set, IQRequestHandler.Mode.async) {
                    @Override
                    public IQ handleIQRequest(IQ iqRequest) {
                        UpdateCdnIQ updateCdnIQ = (UpdateCdnIQ) iqRequest;
                        IQ result = EmptyResultIQ.createResultIQ(updateCdnIQ);
                        Log.e("google_play", result.toString());
                        return result;
                    }
                });
                // Call signals of one-to-one calls (invite, accept, refuse) that the server passes
                // on from the other side as bx:agora sets.
                mConnection.registerIQRequestHandler(new AbstractIqRequestHandler("query",
                        "bx:agora", IQ.Type.set, IQRequestHandler.Mode.async) {
                    @Override
                    public IQ handleIQRequest(IQ iqRequest) {
                        // The query type and JSON content go to AgoraSignaUtil, and the sender
                        // gets an empty result as acknowledgement.
                        AgoraIQ signal = (AgoraIQ) iqRequest;
                        AgoraSignaUtil.getInstance().onSignal(signal.getQueryType(), signal.getJsonContent());
                        return EmptyResultIQ.createResultIQ(signal);
                    }
                });
            }
            // Cleared so that connect can start a new task.
            mConnectTask = null;
        }

        /**
         * Runs on the retry handler thread and fetches synchronously with execute(). A null body
         * or result, or an IOException, schedules another connect after DELAY_TIME.
         */
        private void requestRefreshCDN() {
            try {
                Log.e("google_play", "requestRefreshCDN---");
                Response<HostReturn<HostBean>> response = RetrofitConfig.hostService().fetchHostList().execute();
                HostReturn<HostBean> result = response.body();
                if (result != null && result.getResult() != null) {
                    HostBean hostBean = result.getResult();
                    HostManager.getInstance().setHostList(hostBean);
                    // The next connect uses the refreshed IM host.
                    mConnection.getConfiguration().host = HostManager.getInstance().getImHost();
                    Log.e("google_play", "requestRefreshCDN 开始连接---");
                    connect();
                    // Returns so that the delayed fallback connect below is not also scheduled.
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mRetryTaskHandler.postDelayed(() -> connect(), DELAY_TIME);
        }
    }

    /**
     * Runs on the timer thread every 30 s. For a logged-in connection it reconnects if needed and
     * pings unless an action went out since the last beat. Afterwards, if still not connected and
     * the network is up, it connects and either fetches offline messages or queues a token login.
     */
    class HeartBeatTask extends TimerTask {
        /**
         * Ping target passed to PingManager.ping.
         */
        private final static String TO_SERVICE = "mc";
        private PingManager mPingManager;

        public HeartBeatTask() {
            mPingManager = PingManager.getInstanceFor(mConnection);
        }

        @Override
        public void run() {
            // The first branch runs only for a connection that has a user.
            if (!TextUtils.isEmpty(mConnection.getUser())) {
                try {
                    if (!mConnection.isConnected()) {
                        mConnection.connect();
                    }
                    refreshNetworkStatus();
                    // Skip the ping when an action was sent since the last beat
                    if (isSend) {
                        isSend = false;
                        return;
                    }
                    mPingManager.ping(TO_SERVICE);
                    return;
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                    mConnection.disconnect();
                } catch (SmackException.NoResponseException e) {
                    e.printStackTrace();
                    mConnection.disconnect();
                } catch (XMPPException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SmackException e) {
                    e.printStackTrace();
                }
            }
            // Also reached for a connection with no user, or after a ping failure.
            if (!mConnection.isConnected()) {
                try {
                    if (NetworkUtil.isNetworkConnected(XmppService.this)) {
                        mConnection.connect();
                        // An empty user after connect means no login yet, so a token login is
                        // queued when a login record exists.
                        if (!TextUtils.isEmpty(mConnection.getUser())) {
                            OfflineMsgUtils.getOfflineMsg(mConnection.getUser());
                        } else {
                            LoginInfoModel loginInfoModel = LoginInfoSql.query();
                            if (loginInfoModel != null) {
                                // A token login is not queued when an intent with action
                                // "loginFromToken" is already waiting.
                                boolean reSend = true;
                                if (!mActions.isEmpty()) {
                                    for (Intent intent : mActions) {
                                        if (intent.getAction() != null && intent.getAction().equals("loginFromToken")) {
                                            reSend = false;
                                        }
                                    }
                                }
                                if (reSend) {
                                    LoginTokenRequest tokenRequest = new LoginTokenRequest(loginInfoModel.getUserToken());
                                    Intent intent = new Intent();
                                    intent.setAction(tokenRequest.getAction());
                                    intent.putExtra(tokenRequest.getAction(), tokenRequest);
                                    // Added straight to the queue, so a drain loop waiting in
                                    // take() picks it up. This path does not post a drain or call
                                    // connect.
                                    mActions.add(intent);
                                }
                            }
                        }
                    }
                } catch (SmackException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }
            refreshNetworkStatus();
        }
    }

    /**
     * Closes the connection on a new thread. It is called from the main thread in onDestroy and
     * onEventMainThread.
     */
    private void disconnect() {
        new Thread(() -> {
            if (mConnection != null) {
                mConnection.disconnect();
            }
        }).start();
    }

    /**
     * Broadcasts only when the state differs from the shared network flag. Connected while the
     * flag is false sends connect_success, and disconnected while it is true sends connect_fail;
     * nothing is sent when they agree.
     */
    private void refreshNetworkStatus() {
        boolean isConnect = isConnected();
        if (isConnect) {
            if (!Variables.getInstance().isNetWork().get()) {
                BaseResponse baseResponse = new BaseResponse("connect_success", true);
                ResponseTransferBroadcast.sendBroadcast(baseResponse);
            }
        } else {
            if (Variables.getInstance().isNetWork().get()) {
                BaseResponse baseResponse = new BaseResponse("connect_fail", true);
                ResponseTransferBroadcast.sendBroadcast(baseResponse);
            }
        }
    }

    /**
     * Delivered by EventBus on the main thread. A false state disconnects; a true state connects
     * unless already connected.
     */
    public void onEventMainThread(NetworkRespone baseResponse) {
        if (!baseResponse.isState()) {
            disconnect();
        } else {
            if (!isConnected()) {
                connect();
            }
        }
    }
}
