// Stand-in for CameraView (com.cjt2325.cameralibrary; camera and codec, not served): only the members this app calls.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    /** A photo was taken. */
    void captureSuccess(Bitmap bitmap);

    /** A video was recorded to the file at url; firstFrame is its first picture. */
    void recordSuccess(String url, Bitmap firstFrame);
}
