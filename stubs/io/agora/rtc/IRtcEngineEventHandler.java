// Stand-in for the Agora RTC SDK (io.agora.rtc; the served SDK is a native engine): only the members this app calls.
package io.agora.rtc;

/**
 * What the engine reports back, on the main thread. Override the callbacks needed.
 * This stand-in engine has no network of its own, so it never reports a lost connection or a
 * rejoin; the callbacks exist for handlers that forward them.
 */
public abstract class IRtcEngineEventHandler {

    public static class RtcStats {
        /** Seconds in the channel. */
        public int totalDuration;
        /** Users in the channel when it was left, this one included. */
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onConnectionLost() {
    }

    public void onError(int err) {
    }
}
