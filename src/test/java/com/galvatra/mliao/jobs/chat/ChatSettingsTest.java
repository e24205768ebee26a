/*
 * Opens a chat's settings from its title, turns on pin and mute and checks each in its local
 * table. It then clears the history and checks that no stored message still holds the text. The
 * other's text is sent and shown first, so there is history to clear.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.MsgSettingSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.ui.activity.ChatSettingSingleActivity;
import com.galvatra.mliao.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat's settings: pin, mute, then clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {
    @Test
    public void pinMuteAndClear() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        t.sendText("keep this?");
        t.chat();
        t.waitShows("keep this?");
        t.clickTitleRight(R.id.new_chat_title);
        assertTrue(t.app.current() instanceof ChatSettingSingleActivity);
        t.toggle("Pin the chat");
        // A pinned conversation has a top time above zero in its stored row.
        assertTrue(t.app.until(() -> NewsSql.query(t.me, t.other.jid, 1).getTopTime() > 0, 5_000));
        t.toggle("Mute notifications");
        assertTrue(t.app.until(() -> MsgSettingSql.queryMsgSetting(t.me, t.other.jid).getMuteNotification(), 5_000));

        t.tap("Clear chat history");
        t.clickInDialog(t.app.current().getString(R.string.confirm));
        // Confirming the clear returns to the main screen, and the message check runs only after
        // that.
        assertTrue(t.app.until(() -> t.app.current() instanceof MainActivity, 5_000));
        // Zero stored messages with that exact text must remain.
        assertEquals(0, t.messages().stream().filter(m -> "keep this?".equals(m.getText())).count());
    }
}
