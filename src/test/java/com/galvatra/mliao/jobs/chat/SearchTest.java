/*
 * Gives the other user a nickname and befriends them, then searches for that nickname from the
 * conversation list's search bar. Tapping the result must open the single chat.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.ChatSingleActivity;
import com.galvatra.mliao.ui.activity.SearchsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Local search from the conversation list: a contact by nickname opens the chat with them. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void contactByNickname() throws Exception {
        TwoUsers t = new TwoUsers();
        t.other.query("bx:register", "set_information", "{\"nickname\":\"Bobby\"}");
        t.friends();

        t.app.click(R.id.ll_search_bar);
        assertTrue(t.app.current() instanceof SearchsActivity);
        // type sets the text directly and steps the app once; waitShows then polls for the result
        // for up to 15 s.
        t.type(R.id.search_edit, "Bobby");
        t.waitShows("Bobby");
        t.tap("Bobby");
        assertTrue(t.app.current() instanceof ChatSingleActivity);
    }
}
