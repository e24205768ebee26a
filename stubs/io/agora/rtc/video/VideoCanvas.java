// Stand-in for the Agora RTC SDK (io.agora.rtc; the served SDK is a native engine): only the members this app calls.
package io.agora.rtc.video;

import android.view.View;

/** Where a user's video is shown: a view, how it fills it, and whose video (0 = this user). */
public class VideoCanvas {
    /** Fills the view, cropping what does not fit. */
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
