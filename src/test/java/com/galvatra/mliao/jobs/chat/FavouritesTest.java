/*
 * Adds an incoming text to favourites by long-pressing it and checks that the chat's marked
 * messages list it. It then sends the favourite back into the chat from the more panel, and
 * finally lists and deletes it under the Me tab. Each step waits for the text on screen before
 * acting on it.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.AllCollectActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites: add from a chat, its marks, send one back into the chat, list them under Me, delete. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Test
    public void addSendListDelete() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        t.sendText("the recipe: flour, eggs, milk");
        t.chat();
        t.waitShows("the recipe: flour, eggs, milk");
        t.longPressText("the recipe: flour, eggs, milk");
        t.clickInDialog("Add to favourites");
        // the chat's marks (its settings) list it
        t.clickTitleRight(R.id.new_chat_title);
        t.tap("Marked messages");
        t.waitShows("the recipe: flour, eggs, milk");
        t.app.current().finish();
        // The two finishes close the marked-messages screen and then the settings, so after the
        // step the chat is current again.
        t.app.current().finish();
        t.app.step();

        t.app.click(R.id.new_chat_func_more);
        t.app.click(R.id.msg_func_mark);
        t.waitShows("the recipe: flour, eggs, milk");
        t.tap("the recipe: flour, eggs, milk");
        t.clickInDialog("Send");
        // Error stanzas and the two receipt types are skipped, so only the message the app sent
        // with the favourite's text matches.
        t.await(Message.class, m -> m.getType() != Message.Type.error && m.toXML().toString().contains("flour, eggs")
                && !"15".equals(m.getBodyType()) && !"16".equals(m.getBodyType()));

        t.toMain();
        t.app.click(R.id.main_tab_mine);
        t.tap("Favourites");
        assertTrue(t.app.current() instanceof AllCollectActivity);
        t.waitShows("the recipe: flour, eggs, milk");
        t.longPressText("the recipe: flour, eggs, milk");
        t.clickInDialog("Delete");
        // The delete is checked by the text disappearing from the favourites screen.
        assertTrue(t.app.until(() -> !t.shows("the recipe: flour, eggs, milk"), 15_000));
    }
}
