/*
 * Test fixture pairing the app, logged in as account "a" through AppDriver, with a second
 * registered account "b" that has its own XMPP connection. Stanzas from the other side are built
 * by message and receipt and sent with send. Anything an OtherUser receives is picked up by await,
 * which keeps the app running through app.until while it polls. The UI helpers find views by exact
 * trimmed text, scrolling lists when needed, and follow each action with app.step. Rows is a
 * content provider whose answers come from a static function the tests set before registering it.
 */
package com.galvatra.mliao.jobs.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.MessageModelDao;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.ChatSingleActivity;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.extension.DeliverExtension;
import com.galvatra.mliao.xmpp.extension.ReadExtension;
import com.galvatra.mliao.xmpp.extension.TextExtension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The two users of a chat job: the app's, logged in on the main screen, and the other one. */
class TwoUsers {
    final AppDriver app = new AppDriver();
    final OtherUser other;
    /**
     * The app user's jid as returned by Jobs.loggedIn; it is the to address of every stanza the
     * other user sends here.
     */
    final String me;

    TwoUsers() throws Exception {
        me = Jobs.loggedIn(app, "a");
        other = OtherUser.register("b");
    }

    /**
     * Returns this so a test can write new TwoUsers().friends().
     */
    TwoUsers friends() throws Exception {
        befriend(other);
        return this;
    }

    /** The app's user asks this user (as the add-friend screen does), who accepts. */
    OtherUser befriend(OtherUser user) throws Exception {
        XmppManager.getInstance().addFriend(user.jid, "hi");
        // The handshake runs in a fixed order. The app asks, and the user must receive that
        // subscribe before answering. The app's subscribed reply must then arrive before the
        // friend table is polled for up to 20 s.
        await(user, Presence.class, p -> p.getType() == Presence.Type.subscribe);
        user.befriend(me);
        await(user, Presence.class, p -> p.getType() == Presence.Type.subscribed);
        if (!app.until(() -> FriendSql.isFriend(me, user.jid), 20_000)) {
            throw new IllegalStateException("not friends");
        }
        app.settle();
        return user;
    }

    /** Opens the chat with the other user, as the contact and conversation lists do. */
    ChatSingleActivity chat() {
        // The intent is built from the current activity, so the chat opens on top of whatever is
        // showing.
        app.start(ChatSingleActivity.createStartIntent(app.current(), me, other.jid));
        app.settle();
        return (ChatSingleActivity) app.current();
    }

    <T extends Stanza> T await(Class<T> cls, Predicate<T> test) {
        return await(other, cls, test);
    }

    /** The first stanza of this class the user got that passes the test, the app running meanwhile. */
    <T extends Stanza> T await(OtherUser user, Class<T> cls, Predicate<T> test) {
        // A one-slot array carries the match out of the lambda, which cannot assign a local. until
        // polls while the app runs and gives up after 20 s, which becomes an AssertionError naming
        // the user and the stanza class.
        Object[] found = new Object[1];
        if (!app.until(() -> (found[0] = user.poll(s -> cls.isInstance(s) && test.test(cls.cast(s)))) != null, 20_000)) {
            throw new AssertionError(user.name + " got no such " + cls.getSimpleName());
        }
        return cls.cast(found[0]);
    }

    Message awaitText(String text) {
        // Matches anywhere in the serialized XML, so the text may sit in any child element or
        // attribute.
        return await(Message.class, m -> m.toXML().toString().contains(text));
    }

    void presence(Presence.Type type) throws Exception {
        Presence p = new Presence(type);
        p.setTo(me);
        other.connection.sendStanza(p);
    }

    /** A message from the other user as the app sends one: bx:message, unencrypted. */
    Message message(String bodyType, ExtensionElement... children) {
        // All the flags are the string "0"; receipt overrides the handle type afterwards.
        Message m = new Message();
        m.setType(Message.Type.chat);
        m.setTo(me);
        m.setXmlns("bx:message");
        m.setBodyType(bodyType);
        m.setHandleType("0");
        m.setGroupChat("0");
        m.setBurnTime("0");
        m.setIsBurn("0");
        // The nanosecond clock gives each message a fresh id, which send returns for later
        // lookups.
        m.setId("t" + System.nanoTime());
        for (ExtensionElement child : children) {
            m.addExtension(child);
        }
        return m;
    }

