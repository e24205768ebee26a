/*
 * Drives a friend chat through a hold-to-record voice message. The first press and release only
 * gets past the microphone request. The second press starts the recorder, which is read out of the
 * activity's private fields. The test writes bytes into the recorder's output file, lets over two
 * seconds pass, releases the button and waits for the friend to get the message.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.ChatSingleActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

/** A voice message: holding the record button for two seconds sends the recording. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    @Test
    public void holdToRecordAndSend() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        ChatSingleActivity chat = t.chat();
        View record = chat.findViewById(R.id.new_chat_func_record);
        press(t, record, MotionEvent.ACTION_DOWN); // the first press asks for the microphone
        press(t, record, MotionEvent.ACTION_UP);
        press(t, record, MotionEvent.ACTION_DOWN);
        // The recorder is reached through three private fields in a row (mSoundPop, then mManager,
        // then mRecorder), so renaming any of them breaks this lookup.
        MediaRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(chat, "mSoundPop"), "mManager"), "mRecorder");
        // the microphone fills the recording
        try (FileOutputStream out = new FileOutputStream(Shadows.shadowOf(recorder).getOutputPath())) {
            // An AMR file header followed by 320 zero bytes, so the recording file is not empty
            // when it is sent.
            out.write("#!AMR\n".getBytes("US-ASCII"));
            out.write(new byte[320]);
        }
        // The condition never holds, so this just lets 2.5 seconds pass, past the two-second hold
        // the button needs.
        t.app.until(() -> false, 2_500);
        press(t, record, MotionEvent.ACTION_UP);
        Message voice = t.await(Message.class, m -> "1".equals(m.getBodyType()));
        assertTrue(voice.toXML().toString(), voice.toXML().toString().contains("audio"));
    }

    /**
     * Sends one touch at (1, 1) with down time and event time 0, then steps the app so the view
     * handles it before the next press.
     */
    private static void press(TwoUsers t, View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        t.app.step();
    }
}
