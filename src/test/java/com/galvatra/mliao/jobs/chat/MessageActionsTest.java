/*
 * Exercises two long-press actions in one chat. A reply to the other's text must carry both the
 * answer and the quoted question. A recall of the app's first message is checked in the stanza, in
 * the message table and on screen.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.MessageSql;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message's long-press actions in a chat: reply to the other's message, recall one's own. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest {
    @Test
    public void replyAndRecall() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        t.chat();
        t.type(R.id.new_chat_edit, "wrong words");
        t.app.click(R.id.new_chat_send);
        // The sent stanza is kept because its id is what the recall must name.
        Message sent = t.awaitText("wrong words");
        t.sendText("question?");
        t.waitShows("question?");

        t.longPressText("question?");
        t.clickInDialog("Reply");
        t.type(R.id.new_chat_edit, "the answer");
        t.app.click(R.id.new_chat_send);
        // Replies are picked out of the other's stanzas by body type "13", and recalls further
        // down by "8".
        Message reply = t.await(Message.class, m -> "13".equals(m.getBodyType()));
        assertTrue(reply.toXML().toString(), reply.toXML().toString().contains("the answer"));
        assertTrue(reply.toXML().toString().contains("question?"));

        t.longPressText("wrong words");
        t.clickInDialog("Recall");
        t.clickInDialog("Recall"); // the first recall asks
        Message recall = t.await(Message.class, m -> "8".equals(m.getBodyType()));
        assertTrue(recall.toXML().toString().contains(sent.getId()));
        // Looks up the stored row by the recalled message's id until its body type has become the
        // recall's "8".
        assertTrue(t.app.until(() -> "8".equals(MessageSql.queryTrackId(sent.getId()).getBodyType()), 10_000));
        assertTrue(t.app.until(() -> !t.shows("wrong words"), 5_000));
    }
}
