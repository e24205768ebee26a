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

/** Sending a third friend's card from the chat's more panel; the card opens that profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCardTest {
    @Test
    public void sendAndOpenCard() throws Exception {
        Two t = new Two().friends();
        OtherUser third = OtherUser.register("c");
        third.query("bx:register", "set_information", "{\"nickname\":\"Carol\"}");
        t.befriend(third);
        t.chat();
        t.app.click(R.id.new_chat_func_more);
        t.app.click(R.id.msg_func_personal_card);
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
    }
}
