/*
 * Forwards the other's texts to a third registered account. First one message goes through the
 * forward screen's search, then two selected messages go out merged into one. The third account is
 * given a nickname and befriended so the search finds it by that name. Each forward is checked on
 * the third account's incoming stanzas.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.ForwardActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forwarding the other's messages to a third user: one, then two merged into one message. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {
    @Test
    public void forwardOneAndMerged() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        OtherUser third = OtherUser.register("c");
        // The nickname set here is the text the search and the later taps look for.
        third.query("bx:register", "set_information", "{\"nickname\":\"Carol\"}");
        t.befriend(third);
        t.chat();
        t.sendText("first news");
        t.sendText("second news");
        t.waitShows("second news");

        t.longPressText("first news");
        t.clickInDialog("Forward");
        assertTrue(t.app.current() instanceof ForwardActivity);
        // not a recent chat yet: found by nickname
        t.type(R.id.forward_search_edit, "Carol");
        t.waitShows("Carol");
        t.tap("Carol");
        t.clickInDialog("Send");
        // Passing the third account makes the wait listen on its stanzas rather than the other's.
        t.await(third, Message.class, m -> m.toXML().toString().contains("first news"));

        t.longPressText("first news");
        t.clickInDialog("More");
        // In the selection mode that More opens, tapping the second text adds it next to the
        // first.
        t.tapMessage("second news");
        t.clickInPopup(R.id.more_msg_check_forward);
        t.clickInDialog("Forward as one merged message");
        t.waitShows("Carol");
        t.tap("Carol");
        t.clickInDialog("Send");
        // The merged forward is matched by body type 27 and must contain the second text.
        Message merged = t.await(third, Message.class, m -> "27".equals(m.getBodyType()));
        assertTrue(merged.toXML().toString().contains("second news"));
    }
}
