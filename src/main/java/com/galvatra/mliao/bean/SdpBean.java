/*
 * Carries one WebRTC signalling message between a sender and a receiver, with the String type
 * telling which kind it is. The four-argument constructor takes any type plus its sdp text. The
 * IceCandidate constructor fixes type to TYPE_ICE and also fills sdpMid and sdpMLineIndex, and
 * toIceCandidate rebuilds the library object from those fields. callType is set only through its
 * setter.
 */
package com.galvatra.mliao.bean;

import java.io.Serializable;

import org.webrtc.IceCandidate;

public class SdpBean implements Serializable {
    public final static String TYPE_CAMERA_FRONT = "camera_front";
    public final static String TYPE_CAMERA_BACK = "camera_back";
    public final static String TYPE_BEFORE_TO_VIDEO = "before_to_video";
    public final static String TYPE_AFTER_TO_AUDIO = "after_to_audio";
    public final static String TYPE_BEFORE_TO_AUDIO = "before_to_audio";
    public final static String TYPE_LEAVE = "leave";
    public final static String TYPE_ICE = "ICE";
    public final static String TYPE_OFFER = "offer";
    public final static String TYPE_REFUSE = "refuse";
    public final static String TYPE_BUSY = "busy";
    public final static String TYPE_HANDLED = "handled";
    public final static String TYPE_INIT = "init";
    public final static String TYPE_ANSWER = "answer";
    public final static String CALL_TYPE_AUDIO = "audio";
    public final static String CALL_TYPE_VIDEO = "video";

    private String sender;
    private String receive;
    private String type;
    private String callType;
    private String sdpMid;
    /**
     * Primitive int, so a bean built without a candidate holds 0 here rather than a missing value.
     */
    private int sdpMLineIndex;
    private String sdp;

    public SdpBean() {
    }

    public SdpBean(String sender, String receive, String type, String sdp) {
        this.sender = sender;
        this.receive = receive;
        this.type = type;
        this.sdp = sdp;
    }

    /**
     * Copies the candidate's three fields instead of storing the object, so the bean holds only
     * Strings and an int for serialization.
     */
    public SdpBean(String sender, String receive, IceCandidate iceCandidate) {
        this.sender = sender;
        this.receive = receive;
        this.sdpMid = iceCandidate.sdpMid;
        this.sdpMLineIndex = iceCandidate.sdpMLineIndex;
        this.sdp = iceCandidate.sdp;
        this.type = TYPE_ICE;
    }

    /**
     * Builds a new IceCandidate from sdpMid, sdpMLineIndex and sdp; this is meaningful only for
     * TYPE_ICE beans, because other types leave sdpMid null and the index at 0.
     */
    public IceCandidate toIceCandidate() {
        return new IceCandidate(sdpMid, sdpMLineIndex, sdp);
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSdpMid() {
        return sdpMid;
    }

    public void setSdpMid(String sdpMid) {
        this.sdpMid = sdpMid;
    }

    public int getSdpMLineIndex() {
        return sdpMLineIndex;
    }

    public void setSdpMLineIndex(int sdpMLineIndex) {
        this.sdpMLineIndex = sdpMLineIndex;
    }

    public String getSdp() {
        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }
}
