// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2; FFmpeg-based, not served): only the members this app calls.
package com.mabeijianxi.smallvideorecord2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * "Compresses" a local video for sending. There is no codec here: the video is copied as it is
 * into a new folder under the video cache path (or beside the source), next to a JPEG thumbnail
 * taken from the frame at the configured time; when no frame can be read, the thumbnail is a
 * plain dark frame of the video's size.
 */
public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /** Blocks until done; null when the source is missing or the files cannot be written. */
    public OnlyCompressOverBean startCompress() {
        if (config.getVideoPath() == null) {
            return null;
        }
        File source = new File(config.getVideoPath());
        if (!source.isFile()) {
            return null;
        }
        String cache = JianXiCamera.getVideoCachePath();
        File dir = new File(cache != null ? cache : source.getParent(), String.valueOf(System.currentTimeMillis()));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        File video = new File(dir, base + ".mp4");
        File picture = new File(dir, base + ".jpg");
        try {
            copy(source, video);
            Bitmap frame = frameOf(source);
            try (OutputStream out = new FileOutputStream(picture)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (IOException e) {
            return null;
        }
        return new OnlyCompressOverBean(video.getAbsolutePath(), picture.getAbsolutePath());
    }

    private Bitmap frameOf(File source) {
        int width = 640;
        int height = 360;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime(config.getCaptureThumbnailsTime() * 1000000L);
            if (frame != null) {
                return frame;
            }
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), width);
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), height);
        } catch (RuntimeException e) {
            // not a readable video: the plain frame below stands in
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
        Bitmap plain = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        plain.eraseColor(Color.DKGRAY);
        return plain;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
