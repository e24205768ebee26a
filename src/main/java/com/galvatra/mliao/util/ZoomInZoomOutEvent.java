/*
 * Mutable data holder carrying a type code, meant to be one of the four constants, plus a video
 * flag and call details set through setters.
 */
package com.galvatra.mliao.util;

public class ZoomInZoomOutEvent {

    public static final int ZOOM_OUT = 1;
    public static final int ZOOM_OUT_SUCCESS = 2;
    public static final int ZOOM_OUT_FAIL = 3;
    public static final int ZOOM_SET = 4;
    /**
     * type and isVideo are package-private and set by the constructors. The other fields stay at
     * zero, false or null until a setter runs.
     */
    int type;
    boolean isVideo;
    private boolean isOffer;
    /**
     * Kept apart from type: getmType and setmType read and write only this field, and neither
     * constructor sets it.
     */
    private int mType;
    private String mChatJid;
    private String mUserJid;
    private String mCallType;
    private long time;

    public ZoomInZoomOutEvent(int type) {
        this.type = type;
    }

    public ZoomInZoomOutEvent(int type, boolean isVideo) {
        this.type = type;
        this.isVideo = isVideo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isOffer() {
        return isOffer;
    }

    public void setOffer(boolean offer) {
        isOffer = offer;
    }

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
