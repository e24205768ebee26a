// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2; FFmpeg-based, not served): only the members this app calls.
package com.mabeijianxi.smallvideorecord2.model;

/** How the compressed video's bitrate is chosen. */
public abstract class BaseMediaBitrateConfig {
}
