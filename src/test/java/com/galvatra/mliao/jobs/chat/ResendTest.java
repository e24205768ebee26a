/*
 * Sends from the app after the other user has withdrawn the subscription, and expects the stored
 * message to reach send state -1. Once the other subscribes again and the app answers subscribed,
 * tapping the row's send-state view must deliver the text and bring the state to 1.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvatra.mliao.R;

import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message the server refuses (the other has left the friendship) fails; once friends again, a tap resends it. */
@RunWith(RobolectricTestRunner.class)
public class ResendTest {
    @Test
    public void refusedThenResent() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        t.chat();
        t.presence(Presence.Type.unsubscribe);
        // A condition that never holds turns until into a fixed 2 s wait while the app processes
        // the unsubscribe.
        t.app.until(() -> false, 2_000);
        t.type(R.id.new_chat_edit, "are you there?");
        t.app.click(R.id.new_chat_send);
        assertTrue(t.app.until(() -> t.messages().stream().anyMatch(m -> "are you there?".equals(m.getText())
                && m.getSendState() == -1), 15_000));

        t.presence(Presence.Type.subscribe);
        t.await(Presence.class, p -> p.getType() == Presence.Type.subscribed);
        View row = TwoUsers.find(t.app.current().getWindow().getDecorView(), "are you there?");
        // Climbs from the message text to the row that holds the send-state view.
        while (row.findViewById(R.id.item_msg_send_state) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_msg_send_state).performClick();
        t.app.until(() -> false, 500);
        t.awaitText("are you there?");
        assertTrue(t.app.until(() -> t.messages().stream().anyMatch(m -> "are you there?".equals(m.getText())
                && m.getSendState() == 1), 10_000));
    }
}
