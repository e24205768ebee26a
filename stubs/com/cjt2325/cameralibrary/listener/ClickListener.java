// Stand-in for CameraView (com.cjt2325.cameralibrary; camera and codec, not served): only the members this app calls.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
