// Stand-in for the libjingle WebRTC API (org.webrtc; the served one is native): only the members this app calls.
package org.webrtc;

/**
 * A camera capturer: which camera (front or back) it would capture from and whether it is still
 * capturing. No camera is opened in this stand-in.
 */
public class VideoCapturerAndroid {
    private static final String FRONT = "Camera 1, Facing front";

    private boolean front;
    private boolean capturing = true;

    private VideoCapturerAndroid(boolean front) {
        this.front = front;
    }

    public static String getNameOfFrontFacingDevice() {
        return FRONT;
    }

    /** A capturer for the named device (front when the name says so, else back). */
    public static VideoCapturerAndroid create(String deviceName) {
        return new VideoCapturerAndroid(deviceName != null && deviceName.contains("front"));
    }

    /** Switches between front and back; false once capturing has stopped. */
    public boolean switchCamera(Runnable switchDoneEvent) {
        if (!capturing) {
            return false;
        }
        front = !front;
        if (switchDoneEvent != null) {
            switchDoneEvent.run();
        }
        return true;
    }

    /** Stops capturing (on the camera thread in the real capturer). */
    public void doStopCaptureOnCamerathread() {
        capturing = false;
    }
}
