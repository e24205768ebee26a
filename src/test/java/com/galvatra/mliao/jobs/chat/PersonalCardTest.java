/*
 * Sets nicknames for three accounts, befriends all of them, then sends Carol's card from the chat
 * with Bob and opens it. The profile it opens recommends Carol first to Bob and then to Dave,
 * through the same friend picker. Each arrival is checked by body type "24" and Carol's jid in the
 * stanza the recipient got.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.UserInfoActivity;
import com.galvatra.mliao.ui.chat.SelectFriendActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sending a third friend's card from the chat's more panel; the card opens that profile, where it
 * is recommended to each friend in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCardTest {
    @Test
    public void sendAndOpenCard() throws Exception {
        TwoUsers t = new TwoUsers();
        // Each nickname is set before that account is befriended.
        t.other.query("bx:register", "set_information", "{\"nickname\":\"Bob\"}");
        t.friends();
        OtherUser third = OtherUser.register("c");
        third.query("bx:register", "set_information", "{\"nickname\":\"Carol\"}");
        t.befriend(third);
        OtherUser fourth = OtherUser.register("d");
        fourth.query("bx:register", "set_information", "{\"nickname\":\"Dave\"}");
        t.befriend(fourth);
        t.chat();
        t.app.click(R.id.new_chat_func_more);
        t.app.click(R.id.msg_func_personal_card);
        // The picker is kept so its result can be handed to the chat once it has finished.
        Activity select = t.app.current();
        assertTrue(select instanceof SelectFriendActivity);
        t.waitShows("Carol");
        t.tap("Carol");
        t.clickInDialog("Send");
        t.deliverResult(select);
        Message card = t.await(Message.class, m -> "24".equals(m.getBodyType()));
        assertTrue(card.toXML().toString(), card.toXML().toString().contains(third.jid));
        // the card in the chat opens the profile it names
        t.waitShows("Carol");
        t.tapMessage("Carol");
        assertTrue(t.app.current() instanceof UserInfoActivity);

        recommend(t, "Bob");
        // Bob's copy is awaited on the other user's connection. Dave's copy, on the next line,
        // names the fourth user explicitly.
        t.await(Message.class, m -> "24".equals(m.getBodyType()) && m.toXML().toString().contains(third.jid));
        recommend(t, "Dave");
        t.await(fourth, Message.class, m -> "24".equals(m.getBodyType()) && m.toXML().toString().contains(third.jid));
    }

    /**
     * Opens the picker from the profile's recommend button, chooses the friend shown as to and
     * confirms. It then passes the picker's result back to the profile.
     */
    private static void recommend(TwoUsers t, String to) throws Exception {
        Thread.sleep(500); // the button takes one tap in half a second of the wall clock
        t.app.click(R.id.user_info_recommend);
        Activity select = t.app.current();
        assertTrue(select instanceof SelectFriendActivity);
        t.waitShows(to);
        t.tap(to);
        t.clickInDialog("Send");
        t.deliverResult(select);
    }
}
