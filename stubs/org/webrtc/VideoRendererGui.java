// Stand-in for the libjingle WebRTC API (org.webrtc; the served one is native): only the members this app calls.
package org.webrtc;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays video renderers out on a GL surface, each in a box given in percent of the surface.
 * Nothing is drawn here (there are no frames); the layout is kept.
 */
public class VideoRendererGui {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    private static final List<YuvImageRenderer> RENDERERS = new ArrayList<>();

    private VideoRendererGui() {
    }

    /** One renderer's box (percent of the surface), scaling and mirroring. */
    public static final class YuvImageRenderer implements VideoRenderer.Callbacks {
        int x;
        int y;
        int width;
        int height;
        ScalingType scalingType;
        boolean mirror;

        void layout(int x, int y, int width, int height, ScalingType scalingType, boolean mirror) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.scalingType = scalingType;
            this.mirror = mirror;
        }
    }

    /**
     * Uses the surface for the renderers; once it is ready (at once here, on the main thread after
     * this call) the callback runs.
     */
    public static synchronized void setView(GLSurfaceView view, Runnable eglContextReadyCallback) {
        if (eglContextReadyCallback != null) {
            new Handler(Looper.getMainLooper()).post(eglContextReadyCallback);
        }
    }

    public static synchronized VideoRenderer.Callbacks create(int x, int y, int width, int height,
                                                              ScalingType scalingType, boolean mirror) {
        if (x < 0 || x > 100 || y < 0 || y > 100 || width < 0 || width > 100 || height < 0 || height > 100
                || x + width > 100 || y + height > 100) {
            throw new RuntimeException("Incorrect window parameters.");
        }
        YuvImageRenderer renderer = new YuvImageRenderer();
        renderer.layout(x, y, width, height, scalingType, mirror);
        RENDERERS.add(renderer);
        return renderer;
    }

    public static synchronized void update(VideoRenderer.Callbacks renderer, int x, int y, int width, int height,
                                           ScalingType scalingType, boolean mirror) {
        if (renderer instanceof YuvImageRenderer) {
            ((YuvImageRenderer) renderer).layout(x, y, width, height, scalingType, mirror);
        }
    }

    public static synchronized void remove(VideoRenderer.Callbacks renderer) {
        RENDERERS.remove(renderer);
    }
}
