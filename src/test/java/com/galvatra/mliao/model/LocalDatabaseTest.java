/*
 * Each test logs in as a new user, builds messages with store() the way the message handler would,
 * and reads them back through MessageSql, NewsSql and FriendSql. store() writes the message row
 * first and then passes the same model to NewsSql.save, which creates or updates the conversation
 * for that chat. The chat and conversation queries accept JIDs with a resource, such as
 * "f@mc/mobile", and match the rows saved under the bare JID. One test starts eight writers at
 * once to check that concurrent saves still end in a single conversation with the correct count.
 */
package com.galvatra.mliao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The greenDAO database on the session BaseApp opens, through the Sql helpers as the XMPP
 * handlers write and the chat, conversation and contact screens read. The session outlives each
 * method, so every method uses its own login.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private String me;

    /**
     * Runs before every test, so no test sees rows another one wrote:
     * conversationListIsNewestFirstWithUnreadCounts expects exactly 3 conversations, which only
     * holds under a fresh user.
     */
    @Before
    public void login() {
        // System.nanoTime makes the JID differ from any earlier method's user even though the
        // database file and session are shared.
        me = "u" + System.nanoTime() + "@mc";
        Variables.getInstance().setJid(me);
    }

    /** As MessageHandle stores a received (msgType 0) or sent (1) message: the row, then its conversation. */
    private MessageModel store(String chatJid, String chatType, int msgType, long time, String text) {
        MessageModel m = new MessageModel();
        m.setUserJid(me);
        m.setChatJid(chatJid);
        m.setChatType(chatType);
        m.setBodyType("1");
        m.setMsgType(msgType);
        // A received message (0) is saved unread and a sent one (1) read; that is why the stranger
        // conversation, holding only a sent message, reports 0 unread.
        m.setIsRead(msgType);
        m.setTime(time);
        // Each message gets its own track id, so queryTrackId in the first test can resolve to the
        // one row it stored.
        m.setTrackId("t" + System.nanoTime());
        m.setText(text);
        assertTrue(m.save());
        // Called after save(), so the conversation is built from a message that already has its
        // row and id.
        NewsSql.save(m);
        return m;
    }

    @Test
    public void messagesSavedAreReadBackByPageAndTrackId() {
        store("f@mc", "0", 0, 1000, "one");
        store("f@mc", "0", 1, 2000, "two");
        MessageModel third = store("f@mc", "0", 0, 3000, "three");
        MessageModel burnt = store("f@mc", "0", 0, 4000, "hidden");
        // Body type 12 is set after storing, so the message is the newest row (time 4000), yet the
        // page queries below never return it.
        burnt.setBodyType("12");
        burnt.update();

        // A time of 0 starts from the newest message; with page size 2 the result is "three"
        // (3000) then "two" (2000), newest first, with the hidden 4000 row left out.
        List<MessageModel> page = MessageSql.queryMessages(me, "f@mc/mobile", "0", 2, 0);
        assertEquals(2, page.size());
        assertEquals("three", page.get(0).getText());
        assertEquals("two", page.get(1).getText());
        // Passing the oldest shown time, 2000, returns only older rows: "one" at 1000, so the page
        // holds 1 row even though its size is 2.
        List<MessageModel> older = MessageSql.queryMessages(me, "f@mc", "0", 2, page.get(1).getTime());
        assertEquals(1, older.size());
        assertEquals("one", older.get(0).getText());
        assertEquals(third.getId(), MessageSql.queryTrackId(third.getTrackId()).getId());
    }

    @Test
    public void conversationListIsNewestFirstWithUnreadCounts() {
        // Saving a@mc as a friend makes its conversation TYPE_SINGLE_MESSAGE; s@mc is never saved,
        // so it becomes a stranger conversation.
        FriendSql.save(me, "a@mc", "both", null, "Ann", "0", "0");
        store("a@mc", "0", 0, 1000, "hi");
        store("a@mc", "0", 0, 1500, "there");
        store("s@mc", "0", 1, 2000, "to a stranger");
        store("g@mc", "1", 0, 3000, "group");

        // Conversations come newest first: the group at 3000, the stranger at 2000, then a@mc,
        // whose time is its latest message, 1500.
        List<NewsModel> list = NewsSql.queryAll(me);
        assertEquals(3, list.size());
        assertEquals(NewsModel.TYPE_GROUP_MESSAGE, list.get(0).getType());
        assertEquals(NewsModel.TYPE_STRANGER_MESSAGE, list.get(1).getType());
        assertEquals(0, list.get(1).getUnRead());
        assertEquals("a@mc", list.get(2).getChatJid());
        assertEquals(NewsModel.TYPE_SINGLE_MESSAGE, list.get(2).getType());
        assertEquals(2, list.get(2).getUnRead());
        assertEquals(1500, list.get(2).getTime());
        // The total is 3: two unread received messages from a@mc plus one from the group; the
        // stranger's sent message adds nothing.
        assertEquals(3, NewsSql.queryUnReadCount(me));
        assertEquals(1, NewsSql.queryUnReadCount(me, "a@mc", NewsModel.TYPE_SINGLE_MESSAGE));

        // Reading a@mc's conversation sets its unread count to 0, so the total drops from 3 to the
        // group's 1.
        NewsSql.readNews(me, "a@mc", NewsModel.TYPE_SINGLE_MESSAGE);
        assertEquals(0, NewsSql.query(me, "a@mc", NewsModel.TYPE_SINGLE_MESSAGE).getUnRead());
        assertEquals(1, NewsSql.queryUnReadCount(me));
    }

    /** The XMPP listener hands messages over on several threads at once (addAsyncStanzaListener). */
    @Test
    public void messagesArrivingTogetherShareOneConversation() throws Exception {
        FriendSql.save(me, "a@mc", "both", null, "Ann", "0", "0");
        int count = 8;
        // Every worker blocks on this latch until countDown below, so the eight store calls run at
        // the same time, not one after another.
        CountDownLatch start = new CountDownLatch(1);
        ExecutorService threads = Executors.newFixedThreadPool(count);
        List<Future<MessageModel>> done = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each worker gets its own time from 1000 to 1007, so the newest one (1007) is known
            // in advance.
            long time = 1000 + i;
            done.add(threads.submit(() -> {
                start.await();
                return store("a@mc", "0", 0, time, "text " + time);
            }));
        }
        start.countDown();
        for (Future<MessageModel> f : done) {
            // get rethrows any failure from a worker and bounds the wait at 30 seconds, so a
            // deadlocked save fails the test instead of hanging it.
            f.get(30, TimeUnit.SECONDS);
        }
        threads.shutdown();

        List<NewsModel> list = NewsSql.queryAll(me);
        // All eight messages land in one conversation; its unread count is 8 and its time is 1000
        // + 8 - 1 = 1007.
        assertEquals(1, list.size());
        assertEquals(count, list.get(0).getUnRead());
        assertEquals(1000 + count - 1, list.get(0).getTime());
    }

    @Test
    public void friendSavedIsFoundAndUpdatedInPlace() {
        // The sixth argument comes back from getIsSpecialFriend below, so "1" here makes b@mc a
        // special friend.
        FriendSql.save(me, "b@mc", "both", "Bobby", "Bob", "1", "0");
        // Resources on both JIDs are ignored by the lookup, which still finds the row stored under
        // the bare JIDs.
        FriendModel friend = FriendSql.query(me + "/mobile", "b@mc/pc");
        assertEquals("Bobby", friend.getMemoName());
        assertEquals("1", friend.getIsSpecialFriend());
        assertTrue(FriendSql.isFriend(me, "b@mc"));
        assertEquals(1, FriendSql.query(me).size());
        // "obb" occurs in the memo name "Bobby" but not in the name "Bob", so queryLike searches
        // the memo name.
        assertEquals("b@mc", FriendSql.queryLike(me, "obb").get(0).getFriendJid());

        // The roster drops the friend: the same row changes, no second one is added.
        FriendSql.save(me, "b@mc", "none", "Bobby", "Bob", "0", "1");
        assertFalse(FriendSql.isFriend(me, "b@mc"));
        assertTrue(FriendSql.isBlack(me, "b@mc"));
        // After the save with type "none", the friend list no longer counts b@mc, and a JID that
        // was never saved yields null, not an empty model.
        assertEquals(0, FriendSql.query(me).size());
        assertNull(FriendSql.query(me, "c@mc"));
    }
}
