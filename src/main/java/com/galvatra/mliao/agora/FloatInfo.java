package com.galvatra.mliao.agora;

import java.io.Serializable;

/**
 * State of a one-to-one call handed from AgoraActivity to its floating window and back.
 */
public class FloatInfo implements Serializable {

    /**
     * AgoraActivity.TYPE_REQUEST (0, calling) or TYPE_RECEIVE (1, called).
     */
    private int mType;
    private String mChatJid;
    private String mUserJid;
    /**
     * "audio" or "video".
     */
    private String mCallType;
    private String mChannelId;
    /**
     * Agora uid of the other side, whose video the window shows.
     */
    private int mUid;
    /**
     * SystemClock.elapsedRealtime() when the call connected; 0 before that.
     */
    private long mTime;
    private boolean mZoomIn;

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getmChatJid() {
        return mChatJid;
    }

    public void setmChatJid(String mChatJid) {
        this.mChatJid = mChatJid;
    }

    public String getmUserJid() {
        return mUserJid;
    }

    public void setmUserJid(String mUserJid) {
        this.mUserJid = mUserJid;
    }

    public String getmCallType() {
        return mCallType;
    }

    public void setmCallType(String mCallType) {
        this.mCallType = mCallType;
    }

    public String getmChannelId() {
        return mChannelId;
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public int getmUid() {
        return mUid;
    }

    public void setmUid(int mUid) {
        this.mUid = mUid;
    }

    public long getmTime() {
        return mTime;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    public boolean ismZoomIn() {
        return mZoomIn;
    }

    public void setmZoomIn(boolean mZoomIn) {
        this.mZoomIn = mZoomIn;
    }
}
