/*
 * Walks the add-friend flow as the app's user of a TwoUsers pair. A search for an ID that does not
 * exist must show the no-user view, and a search for the other's name must open the profile. The
 * request sent from there must reach the other as a subscribe presence. The other then asks back,
 * and the test checks the local friend table and the friends tab.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.ui.activity.UserInfoActivity;

import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Add a friend: plus menu, search by user ID, the profile, the request; the other accepts. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
    @Test
    public void searchAskAndTheOtherAccepts() throws Exception {
        TwoUsers t = new TwoUsers();
        t.app.click(R.id.btn_menu);
        t.clickInPopup(R.id.add_friend_layout);
        t.app.clickText("Search by user ID or phone number");
        // Prefixing no to the other's name gives an ID the search must not find.
        t.type(R.id.search_user_edit, "no" + t.other.name);
        t.app.click(R.id.search_id_container);
        assertTrue("unknown user", t.app.until(() -> t.app.current().findViewById(R.id.search_no_user).getVisibility() == View.VISIBLE, 15_000));

        t.type(R.id.search_user_edit, t.other.name);
        t.app.click(R.id.search_id_container);
        t.app.settle();
        assertTrue(t.app.current() instanceof UserInfoActivity);
        t.app.click(R.id.add_friend);
        t.app.clickText("Send");
        Presence ask = t.await(Presence.class, p -> p.getType() == Presence.Type.subscribe);
        // The request's status must hold the local part of the app's JID, which is the text before
        // the @.
        assertTrue(ask.getStatus(), ask.getStatus().contains(t.me.split("@")[0]));

        t.other.befriend(t.me);
        // the app's own request makes it approve the other's at once
        t.await(Presence.class, p -> p.getType() == Presence.Type.subscribed);
        // isFriend reads the app's stored friend table, so this checks what was saved and not only
        // the screen.
        assertTrue(t.app.until(() -> FriendSql.isFriend(t.me, t.other.jid), 15_000));
        t.toMain();
        t.app.click(R.id.main_tab_friends);
        t.app.settle();
        assertTrue(t.shows(t.other.name));
    }
}
