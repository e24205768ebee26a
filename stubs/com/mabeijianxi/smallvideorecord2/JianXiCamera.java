// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2; FFmpeg-based, not served): only the members this app calls.
package com.mabeijianxi.smallvideorecord2;

/**
 * Global settings of the recorder: where recorded and compressed videos go.
 */
public class JianXiCamera {
    private static String sVideoCachePath;
    private static boolean sDebug;

    private JianXiCamera() {
    }

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    public static String getVideoCachePath() {
        return sVideoCachePath;
    }

    /** Sets up the recorder (logging on or off; the log path may be null). There is no codec to load here. */
    public static void initialize(boolean isDebug, String logPath) {
        sDebug = isDebug;
    }
}
