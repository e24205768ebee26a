/*
 * Walks a friend's profile menu as the app's user. A remark, special attention and the blacklist
 * are each set from the title's right menu and each checked in the stored friend row. The refused
 * helper has the other send a text and returns the error code sent back for that id. While
 * blacklisted the test expects 1009, and once the friend is deleted 1008. In between, a swipe
 * delete on the blacklist screen lifts the block, and the other's text then gets the app's receipt
 * again.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.ui.activity.MainActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A friend's profile from the contacts: remark, special attention (a star), blacklist (the other's
 * messages are refused) and the blacklist screen letting them in again, then deleting the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileTest {
    @Test
    public void remarkStarBlacklistDelete() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        t.openProfile(t.other.name);
        t.clickTitleRight(R.id.user_info_title);
        t.clickInDialog("Set a remark");
        Activity edit = t.app.current();
        t.type(R.id.edit_text_edit, "Neighbour");
        t.app.clickText("Save");
        // The remark editor's result is passed back to the profile before the stored remark is
        // polled.
        t.deliverResult(edit);
        // friend reads the stored row afresh on each poll, so the wait ends once the remark is
        // saved.
        assertTrue(t.app.until(() -> "Neighbour".equals(friend(t).getMemoName()), 15_000));
        t.waitShows("Neighbour");

        t.clickTitleRight(R.id.user_info_title);
        t.clickInDialog("Special attention");
        // the star and the blacklist come back from the server as the roster groups 200 and 600
        assertTrue(t.app.until(() -> "1".equals(friend(t).getIsSpecialFriend()), 15_000));
        t.clickTitleRight(R.id.user_info_title);
        t.clickInDialog("Add to blacklist");
        assertTrue(t.app.until(() -> "1".equals(friend(t).getIsBlack()), 15_000));
        assertEquals(1009, refused(t, "let me in"));

        t.toMain();
        t.app.click(R.id.main_tab_mine);
        t.tap("Settings");
        t.tap("General");
        t.tap("Blacklist");
        // find returns the view showing the remark, and the loop climbs its parents to the
        // RecyclerView's direct child, the row that swipeMenu takes.
        View row = TwoUsers.find(t.app.current().getWindow().getDecorView(), "Neighbour");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        t.swipeMenu(row, "Delete");
        assertTrue(t.app.until(() -> "0".equals(friend(t).getIsBlack()), 15_000));
        t.sendText("thanks");
        // With the block lifted, the other's text gets the app's type 15 receipt again.
        t.await(Message.class, m -> "15".equals(m.getBodyType()));

        t.toMain();
        // The contacts now show the remark, so the profile is opened by it.
        t.openProfile("Neighbour");
        t.clickTitleRight(R.id.user_info_title);
        t.clickInDialog("Delete friend");
        // The second dialog confirms the deletion, after which the app must send an unsubscribe
        // presence.
        t.clickInDialog("Delete");
        t.await(Presence.class, p -> p.getType() == Presence.Type.unsubscribe);
        assertTrue(t.app.until(() -> t.app.current() instanceof MainActivity, 10_000));
        assertFalse(FriendSql.isFriend(t.me, t.other.jid));
        assertEquals(1008, refused(t, "still there?"));
    }

    private static FriendModel friend(TwoUsers t) {
        return FriendSql.query(t.me, t.other.jid);
    }

    /** The code of the refusal the server sends back for the other's text. */
    private static int refused(TwoUsers t, String text) throws Exception {
        String id = t.sendText(text);
        // Waits for an error-type message whose id equals the sent text's id and returns its error
        // code.
        return t.await(Message.class, m -> m.getType() == Message.Type.error && id.equals(m.getId())).getError().getCode();
    }
}
