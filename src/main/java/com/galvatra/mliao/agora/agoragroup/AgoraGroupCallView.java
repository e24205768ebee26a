/*
 * Drives the in-call panel of the group call screen. It binds views from the given Activity, sends
 * all four buttons through one click handler, and sends call signaling over XMPP. The constructor
 * looks up the views and wires the listeners, so the Activity's layout must already be set.
 * initList orders the members and hands them to the video grid. startCallTime and stopCallTime run
 * the on-screen timer, whose base is also handed to the floating window when the call is shrunk.
 */
package com.galvatra.mliao.agora.agoragroup;

import android.app.Activity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.AgoraAddActivity;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import io.agora.rtc.RtcEngine;

import java.util.Collections;

public class AgoraGroupCallView implements View.OnClickListener {
    /**
     * AgoraGroupActivity界面显示处理
     */

    private Activity mContext;
    /**
     * Supplies the gid for every signal and is passed to the add screen. It is separate from the
     * info object given to initList.
     */
    private AgoraGroupInfo mGroupInfo;

    //类对象
    private UserStatusData localUser;

    //UI变量
    private LinearLayout agora_group_call_layout;//界面隐藏变量
    private RelativeLayout agora_group_call_hungup;//挂断按钮
    private RelativeLayout agora_group_call_audio;//音频按钮
    private ImageView agora_group_call_small;//小窗按钮
    private ImageView agora_group_call_add;//add按钮
    private Chronometer agora_group_call_time;//计时
    private GridVideoViewContainer agora_group_call_list;//列表

    //时间变量
    public static final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;

    public AgoraGroupCallView(Activity agoraGroupActivity, AgoraGroupInfo mGroupInfo) {
        this.mContext=agoraGroupActivity;
        this.mGroupInfo=mGroupInfo;
        initView();
    }

    public void initView() {
        agora_group_call_layout=mContext.findViewById(R.id.agora_group_call_layout);
        agora_group_call_list=mContext.findViewById(R.id.agora_group_call_list);
        agora_group_call_small=mContext.findViewById(R.id.agora_group_call_small);
        agora_group_call_add=mContext.findViewById(R.id.agora_group_call_add);
        agora_group_call_audio=mContext.findViewById(R.id.rl_agora_group_call_audio);
        agora_group_call_time=mContext.findViewById(R.id.agora_group_call_time);
        // The timer stays invisible until startCallTime shows it, so no duration appears before
        // the call starts.
        agora_group_call_time.setVisibility(View.INVISIBLE);

        agora_group_call_hungup=mContext.findViewById(R.id.rl_agora_group_call_hungup);
        // Add and small-window buttons start hidden, and a caller must show them again through
        // showAddAndSmall.
        showAddAndSmall(View.GONE);
        setListen();
    }

    /**
     * listen集合
     */
    public void setListen(){
        agora_group_call_hungup.setOnClickListener(this);
        agora_group_call_small.setOnClickListener(this);
        agora_group_call_add.setOnClickListener(this);
        agora_group_call_audio.setOnClickListener(this);
    }

    /**
     * 设置add和small的显示状态
     */
    public void showAddAndSmall(int show){
        agora_group_call_small.setVisibility(show);
        agora_group_call_add.setVisibility(show);
    }

    /**
     * 界面显示
     */
    public void show(){
        agora_group_call_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏界面
     */
    public void hide(){
        agora_group_call_layout.setVisibility(View.GONE);
    }

    /**
     * 初始化列表显示
     */
    public void initList(AgoraGroupInfo mGroupInfo, RtcEngine mRtcEngine){
        // Reads the size once and indexes members directly. A null members list would throw here.
        final int mSize = mGroupInfo.getmUsersSize();
        int localPosition=-1;
        for (int i =0;i<mSize;i++) {
            if (mGroupInfo.members.get(i).isLocalUser()) {
                // With several local entries the last one wins. With none, localPosition stays -1
                // and the list keeps its order.
                localPosition = i;
                localUser=mGroupInfo.members.get(i);
            }
        }

        if (localPosition >=0){
            // Moves the local user to the end, in place. For example, with 4 members and the local
            // user at 1, positions 1 and 3 are swapped, so the grid gets the local user last.
            Collections.swap(mGroupInfo.members, localPosition, mSize - 1);
        }
        agora_group_call_list.initViewContainer(mContext, mGroupInfo.members, mRtcEngine);
    }

    /**
     * 开启本地计时
     */
    public void startCallTime(long mCallStartTime){
        if (agora_group_call_time != null) {
            agora_group_call_time.setVisibility(View.VISIBLE);
            // Chronometer counts from a base on the SystemClock.elapsedRealtime clock, so
            // mCallStartTime must come from that clock for the shown duration to be right.
            agora_group_call_time.setBase(mCallStartTime);
            agora_group_call_time.start();
        }
    }

    /**
     * 结束本地计时
     */
    public void stopCallTime(){
        if (agora_group_call_time != null) {
            agora_group_call_time.stop();
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.agora_group_call_add://添加
                AgoraAddActivity.start(mContext,mGroupInfo);
                break;
            case R.id.agora_group_call_small://小窗口
            // If the floating window opens, it gets the timer base so it keeps counting the same
            // call, and this screen closes. If it does not open, applyPermission is called instead
            // and the screen stays.
            if (AgoraGroupSmallUtil.getInstance().showFloatWindow(mContext, agora_group_call_time.getBase(), mGroupInfo.gid)) {
                mContext.finish();
            }else {
                AgoraGroupSmallUtil.getInstance().applyPermission(mContext);
            }
            break;

            case R.id.rl_agora_group_call_audio://音频按钮
                // Flips the selected state on each tap. The new state then decides whether the
                // speakerphone is on.
                if(agora_group_call_audio.isSelected())
                    agora_group_call_audio.setSelected(false);
                else
                    agora_group_call_audio.setSelected(true);
                BaseApp.getInstance().getmRtcEngine().setEnableSpeakerphone(agora_group_call_audio.isSelected());
                break;

            case R.id.rl_agora_group_call_hungup://挂断按钮
                AgoraGroupSignaExtra mExtra=new AgoraGroupSignaExtra();
                // The gid goes through JidFactory.deleteService before being sent, as in every
                // signal from this class.
                mExtra.gid= JidFactory.deleteService(mGroupInfo.gid);
                BLog.e("----------退出房间","发起退出请求"+mExtra.toJson());
                // Sends stop_call before closing the screen, so leaving through this button always
                // signals the group first.
                XmppManager.getInstance().getAgoraGroupAbout("stop_call",mExtra.toJson());
                mContext.finish();
                break;

        }
    }

    /**
     * Sends update_status for this group with open_camera set to the given value. No other status
     * field is filled.
     */
    public  void upDateOpenCamera(String mType){
        AgoraGroupSignaExtra mExtra=new AgoraGroupSignaExtra();
        mExtra.gid=JidFactory.deleteService(mGroupInfo.gid);
        mExtra.open_camera=mType;
        XmppManager.getInstance().getAgoraGroupAbout("update_status",mExtra.toJson());
    }



}
