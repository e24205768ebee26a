/*
 * Message object that carries one WebRTC peer-connection callback across EventBus. The type field
 * holds one of the four code constants, and each constructor fills only the payload for its
 * callback, leaving the other two fields null: the ICE state for OnIceConnectionChange, the
 * candidate for OnIceCandidate, the stream for OnAddStream, and nothing for OnRenegotiationNeeded.
 * Subscribers should switch on getType before reading a payload getter.
 */
package com.galvatra.mliao.util;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

public class PeerConnectionObserverEvent {
    /**
     * Package-private fields; outside this package only the getters and setters reach them.
     */
    IceCandidate iceCandidate;
    MediaStream mediaStream;
    PeerConnection.IceConnectionState iceConnectionState;
    public int type;
    public static final int OnIceConnectionChange = 1;
    public static final int OnIceCandidate = 2;
    public static final int OnAddStream = 3;
    public static final int OnRenegotiationNeeded = 4;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Payload-free form, used for OnRenegotiationNeeded.
     */
    public PeerConnectionObserverEvent(int type) {
        this.type = type;
    }

    public PeerConnectionObserverEvent(PeerConnection.IceConnectionState iceConnectionState, int type) {
        this.iceConnectionState = iceConnectionState;
        this.type = type;
    }

    public PeerConnectionObserverEvent(IceCandidate iceCandidate, int type) {
        this.iceCandidate = iceCandidate;
        this.type = type;
    }

    public PeerConnectionObserverEvent(MediaStream mediaStream, int type) {
        this.mediaStream = mediaStream;
        this.type = type;
    }

    public PeerConnection.IceConnectionState getIceConnectionState() {
        return iceConnectionState;
    }

    public void setIceConnectionState(PeerConnection.IceConnectionState iceConnectionState) {
        this.iceConnectionState = iceConnectionState;
    }

    public IceCandidate getIceCandidate() {
        return iceCandidate;
    }

    public void setIceCandidate(IceCandidate iceCandidate) {
        this.iceCandidate = iceCandidate;
    }

    public MediaStream getMediaStream() {
        return mediaStream;
    }

    public void setMediaStream(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }
}
