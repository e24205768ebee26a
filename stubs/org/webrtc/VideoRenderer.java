// Stand-in for the libjingle WebRTC API (org.webrtc; the served one is native): only the members this app calls.
package org.webrtc;

/** Shows a video track through its callbacks (made by VideoRendererGui). */
public class VideoRenderer {
    /** Where a renderer draws; no frames are delivered in this stand-in. */
    public interface Callbacks {
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