    String send(Message m) throws Exception {
        other.connection.sendStanza(m);
        return m.getId();
    }

    String sendText(String text) throws Exception {
        TextExtension ext = new TextExtension();
        ext.setText(text);
        return send(message("0", ext));
    }

    /** The other user's delivered (15) or read (16) receipt for the app's message. */
    void receipt(String bodyType, String trackId) throws Exception {
        ExtensionElement e;
        // Any body type other than "15" builds a read receipt.
        if ("15".equals(bodyType)) {
            DeliverExtension deliver = new DeliverExtension();
            deliver.setDeliver(trackId);
            deliver.setTime(System.currentTimeMillis());
            e = deliver;
        } else {
            ReadExtension read = new ReadExtension();
            read.setRead(trackId);
            read.setTimestamp(System.currentTimeMillis());
            read.setIs_burn("0");
            e = read;
        }
        Message m = message(bodyType, e);
        // Receipts go out with handle type "1" instead of the "0" that message sets.
        m.setHandleType("1");
        send(m);
    }

    /**
     * Reads the stored conversation between the two users straight from the database, in ascending
     * row id order.
     */
    List<MessageModel> messages() {
        return BaseApp.getDaoSession().getMessageModelDao().queryBuilder()
                .where(MessageModelDao.Properties.UserJid.eq(me), MessageModelDao.Properties.ChatJid.eq(other.jid))
                .orderAsc(MessageModelDao.Properties.Id).list();
    }

    void type(int id, String text) {
        ((EditText) app.current().findViewById(id)).setText(text);
        app.step();
    }

    void clickInPopup(int id) {
        // Clicks inside the popup most recently shown, which must contain a view with this id.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        app.step();
    }

    void clickInDialog(String text) {
        // Searches only the latest dialog's window, so a view with the same text behind the dialog
        // is not matched.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps a message once (a chat waits 200 ms for a second tap). */
    void tapMessage(String text) {
        tap(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        app.step();
    }

    /** Taps what shows this text on the current screen: its clickable view, or its list row. */
    void tap(String text) {
        tap(app.current().getWindow().getDecorView(), text);
    }

    private void tap(View root, String text) {
        // If nothing matches, findScrolling has already scrolled every shown list before this
        // gives up.
        View v = findScrolling(root, text);
        if (v == null) {
            throw new IllegalStateException("no \"" + text + "\" shown");
        }
        View clickable = v;
        // Climbs to the nearest ancestor with a click listener. At the root the parent is not a
        // View, so clickable becomes null.
        while (clickable instanceof View && !clickable.hasOnClickListeners()) {
            clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
        }
        if (clickable != null) {
            clickable.performClick();
        } else {
            // With no listener on the way, the text is taken to sit in an AdapterView row. That
            // row gets an item click with its position and id instead.
            while (!(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        app.step();
    }

    /** Long-presses what shows this text, where its list listens for it. */
    void longPressText(String text) {
        View v = findScrolling(app.current().getWindow().getDecorView(), text);
        // Climbs to the first ancestor with a long-click listener.
        while (shadowOf(v).getOnLongClickListener() == null) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        app.step();
    }

    /** Hands the result of the screen just finished to the one below, as startActivityForResult does. */
    void deliverResult(Activity finished) {
        // The first step lets the finished screen go, so the one below is current before its
        // pending request is read.
        app.step();
        Activity below = app.current();
        // Takes the request the screen below started for a result, and feeds it the finished
        // screen's result code and intent.
        ShadowActivity.IntentForResult request = shadowOf(below).getNextStartedActivityForResult();
        shadowOf(below).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        app.step();
    }

    /** Opens a friend's profile from the contacts tab, where it shows under this name. */
    void openProfile(String shownAs) {
        app.click(R.id.main_tab_friends);
        tap(shownAs);
        app.settle();
    }

    /**
     * Finishes screens one at a time, stepping after each, until the main screen is on top.
     */
    void toMain() {
        while (!(app.current() instanceof MainActivity)) {
            app.current().finish();
            app.step();
        }
    }

    void clickTitleRight(int titleId) throws InterruptedException {
        Thread.sleep(600); // two taps within half a second are one double tap, which the bar ignores
        ((View) ReflectionHelpers.getField(app.current().findViewById(titleId), "mRightView")).performClick();
        app.step();
    }

    /** The conversation list row showing this name. */
    View newsRow(String name) {
        RecyclerView list = app.current().findViewById(R.id.message_list);
        // RecyclerView only lays out rows near the scroll position. Each position is therefore
        // scrolled to and its attached children are searched; the result is null when no row shows
        // the name.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.step();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (find(list.getChildAt(c), name) != null) {
                    return list.getChildAt(c);
                }
            }
        }
        return null;
    }

    /** The unread count the conversation list shows for this name. */
    int unread(String name) {
        View row = newsRow(name);
        TextView count = row == null ? null : row.findViewById(R.id.item_news_count);
        // Zero when there is no row, no count view, or the count view is not VISIBLE. Otherwise
        // the shown text is parsed, so "3" gives 3.
        return count == null || count.getVisibility() != View.VISIBLE ? 0 : Integer.parseInt(count.getText().toString());
    }

    /** Clicks the item with this text of a list row's swipe menu. */
    void swipeMenu(View row, String item) {
        ((View) find(row, item).getParent()).performClick();
        app.step();
    }

    /** Flips the switch on the row labelled so. */
    void toggle(String label) {
        // The switch is looked for only among the label's siblings, the direct children of its
        // parent. The first CompoundButton found is clicked.
        ViewGroup row = (ViewGroup) find(app.current().getWindow().getDecorView(), label).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof CompoundButton) {
                row.getChildAt(i).performClick();
                app.step();
                return;
            }
        }
        throw new IllegalStateException("no switch by " + label);
    }

