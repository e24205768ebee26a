// Stand-in for the libjingle WebRTC API (org.webrtc; the served one is native): only the members this app calls.
package org.webrtc;

/** A data channel the other side opened; the connections of this stand-in never open any. */
public class DataChannel {
    private DataChannel() {
    }
}
