/*
 * Registers a media store that reports one screenshot file and signals a change on the external
 * images URI. The other user is then expected to get a body type "23" message that mentions
 * "screenshot".
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screenshot taken in a chat sends the other a notice. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {
    @Test
    public void screenshotNotice() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        t.chat();
        // the system saves a screenshot into the media store
        TwoUsers.Rows.rows = (uri, columns) -> new Object[][]{{"/sdcard/Pictures/Screenshots/Screenshot_1.png",
                System.currentTimeMillis() / 1000 + 1}};
        // The rows are set before the provider is registered. Their second column is a time in
        // seconds, one past the current second: at 10_500 ms it is 11.
        Robolectric.setupContentProvider(TwoUsers.Rows.class, MediaStore.AUTHORITY);
        t.app.current().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        Message notice = t.await(Message.class, m -> "23".equals(m.getBodyType()));
        assertTrue(notice.toXML().toString().contains("screenshot"));
    }
}
