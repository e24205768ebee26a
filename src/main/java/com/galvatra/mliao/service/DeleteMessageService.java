/*
 * Runs a timer that deletes chat messages whose per-contact self-destruct settings have fallen
 * due. Each start command reloads the current user's settings from DeleteSettingSql, one list per
 * entry of TIME_INTERVAL, and sets the pause flag from the intent. The timer ticks every 30
 * seconds and advances a rolling counter. On each tick, delete picks the lists whose interval
 * divides the counter, removes those contacts' messages and conversation entries, and broadcasts a
 * deleteMessage response. delete and querySetting are synchronized, so a reload never interleaves
 * with a deletion pass.
 */
package com.galvatra.mliao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.DeleteSettingModel;
import com.galvatra.mliao.model.sql.DeleteSettingSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.util.ServiceUtil;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.response.MessageResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeleteMessageService extends Service {

    private final static String TAG = "DeleteMessageService";
    /* 查询的时间间隔*/
    private final static int QUERY_TIME_INTERVAL = 30 * 1000;
    /* 删除的时间间隔 */
    public final static int[] TIME_INTERVAL = new int[]{30 * 1000, 60 * 1000, 2 * 60 * 1000};
    public final static int QUERY_TYPE_COUNT = TIME_INTERVAL.length;

    public final static String IS_PAUSE = "isPause";
    private Timer mTimer;
    private TimerTask mDeleteTask;
    // 删除从数据库查询到的记录信息
    private final ArrayList<List<DeleteSettingModel>> mDeleteList = new ArrayList<>(QUERY_TYPE_COUNT);
    private boolean mIsPause;

    /**
     * Milliseconds into the current cycle; delete advances it by the query interval and wraps it
     * back to 0.
     */
    private int mCurrentTime = 0;

    public DeleteMessageService() {
        // The task is built once here and scheduled once in onCreate; while paused, a tick does
        // nothing and the counter does not advance.
        mDeleteTask = new TimerTask() {
            @Override
            public void run() {
                if (!mIsPause) {
                    delete();
                }
            }
        };
    }

    private synchronized void delete() {
        BLog.i(TAG, "当前时间：" + mCurrentTime);
        int count = mDeleteList.size();
        BLog.i(TAG, "mDeleteList size：" + count);
        for (int i = 0; i < count; i++) {
            // A counter of 0 matches nothing. At 30000 only the 30 s list is due, at 60000 the 30
            // s and 60 s lists, at 90000 the 30 s list, and at 120000 all three. The counter then
            // becomes 150000, which exceeds 120000, so it resets to 0 and the next tick matches
            // nothing.
            if (mCurrentTime > 0 && mCurrentTime % TIME_INTERVAL[i] == 0) {
                BLog.i(TAG, "当前删除时间类型：" + TIME_INTERVAL[i]);
                deleteMsg(mDeleteList.get(i));
            }
        }
        mCurrentTime += QUERY_TIME_INTERVAL;
        if (mCurrentTime > TIME_INTERVAL[QUERY_TYPE_COUNT - 1]) {
            mCurrentTime = 0;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BLog.i(TAG, "onCreate");
        mTimer = new Timer();
        mTimer.schedule(mDeleteTask, 0, QUERY_TIME_INTERVAL);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceUtil.startForeground(this);
            }


            BLog.i(TAG, "onStartCommand");
            // Paused by default, so a null intent leaves deletion stopped and keeps the old lists.
            // Otherwise the settings are reloaded and the extra decides, with the service unpaused
            // if the extra is absent.
            mIsPause = true;
            if (intent != null) {
                querySetting(Variables.getInstance().getJid());
                mIsPause = intent.getBooleanExtra(IS_PAUSE, false);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BLog.i(TAG, "onDestroy");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mDeleteList.clear();
        }
    }

    /**
     * 查询数据库某个用户的阅后即焚设置
     *
     * @param userJid 要查询阅后即焚设置的用户，当前登录用户
     */
    private synchronized void querySetting(String userJid) {
        // With no logged-in user the previous lists are kept unchanged.
        if (!TextUtils.isEmpty(userJid)) {
            mDeleteList.clear();
            for (int i = 0; i < QUERY_TYPE_COUNT; i++) {
                mDeleteList.add(DeleteSettingSql.query(userJid, TIME_INTERVAL[i]));
            }
            BLog.i(TAG, "querySetting 后 mDeleteList size：" + mDeleteList.size());
        }
    }

    /**
     * 删除某个过期时间的 消息（包括消息表和消息列表）
     */
    private void deleteMsg(List<DeleteSettingModel> deleteModels) {
        if (!mIsPause) {
            BLog.i(TAG, "准备删除记录");
            int count = deleteModels.size();
            String targetJid = "";
            for (int i = 0; i < count; i++) {
                DeleteSettingModel model = deleteModels.get(i);
                String userJid = model.getUserJid();
                targetJid = model.getTargetJid();
                // 删除消息表
                MessageSql.delete(userJid, targetJid, true);
                // 删除消息列表
                NewsSql.delete(userJid, targetJid);
            }

            // One broadcast goes out per pass and carries only the target of the last model;
            // nothing is sent for an empty list.
            if (count > 0) {
                ResponseTransferBroadcast.sendBroadcast(
                        new MessageResponse("deleteMessage", true, 0, targetJid));
                BLog.i(TAG, "删除记录成功，发送广播");
            }
        }
    }
}
