// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2; FFmpeg-based, not served): only the members this app calls.
package com.mabeijianxi.smallvideorecord2.model;

/** Variable bitrate chosen by the encoder. */
public class AutoVBRMode extends BaseMediaBitrateConfig {
    public AutoVBRMode() {
    }
}
