// Stand-in for the libjingle WebRTC API (org.webrtc; the served one is native): only the members this app calls.
package org.webrtc;

/** The microphone as a source of an audio track (no audio is captured here). */
public class AudioSource {
    final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
