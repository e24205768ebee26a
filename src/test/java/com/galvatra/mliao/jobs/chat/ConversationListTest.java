/*
 * Drives a conversation row's quick reply, pin and delete. Without a template, the quick-reply
 * dialog offers editing, so the test adds one and returns. It then sends that template through a
 * second quick reply. Finally it reads the row's conversation id from its data binding and checks
 * that pinning sets a top time and that deleting removes the stored conversation.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;

import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemNewsBinding;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.ui.reserve.ReserveReplyActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conversation list: quick reply (with its first template), pin, delete. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    @Test
    public void quickReplyPinAndDelete() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        t.sendText("are you coming?");
        // Waiting for the app's receipt makes sure the incoming text was handled before the row is
        // looked for.
        t.await(Message.class, m -> "15".equals(m.getBodyType()));
        assertTrue(t.app.until(() -> t.newsRow(t.other.name) != null, 15_000));

        // no template yet: the quick reply leads to the templates
        t.swipeMenu(t.newsRow(t.other.name), "Quick reply");
        t.clickInDialog("Edit replies");
        assertTrue(t.app.current() instanceof ReserveReplyActivity);
        t.app.clickText("Add");
        t.type(R.id.reply_info_edit, "On my way");
        t.app.clickText("Save");
        // Finishing the templates screen returns to the list, and stepping lets that happen before
        // the row is swiped again.
        t.app.current().finish();
        t.app.step();
        t.swipeMenu(t.newsRow(t.other.name), "Quick reply");
        t.clickInDialog("On my way");
        t.awaitText("On my way");

        // the conversation the row shows (a friend's chat may also keep its stranger row)
        long news = ((ItemNewsBinding) DataBindingUtil.findBinding(
                t.newsRow(t.other.name).findViewById(R.id.item_news_container))).getData().newsId;
        t.longPressText(t.other.name);
        t.clickInDialog("Pin to the top");
        // Pinning must give the conversation with that id a top time above zero.
        assertTrue(NewsSql.query(news).getTopTime() > 0);

        t.longPressText(t.other.name);
        t.clickInDialog("Delete this chat");
        // After deleting, no conversation is found by that id.
        assertNull(NewsSql.query(news));
    }
}
