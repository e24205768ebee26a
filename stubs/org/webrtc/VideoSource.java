// Stand-in for the libjingle WebRTC API (org.webrtc; the served one is native): only the members this app calls.
package org.webrtc;

/** A camera as a source of a video track (no video is captured here). */
public class VideoSource {
    final VideoCapturerAndroid capturer;
    final MediaConstraints constraints;

    VideoSource(VideoCapturerAndroid capturer, MediaConstraints constraints) {
        this.capturer = capturer;
        this.constraints = constraints;
    }
}
