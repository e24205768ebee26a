package com.galvatra.mliao.agora;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.request.AgoraRequest;
import com.galvatra.mliao.xmpp.response.AgoraResponse;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * Signalling of one-to-one Agora calls (invite, accept, refuse) over the app's XMPP connection,
 * as bx:agora requests (XmppManager.getAgoraAbout).
 * <p>
 * init() asks the server for a signalling token (get_signal_token); with it the signalling session
 * (getmApi()) is open and signals can be sent. Each signal is one request whose query_type names
 * it: {@link #QUERY_INVITE}, {@link #QUERY_ACCEPT}, {@link #QUERY_REFUSE}, with the JSON
 * {"token":..,"channel":..,"account":<the other side's user name>,"extra":..}. The server passes
 * the signal on to that user, whose client posts it as an {@link AgoraSignaEvent} (1004 invite,
 * 1005 accepted, 1009 refused or ended, extra and channel unchanged, account = the sender). An
 * invite the server cannot deliver is answered with an error, reported here as 1007.
 * <p>
 * MainActivity passes every AgoraResponse to {@link #onEventMainThread(AgoraResponse)}.
 */
public class AgoraSignaUtil {
    private static final String TAG = "AgoraSignaUtil";

    public static final String QUERY_INVITE = "invite_call";
    public static final String QUERY_ACCEPT = "accept_call";
    public static final String QUERY_REFUSE = "refuse_call";

    private static AgoraSignaUtil instance;

    private final Gson mGson = new Gson();
    private SignalApi mApi;
    private boolean mLoggingIn;
    private WeakReference<Activity> mCallback;

    /**
     * An invite waiting for the session to open, or the last invite sent (for its failure).
     */
    private Signal mPendingInvite;
    private Signal mLastInvite;

    private AgoraSignaUtil() {
    }

    public static synchronized AgoraSignaUtil getInstance() {
        if (instance == null) {
            instance = new AgoraSignaUtil();
        }
        return instance;
    }

    /**
     * Opens the signalling session by asking for a token; nothing happens while one is open or
     * being asked for.
     */
    public synchronized void init() {
        if (mApi != null || mLoggingIn) {
            return;
        }
        String account = JidFactory.deleteService(Variables.getInstance().getJid());
        if (TextUtils.isEmpty(account)) {
            return;
        }
        mLoggingIn = true;
        AgoraSignaExtra extra = new AgoraSignaExtra();
        extra.name = account;
        XmppManager.getInstance().getAgoraAbout(AgoraRequest.GET_SIGNAL_TOKEN, extra.toJson());
    }

    /**
     * The activity on whose UI thread signal events are delivered from now on.
     */
    public void callBack(Activity activity) {
        mCallback = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * The open signalling session, or null.
     */
    public SignalApi getmApi() {
        return mApi;
    }

    /**
     * Invites account (a jid or user name) to the channel; extra is the AgoraSignaExtra JSON with
     * the call type. Without an open session the invite is sent once init() has opened one.
     */
    public synchronized void InviteCall(String channelID, String account, String extra) {
        Signal signal = new Signal(null, channelID, JidFactory.deleteService(account), extra);
        if (mApi == null) {
            mPendingInvite = signal;
            init();
            return;
        }
        mLastInvite = signal;
        mApi.send(QUERY_INVITE, signal);
    }

    /**
     * Tells account that this user joined the channel it invited to.
     */
    public synchronized void acceptCall(String channelID, String account) {
        send(QUERY_ACCEPT, new Signal(null, channelID, JidFactory.deleteService(account), null));
    }

    /**
     * Refuses or ends the call with account; extra is an AgoraCallExtra JSON with the reason.
     */
    public synchronized void refuseCall(String channelID, String account, String extra) {
        if (mPendingInvite != null && TextUtils.equals(mPendingInvite.channel, channelID)) {
            // The invite never left; there is nobody to tell.
            mPendingInvite = null;
            return;
        }
        send(QUERY_REFUSE, new Signal(null, channelID, JidFactory.deleteService(account), extra));
    }

    public synchronized void onEventMainThread(AgoraResponse response) {
        if (response == null) {
            return;
        }
        String queryType = response.getQuery_type();
        if (AgoraRequest.GET_SIGNAL_TOKEN.equals(queryType)) {
            mLoggingIn = false;
            if (response.isState() && response.getData() != null && !TextUtils.isEmpty(response.getData().token)) {
                mApi = new SignalApi(JidFactory.deleteService(Variables.getInstance().getJid()),
                        response.getData().token);
                if (mPendingInvite != null) {
                    Signal invite = mPendingInvite;
                    mPendingInvite = null;
                    mLastInvite = invite;
                    mApi.send(QUERY_INVITE, invite);
                }
            } else {
                Log.w(TAG, "no signalling token");
                if (mPendingInvite != null) {
                    Signal invite = mPendingInvite;
                    mPendingInvite = null;
                    deliver(new AgoraSignaEvent(AgoraSignaEvent.TYPE_INVITE_FAILED, invite.channel, invite.account, null));
                }
            }
        } else if (QUERY_INVITE.equals(queryType)) {
            if (!response.isState() && mLastInvite != null) {
                Signal invite = mLastInvite;
                mLastInvite = null;
                deliver(new AgoraSignaEvent(AgoraSignaEvent.TYPE_INVITE_FAILED, invite.channel, invite.account, null));
            }
        }
    }

    /**
     * A signal the server passed on from the other side (an IQ set in bx:agora whose query_type
     * names it, with {"channel","account","extra"}), posted as an {@link AgoraSignaEvent}.
     */
    public void onSignal(String queryType, String json) {
        int type;
        if (QUERY_INVITE.equals(queryType)) {
            type = AgoraSignaEvent.TYPE_INVITE_RECEIVED;
        } else if (QUERY_ACCEPT.equals(queryType)) {
            type = AgoraSignaEvent.TYPE_INVITE_ACCEPTED;
        } else if (QUERY_REFUSE.equals(queryType)) {
            type = AgoraSignaEvent.TYPE_INVITE_END;
        } else {
            return;
        }
        Signal signal = TextUtils.isEmpty(json) ? null : mGson.fromJson(json, Signal.class);
        if (signal != null) {
            deliver(new AgoraSignaEvent(type, signal.channel, signal.account, signal.extra));
        }
    }

    private void send(String queryType, Signal signal) {
        if (mApi == null) {
            Log.w(TAG, queryType + " not sent: signalling is closed");
            return;
        }
        mApi.send(queryType, signal);
    }

    private void deliver(final AgoraSignaEvent event) {
        Activity activity = mCallback == null ? null : mCallback.get();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(event);
                }
            });
        } else {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * The open signalling session of this user.
     */
    public class SignalApi {
        private final String account;
        private final String token;

        SignalApi(String account, String token) {
            this.account = account;
            this.token = token;
        }

        private void send(String queryType, Signal signal) {
            Signal withToken = new Signal(token, signal.channel, signal.account, signal.extra);
            XmppManager.getInstance().getAgoraAbout(queryType, mGson.toJson(withToken));
        }

        /**
         * Closes the session; signals are no longer sent until init() opens a new one.
         */
        public void logout() {
            synchronized (AgoraSignaUtil.this) {
                if (mApi == this) {
                    mApi = null;
                }
                mPendingInvite = null;
                mLastInvite = null;
            }
            Log.i(TAG, "signalling closed for " + account);
        }
    }

    /**
     * The JSON of one signal.
     */
    private static class Signal {
        String token;
        String channel;
        String account;
        String extra;

        Signal(String token, String channel, String account, String extra) {
            this.token = token;
            this.channel = channel;
            this.account = account;
            this.extra = extra;
        }
    }
}
