/*
 * Keeps sending a periodic update_status signal over XMPP for one group. The gid is run through
 * JidFactory.deleteService once in the constructor. upDateTimer starts, or restarts, a Timer that
 * first fires after 25 seconds and then every 25 seconds. cancelTimer stops it.
 */
package com.galvatra.mliao.agora.agoragroup;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.Timer;
import java.util.TimerTask;

public class AgoraGroupDataManager {

    private final String TAG="AgoraGroupDataManager";
    //信息变量
    private String gid;

    //计时器变量
    private Timer mTimer;

    public AgoraGroupDataManager(String gid) {
        this.gid= JidFactory.deleteService(gid);
    }

    /**
     * 定时更新状态管理
     */
    public void upDateTimer(){
        // Cancels any earlier timer so that a restart does not leave two timers sending.
        if (mTimer!=null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new Timer();
        // The task runs on the Timer's own background thread, not the UI thread.
        mTimer.schedule(new TimerTask(){
            @Override
            public void run(){
                AgoraGroupSignaExtra mExtra=new AgoraGroupSignaExtra();
                mExtra.gid=gid;
                BLog.e("----------定时","发起定时更新时间"+mExtra.toJson());
                XmppManager.getInstance().getAgoraGroupAbout("update_status",mExtra.toJson());
            }
        }, 25 * 1000, 25 * 1000);
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

}
