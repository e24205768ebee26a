/*
 * Carries the outcome of a WebRTC SDP create or set call, as one of three type codes, to EventBus
 * subscribers.
 */
package com.galvatra.mliao.util;

import org.webrtc.SessionDescription;

public class SdpObserverEvent {
    public final static int OnCreateSuccess = 1;
    public final static int OnCreateFailure = 2;
    public final static int OnSetFailure = 3;

    int type;
    /**
     * Set only by the two-argument constructor or the setter; the failure events posted by
     * SdpObserverImpl leave it null.
     */
    SessionDescription sessionDescription;

    public SdpObserverEvent(int type){
        this.type = type;
    }

    public SdpObserverEvent(int type, SessionDescription sessionDescription) {
        this.type = type;
        this.sessionDescription = sessionDescription;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SessionDescription getSessionDescription() {
        return sessionDescription;
    }

    public void setSessionDescription(SessionDescription sessionDescription) {
        this.sessionDescription = sessionDescription;
    }
}
