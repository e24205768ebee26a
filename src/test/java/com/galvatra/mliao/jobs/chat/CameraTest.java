/*
 * Takes a photo and records a video from a chat's camera screen, and checks that each reaches the
 * other. shoot presses the camera view's shutter, advances the main looper's clock by the hold
 * time, releases it, and hands the camera's result back to the chat. A zero hold acts as a tap and
 * a one-second hold as a long press.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.TakePhotoActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The camera from a chat: a tap takes a photo, a long press records a video; both reach the other. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    @Test
    public void photoAndVideo() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        t.chat();
        shoot(t, 0);
        // A photo may go out with body type 4 or 10, so either is accepted; its XML must mention a
        // picture.
        Message photo = t.await(Message.class, m -> "4".equals(m.getBodyType()) || "10".equals(m.getBodyType()));
        assertTrue(photo.toXML().toString(), photo.toXML().toString().contains("picture"));
        shoot(t, 1_000);
        // The long press must yield a message of body type 2 whose XML mentions video.
        Message video = t.await(Message.class, m -> "2".equals(m.getBodyType()));
        assertTrue(video.toXML().toString(), video.toXML().toString().contains("video"));
    }

    /** Opens the camera and holds the shutter for this long (0: a tap). */
    private static void shoot(TwoUsers t, long holdMillis) {
        t.app.click(R.id.new_chat_func_camera);
        Activity camera = t.app.current();
        assertTrue(camera instanceof TakePhotoActivity);
        // The shutter is a private field of the camera view and is read by reflection.
        View shutter = ReflectionHelpers.getField(camera.findViewById(R.id.cameraview), "mShutter");
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // idleFor runs the main-looper tasks that fall due within the hold, including any the
        // press scheduled, before the finger is lifted.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The camera activity's result is passed back to the chat, which produces the outgoing
        // message awaited by the caller.
        t.deliverResult(camera);
    }
}