    void waitShows(String text) {
        if (!app.until(() -> shows(text), 15_000)) {
            throw new AssertionError(app.current().getClass().getSimpleName() + " does not show \"" + text + "\"");
        }
    }

    boolean shows(String text) {
        return find(app.current().getWindow().getDecorView(), text) != null;
    }

    /** The view showing this text, scrolling the screen's lists to it when needed. */
    private View findScrolling(View root, String text) {
        // Lists are scrolled only when the direct search fails, one position per step, and
        // scanning stops at the first match.
        View v = find(root, text);
        for (ViewGroup list : lists(root, new ArrayList<>())) {
            // Uses an AbsListView's count or a RecyclerView adapter's item count. A RecyclerView
            // without an adapter counts as 0 and is skipped.
            int count = list instanceof AbsListView ? ((AbsListView) list).getCount()
                    : ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
            for (int i = 0; v == null && i < count; i++) {
                if (list instanceof AbsListView) {
                    ((AbsListView) list).setSelection(i);
                } else {
                    ((RecyclerView) list).scrollToPosition(i);
                }
                app.step();
                v = find(root, text);
            }
        }
        return v;
    }

    private static List<ViewGroup> lists(View view, List<ViewGroup> found) {
        // A shown list is collected without descending into it, so lists nested inside a list are
        // not scrolled separately.
        if ((view instanceof AbsListView || view instanceof RecyclerView) && view.isShown()) {
            found.add((ViewGroup) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** A content provider (the media store, the phone book) answering every query with these rows. */
    public static class Rows extends android.content.ContentProvider {
        /**
         * Shared by every Rows instance and set by a test before Robolectric.setupContentProvider
         * registers the provider. Each call gets the URI and the projection.
         */
        static java.util.function.BiFunction<android.net.Uri, String[], Object[][]> rows;

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The projection names the cursor's columns, so each returned row must have one value
            // per column or MatrixCursor.addRow throws.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (Object[] row : rows.apply(uri, projection)) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Only queries are answered; the other operations do nothing and return null or 0.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The visible view (not an input) showing this text, or null. */
    static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditText is skipped, so typed input never counts as shown text. The match is exact after
        // trimming: a view showing " Bob " matches "Bob", but "Bobby" does not.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        // Searches depth first in child order and returns the first match found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
