// Stand-in for the libjingle WebRTC API (org.webrtc; the served one is native): only the members this app calls.
package org.webrtc;

/** Told how creating or setting a session description went. */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
