/*
 * Exercises text both ways between the app and the other account. An incoming text must get the
 * app's receipt, an unread count in the list, and a read receipt once its chat opens. An outgoing
 * text with an emoji must climb through stored send states as the other sends receipts. With the
 * app's process reported as cached, a further text must raise a notification.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.ui.activity.ChatSingleActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Text both ways: the unread count in the conversation list, receipts, the server's ack and the notice in the background. */
@RunWith(RobolectricTestRunner.class)
public class ChatTextTest {
    @Test
    public void textBothWaysWithReceipts() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        String incoming = t.sendText("hi from the other side");
        // sendText returns the id of the other's text, and the app's type 15 receipt must mention
        // it.
        Message delivered = t.await(Message.class, m -> "15".equals(m.getBodyType()));
        assertTrue(delivered.toXML().toString().contains(incoming));
        // the list shows the conversation's count (the "friends now" notice may be in it)
        assertTrue("unread count", t.app.until(() -> {
            NewsModel news = NewsSql.query(t.me, t.other.jid, 1);
            // The shown count is compared with the stored one, not with a fixed number; news is
            // null until the conversation row is written.
            return news != null && news.getUnRead() > 0 && t.unread(t.other.name) == news.getUnRead();
        }, 15_000));

        t.newsRow(t.other.name).findViewById(R.id.item_news_container).performClick();
        t.app.step();
        assertTrue(t.app.current() instanceof ChatSingleActivity);
        assertTrue(t.shows("hi from the other side"));
        // Opening the chat must make the app send a type 16 receipt for the incoming text.
        t.await(Message.class, m -> "16".equals(m.getBodyType()) && m.toXML().toString().contains(incoming));

        t.type(R.id.new_chat_edit, "hello");
        t.app.click(R.id.new_chat_func_face);
        // The emoji is chosen from the face panel by its text, and the sent XML must contain it.
        t.app.clickText("\uD83D\uDE00");
        t.app.click(R.id.new_chat_send);
        Message text = t.awaitText("hello");
        assertTrue(text.toXML().toString().contains("\uD83D\uDE00"));
        // sent (the server's ack), delivered, read
        assertTrue(t.app.until(() -> MessageSql.queryTrackId(text.getId()).getSendState() >= 1, 10_000));
        t.receipt("15", text.getId());
        assertTrue(t.app.until(() -> MessageSql.queryTrackId(text.getId()).getSendState() == 2, 10_000));
        t.receipt("16", text.getId());
        assertTrue(t.app.until(() -> MessageSql.queryTrackId(text.getId()).getSendState() == 3, 10_000));

        // with the app in the background, a new message shows in the status bar
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The shadow activity manager now reports only this process, with cached importance, so
        // the app is seen as out of the foreground.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
        t.sendText("while you were away");
        NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // endsWith lets the notice's text carry anything before the message itself.
        assertTrue("notice", t.app.until(() -> shadowOf(notices).getAllNotifications().stream().anyMatch(n ->
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith("while you were away")), 10_000));
    }
}
