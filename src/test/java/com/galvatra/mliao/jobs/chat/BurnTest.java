package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.galvatra.mliao.R;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Burn after reading: five seconds chosen in the burn panel; the message goes with it and burns. */
@RunWith(RobolectricTestRunner.class)
public class BurnTest {
    @Test
    public void messageBurnsAfterFiveSeconds() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        t.chat();
        t.app.click(R.id.new_chat_burn);
        View wheel = t.app.current().findViewById(R.id.msg_func_burn_wheel);
        // a tap one row below the middle picks the next time: "Off", then "5 seconds"
        float row = ((android.graphics.Paint) org.robolectric.util.ReflectionHelpers.getField(wheel, "mPaint")).getTextSize() * 2.2f;
        float y = wheel.getHeight() / 2f + row;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        t.app.click(R.id.msg_func_burn_confirm);

        t.type(R.id.new_chat_edit, "for your eyes only");
        t.app.click(R.id.new_chat_send);
        Message sent = t.awaitText("for your eyes only");
        assertEquals("5000", sent.getBurnTime());
        t.receipt("16", sent.getId());
        assertTrue(t.app.until(() -> !t.shows("for your eyes only"), 20_000));
    }
}
