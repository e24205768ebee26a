/*
 * Drives an incoming subscription from the other user through the app: the count on the contacts
 * tab, the request screen showing the request's status text, and acceptance. Acceptance is checked
 * both in the stanzas the other user receives and in the friend table.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.ui.activity.FriendRequestActivity;

import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An incoming friend request: the count on the contacts tab, the request list, accept. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
    @Test
    public void requestIsListedAndAccepted() throws Exception {
        TwoUsers t = new TwoUsers();
        t.app.click(R.id.main_tab_friends);
        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(t.me);
        ask.setStatus("I am your neighbour");
        t.other.connection.sendStanza(ask);
        // Polls for up to 15 s until the tab's counter reads exactly "1".
        assertTrue(t.app.until(() -> "1".contentEquals(((TextView) t.app.current().findViewById(R.id.tab_friends_count)).getText()), 15_000));

        t.app.click(R.id.tab_friends_apply);
        assertTrue(t.app.current() instanceof FriendRequestActivity);
        assertTrue(t.shows("I am your neighbour"));
        t.app.clickText("Accept");
        // Accepting is expected to answer with subscribed and then ask back with subscribe. The
        // other's subscribed reply two lines down completes the two-way friendship that isFriend
        // polls for.
        t.await(Presence.class, p -> p.getType() == Presence.Type.subscribed);
        t.await(Presence.class, p -> p.getType() == Presence.Type.subscribe);
        t.presence(Presence.Type.subscribed);
        assertTrue(t.app.until(() -> FriendSql.isFriend(t.me, t.other.jid), 15_000));
    }
}
