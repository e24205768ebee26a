package com.galvatra.mliao.agora.agoragroup;

import android.text.TextUtils;

import com.galvatra.mliao.global.Variables;

import java.io.Serializable;

/**
 * @Description 用户的状态
 */
public class UserStatusData implements Serializable {

    public String uid;
    public String jid;
    /**
     * 时间戳，超时1分钟后重新获取成员状态
     */
    public long timestamp;
    /**
     * 0 初始状态或者挂断的状态
     * 1 正常通话
     */
    public int status;
    /**
     * 摄像头是否开启
     */
    public String open_camera;

    /**
     * 邀请人员
     */
    public String inviter;
    /**
     * 用户名称
     */
    public String mUserName;
    /**
     * 头像
     */
    public String mUserHead;

    public boolean isLocalUser(){
        boolean mResult = false;
        // A null or empty jid is never treated as local. Otherwise the local full jid has to equal
        // this jid, or be this jid followed by a resource.
        String localJid = Variables.getInstance().getJid();
        if (!TextUtils.isEmpty(jid) && (localJid.equals(jid) || localJid.startsWith(jid + "/"))){
            mResult = true;
        }
        return mResult;
    }
}
