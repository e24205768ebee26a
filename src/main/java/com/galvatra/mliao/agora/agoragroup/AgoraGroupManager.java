/*
 * Runs one group call screen: the constructor picks a path from mRequestType and isSmallIn, so the
 * caller sends start_call and rings, the receiver shows the dial view, rings and arms a 60-second
 * no-answer timeout, and a joiner sends join_call. Server replies come through onEventMainThread,
 * which joins the RtcEngine channel with the returned token or hands member lists to mergeData. A
 * self-reposting one-second localRun marks members whose timestamp is over a minute old and asks
 * for fresh status. The call ends when the server reports at most one member or the local user is
 * missing from the list. onDestroy has to be called to stop the tone, the timer and the posted
 * callbacks.
 */
package com.galvatra.mliao.agora.agoragroup;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.util.WebRtcTone;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.AgoraGroupResponse;
import com.google.gson.Gson;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgoraGroupManager {

    private static final String TAG ="AgoraGroupManager";
    private Activity mContext;
    private RtcEngine mRtcEngine;

    private MediaPlayer mMediaPlayer;
    private AgoraGroupCallView mCallView;
    private AgoraGroupDialView mDialView;

    /**
     * Becomes true when the local side joins the channel or setAnswer(true) is called; the
     * 60-second timeout hangs up only while it is still false.
     */
    private boolean isAnswer;

    /**
     * When true, initView skips all signalling and shows the call view at once, continuing the
     * timer from the given countTime.
     */
    private boolean isSmallIn;
    /**
     * SystemClock.elapsedRealtime base handed to startCallTime; zero means no call time yet, so
     * the first join or accept sets it to now, while a nonzero value passed in keeps an earlier
     * call's elapsed time.
     */
    private long countTime;

    private AgoraGroupInfo mGroupInfo;
    private AgoraGroupDataManager mDataManager;

    private static final int HANDLE_TIME = 100;

    /**
     * Created on the constructing thread's looper, so runnable and localRun both run on that
     * thread; handleMessage adds nothing and the handler is used only for postDelayed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * initView runs here and immediately sends signalling and may start a tone, so the engine and
     * group info must be ready before construction; pass 0 as mTimer for a fresh call.
     */
    public AgoraGroupManager(Activity mContext, RtcEngine mRtcEngine, AgoraGroupInfo mInfo
            , boolean isSmallIn,long mTimer) {
        this.mContext = mContext;
        this.mRtcEngine = mRtcEngine;
        mGroupInfo = mInfo;
        this.isSmallIn = isSmallIn;
        countTime = mTimer;

        initView();
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    /**
     * True shows the call view and hides the dial view; false does the reverse.
     */
    public void setAnswer(boolean answer) {
        isAnswer = answer;
        showCallView(isAnswer);
    }

    /**
     * Reports the engine-assigned uid for this group through update_status. For every type except
     * AGORA_CALL_REQUEST the join itself means the call is live, so ringing stops and the timer
     * starts; the calling side waits for onUserAcceptVideo instead.
     */
    public void onJoinChannelSuccess(int uid) {
        AgoraGroupSignaExtra signaExtra =new  AgoraGroupSignaExtra();
        signaExtra.gid = JidFactory.deleteService(mGroupInfo.gid);
        // Sent as text, e.g. uid 12345 becomes "12345".
        signaExtra.uid = ""+uid;
        BLog.e(TAG,"加入成功 更新uid"+signaExtra.toJson());
        XmppManager.getInstance().getAgoraGroupAbout("update_status",signaExtra.toJson());
        if (mGroupInfo.mRequestType != AgoraGroupInfo.AGORA_CALL_REQUEST){
            if (mMediaPlayer!=null){
                mMediaPlayer.stop();
            }
            // 停止铃声，启动计时
            if (mCallView != null){
                // Example: countTime 0 at join with elapsedRealtime 5000 sets the base to 5000; a
                // nonzero base from a resumed call is kept.
                if (countTime == 0) {
                    countTime = SystemClock.elapsedRealtime();
                }
                mCallView.startCallTime(countTime);
            }
        }
        isAnswer = true;
    }

    /**
     * Has an effect only on the calling side; the uid argument is not used.
     */
    public void onUserAcceptVideo(int uid){
        if (mGroupInfo.mRequestType == AgoraGroupInfo.AGORA_CALL_REQUEST){
            // 停止铃声，启动定时器，打电话的一方
            if (mMediaPlayer!=null){
                mMediaPlayer.stop();
            }
            if (mCallView != null){
                if (countTime == 0) {
                    countTime = SystemClock.elapsedRealtime();
                }
                mCallView.startCallTime(countTime);
            }
        }
    }
    private void initView() {
        // localRun starts one second after construction and then reposts itself every second until
        // onDestroy removes it.
        mHandler.postDelayed(localRun, 1000);

        mCallView = new AgoraGroupCallView(mContext,mGroupInfo);
        mDialView = new AgoraGroupDialView(mContext,mGroupInfo);
        mDataManager = new AgoraGroupDataManager(mGroupInfo.gid);
        if (!isSmallIn){
            // 发起方
            if (mGroupInfo.mRequestType == AgoraGroupInfo.AGORA_CALL_REQUEST){
                AgoraGroupSignaExtra signaExtra =new  AgoraGroupSignaExtra();
                signaExtra.gid = JidFactory.deleteService(mGroupInfo.gid);
                signaExtra.members = new ArrayList<>();
                // Collects the jid of every member except the local user as the invitees for
                // start_call.
                for (int i = 0; i < mGroupInfo.getmUsersSize(); i++) {
                    if (!mGroupInfo.members.get(i).isLocalUser()){
                        signaExtra.members.add(mGroupInfo.members.get(i).jid);
                    }
                }
                XmppManager.getInstance().getAgoraGroupAbout("start_call",signaExtra.toJson());
                // 显示自己的通话界面
                showCallView(true);
                mCallView.initList(mGroupInfo,mRtcEngine);
                playVoice(false);
            }
            // 接收方
            else if (mGroupInfo.mRequestType == AgoraGroupInfo.AGORA_CALL_RECEIVE){
                showCallView(false);
                // No-answer timeout: after 60 s the runnable hangs up only if isAnswer is still
                // false.
                mHandler.postDelayed(runnable,60*1000);
                playVoice(false);
            }
            // 加入通话
            else if (mGroupInfo.mRequestType == AgoraGroupInfo.AGORA_CALL_JOIN){
                // Joining an ongoing call shows the call view directly and plays no tone.
                showCallView(true);
                mCallView.initList(mGroupInfo,mRtcEngine);
                AgoraGroupSignaExtra signaExtra =new  AgoraGroupSignaExtra();
                signaExtra.gid = JidFactory.deleteService(mGroupInfo.gid);
                BLog.e("----------点击加入","发起加入请求"+signaExtra.toJson());
                XmppManager.getInstance().getAgoraGroupAbout("join_call",signaExtra.toJson());
            }
        }else {
            // Resume path: no signalling is sent, the timer continues from countTime and the
            // add/small controls are shown whatever the member count.
            BLog.e("----","countTime = "+countTime+"isSmallIn"+isSmallIn);
            showCallView(true);
            mCallView.initList(mGroupInfo,mRtcEngine);
            mCallView.startCallTime(countTime);
            mCallView.showAddAndSmall(View.VISIBLE);
        }
    }

    private void showCallView(boolean isShow){
        if (isShow){
            mCallView.show();
            mDialView.hide();
        }else {
            mDialView.show();
            mCallView.hide();
        }
    }

    /**
     * Acts only on responses with state true and non-null data, dispatching on query_type; a
     * failed response that carries result text is shown as a toast, and anything else is ignored.
     */
    public void onEventMainThread(AgoraGroupResponse response) {
        if (response != null && response.isState() && response.getData()!=null){
            // 发起通话
            if ("start_call".equals(response.getQuery_type())){
                BLog.e(TAG,"创建群聊成功  token =="+response.getData().token+"   name =="+response.data);

                mGroupInfo.channel = response.data.channel;
                mGroupInfo.token = response.data.token;
                // Uid 0 lets the Agora SDK assign one, which comes back through
                // onJoinChannelSuccess.
                mRtcEngine.joinChannel(response.data.token, mGroupInfo.channel, "Extra Optional Data", 0);
                mDataManager.upDateTimer();
            }
            // 获取成员信息
            else if("get_call_status".equals(response.getQuery_type())){
                if (response.data.members != null){
                    Gson gson = new Gson();
                    String str = gson.toJson(response.data.members);
                    BLog.e(TAG,"当前用户的信息  ="+str+"  时间"+System.currentTimeMillis());
                    // One member or none left means the call is over for this side: stop_call is
                    // sent, the stored info is removed and the activity finishes 500 ms later.
                    if (response.data.members.size()<=1){
                        ToastUtil.showLong(mContext,LanguageUtils.getString(R.string.hung_up_self));

                        AgoraGroupSignaExtra signaExtra =new  AgoraGroupSignaExtra();
                        signaExtra.gid =  JidFactory.deleteService(response.data.gid);
                        BLog.e("----------点击挂断","发起挂断请求"+signaExtra.toJson());
                        XmppManager.getInstance().getAgoraGroupAbout("stop_call",signaExtra.toJson());
                        BaseApp.removeInfo(response.data.gid);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mContext.finish();
                            }
                        },500);
                    }
                    else {
                        // Stores the info under gid before merging, so it is saved even when
                        // mergeData finds nothing changed.
                        BaseApp.putInfo(mGroupInfo.gid, mGroupInfo);
                        // 更新数据
                        mergeData(response.data.members);
                    }
                }
            }
            // 加入通话
            else if("join_call".equals(response.getQuery_type())){
                BLog.e(TAG,"加入群聊  token ==      "+response.getData().token+ " name ==       "+response.data);

                mGroupInfo.channel = response.data.channel;
                mGroupInfo.token = response.data.token;
                mRtcEngine.joinChannel(response.data.token, response.data.channel, "Extra Optional Data", 0);
                mDataManager.upDateTimer();
            }
            // 用户信息更新
            else if("update_status".equals(response.getQuery_type())){
                BLog.e(TAG,"用户更新数据成功");
            }
            // 拉人
            else if("invite".equals(response.getQuery_type())){
                ToastUtil.showLong(mContext,LanguageUtils.getString(R.string.agoraAddActivity_invite));
            }
        }
        else if(response != null && response.getResult()!=null){
            ToastUtil.showLong(mContext,response.getResult());
        }
    }

    /**
     * Rebuilds the member list only when sameMembers reports a difference. It fills name and head
     * from the local UserSql copy, counts members with status 1 and checks that the local user is
     * present. Example: three members, two with status 1, local present gives mInVideo 2, so the
     * add/small controls become visible; with one active member they are hidden.
     */
    private synchronized void mergeData(List<UserStatusData> data){
        // sameMembers returns true when the lists match, so true here means nothing changed.
        boolean unchanged = sameMembers(mGroupInfo.members,data);
        if (unchanged){
            BLog.e("---- 数据合并", " ------数据相同不更新");
        }
        else {
            // The server list replaces the local one wholesale, so local-only changes such as
            // status 0 set by localRun are dropped.
            mGroupInfo.members.clear();
            // 数据合并
            mGroupInfo.members.addAll(data);
            int mInVideo = 0;
            boolean hasLocalUser = false;
            int mSize = data.size();

            // Loops over data.size(), which equals the new member count after clear and addAll.
            for (int i = 0; i < mSize; i++) {
                UserModel model = UserSql
                        .queryUser(mGroupInfo.members.get(i).jid);
                if (model !=null){
                    mGroupInfo.members.get(i).mUserHead = model.getHead() ;
                    mGroupInfo.members.get(i).mUserName = model.getNickName();
                }
                if (mGroupInfo.members.get(i).status == 1){
                    mInVideo = mInVideo +1;
                }
                // The same test as isLocalUser: the local jid, or it followed by a resource.
                if (mGroupInfo.members.get(i).isLocalUser()){
                    hasLocalUser = true;
                }
            }
            // If the server list no longer includes this user, it hangs up and finishes at once,
            // with no delay.
            if (!hasLocalUser){
                // 挂断电话
                AgoraGroupSignaExtra signaExtra =new  AgoraGroupSignaExtra();
                signaExtra.gid = JidFactory.deleteService(mGroupInfo.gid);
                BLog.e("----------自动挂断","发起挂断请求"+signaExtra.toJson());
                XmppManager.getInstance().getAgoraGroupAbout("stop_call",signaExtra.toJson());
                mContext.finish();
            }else {
                if (mInVideo < 2){
                    mCallView.showAddAndSmall(View.GONE);
                }else {
                    mCallView.showAddAndSmall(View.VISIBLE);
                }
                BaseApp.putInfo(mGroupInfo.gid,mGroupInfo);
                // Redraws the grid with the merged members.
                mCallView.initList(mGroupInfo,mRtcEngine);
            }
        }
    }
    /**
     * 比较两个数据差异，
     * @param local 本地数据
     * @param serve 服务端数据
     * @return 数据是否相同，相同则不更新数据
     */
    private boolean sameMembers(List<UserStatusData> local,List<UserStatusData> serve){
        int localSize = local.size();
        int serveSize = serve.size();
        BLog.e("---- 数据合并", " ------localSize ==" +localSize+ "  serveSize ="+serve.size());
        if (localSize == serveSize){
            // 1 用hashMap 把本地数据进行hash
            HashMap<String, UserStatusData> localUid = new HashMap<>();
            for (int i = 0; i < localSize; i++) {
                localUid.put(local.get(i).jid,local.get(i));
            }
            // 2 循环比较数据
            for (int j = 0; j < serveSize; j++) {
                UserStatusData serveData = serve.get(j);
                if (!localUid.containsKey(serveData.jid)){
                    return false;
                }else {
                    UserStatusData localData = localUid.get(serve.get(j).jid);
                    // Copied before the field checks, so the timestamp is refreshed even when this
                    // entry then reports a difference.
                    localData.timestamp = serveData.timestamp;
                    if (localData.status != serveData.status){
                        BLog.e("----status 数据不同","loaclData.status = "+localData.status+
                                "  serveData.status ="+ serveData.status);
                        return false;
                    }else if(!localData.open_camera.equals(serveData.open_camera)){
                        BLog.e("----camera 数据不同","loaclData.open_camera = "+localData.open_camera+
                                "  serveData.open_camera ="+ serveData.open_camera);
                        return false;
                    }else if(!localData.uid.equals(serveData.uid)){
                        BLog.e("----uid 数据不同","loaclData.uid = "+localData.uid+
                                "  serveData.uid ="+ serveData.uid);
                        return false;
                    }
                }
            }
        }else {
            // 长度不同
            return false;
        }
        return true;
    }

    /**
     * No-answer timeout posted only on the receive path; once the call is answered it does
     * nothing.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isAnswer){
                // 挂断
                ToastUtil.showLong(mContext,LanguageUtils.getString(R.string.agoraActivity_call_time_out_other));
                AgoraGroupSignaExtra signaExtra =new  AgoraGroupSignaExtra();
                signaExtra.gid = JidFactory.deleteService(mGroupInfo.gid);
                BLog.e("----------自动挂断","发起挂断请求"+signaExtra.toJson());
                XmppManager.getInstance().getAgoraGroupAbout("stop_call",signaExtra.toJson());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.finish();
                    }
                },500);
            }
        }
    };

    /**
     * Only false is passed here: a receiver gets the wait-receive tone and any other type the
     * wait-request tone. The hang-up branch passes the current player to getTone, while the others
     * pass null; a null result is never started.
     */
    private void playVoice(boolean isHandUp) {
        if(isHandUp){
            mMediaPlayer = WebRtcTone.getTone(mContext, WebRtcTone.PLAY_HAND_UP, mMediaPlayer);
        }else {
            if (mGroupInfo.mRequestType == AgoraGroupInfo.AGORA_CALL_RECEIVE){
                mMediaPlayer = WebRtcTone.getTone(mContext, WebRtcTone.PLAY_WAIT_RECEIVE, null);
            }else {
                mMediaPlayer = WebRtcTone.getTone(mContext, WebRtcTone.PLAY_WAIT_REQUEST, null);
            }
        }
        if (mMediaPlayer != null){
            mMediaPlayer.start();
        }
    }

    /**
     * stop sits in a try because MediaPlayer.stop throws IllegalStateException in some player
     * states; release still runs either way. Removing both callbacks stops localRun from reposting
     * itself.
     */
    public void onDestroy() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mCallView != null){
            mCallView.stopCallTime();
        }


        if (mHandler != null){
            mHandler.removeCallbacks(runnable);
            mHandler.removeCallbacks(localRun);
        }

        // The data manager's timer is cancelled only when AgoraGroupSmallUtil is not showing;
        // otherwise it keeps running after this screen is destroyed.
        if (!AgoraGroupSmallUtil.getInstance().isShow()){
            if (mDataManager != null){
                mDataManager.cancelTimer();
                mDataManager = null;
            }
        }
    }
    private Runnable localRun = new Runnable() {
        @Override
        public void run() {
            // Reposts before doing any work, so polling continues even though exceptions in the
            // body are caught and ignored.
            mHandler.postDelayed(localRun,1000);
            try {
                synchronized (mGroupInfo) {
                    for (UserStatusData data : mGroupInfo.members) {
                        long currentTime = System.currentTimeMillis();
                        // Example: timestamp 1 000 000 and now 1 061 000 gives 61 000 > 60 000, so
                        // the member is stale; exactly 60 000 is not. Each stale member sends its
                        // own get_call_status request on each tick, and setting status to 0 makes
                        // sameMembers see a difference if the server still reports 1.
                        if ((currentTime - data.timestamp) > 60 * 1000){
                            data.status =0;
                            BLog.e("----------用户超时","移除对象   currentTime = "+currentTime+
                                    "timestamp =="+data.timestamp);
                            // 获取最新的数据
                            AgoraGroupSignaExtra signaExtra =new  AgoraGroupSignaExtra();
                            signaExtra.gid = JidFactory.deleteService(mGroupInfo.gid) ;
                            XmppManager.getInstance().getAgoraGroupAbout("get_call_status",signaExtra.toJson());
                        }
                    }
                }
            }catch (Exception e){

            }
        }
    };
}
