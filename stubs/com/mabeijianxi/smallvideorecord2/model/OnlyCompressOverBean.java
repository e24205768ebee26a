// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2; FFmpeg-based, not served): only the members this app calls.
package com.mabeijianxi.smallvideorecord2.model;

/** The result of a compression: the compressed video and its thumbnail. */
public class OnlyCompressOverBean {
    private final String videoPath;
    private final String picPath;

    public OnlyCompressOverBean(String videoPath, String picPath) {
        this.videoPath = videoPath;
        this.picPath = picPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
