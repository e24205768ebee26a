/*
 * Checks group creation from the chat list's menu. The user and two freshly registered friends are
 * set up, and the group is made by picking both friends. The test then asks the server, as one of
 * the friends, for the new group's id and members. Text then goes out to the group and in from it.
 */
package com.galvatra.mliao.jobs.group;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.ui.activity.ChatGroupActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A group made from the chat list's menu with two friends; its chat carries text both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CreateGroupChatTest {
    @Test
    public void groupOfPickedFriendsIsCreatedAndChats() throws Exception {
        AppDriver app = new AppDriver();
        String me = Jobs.loggedIn(app, "gc");
        OtherUser a = OtherUser.register("ga");
        OtherUser b = OtherUser.register("gb");
        // Both others must be friends first, or their rows would not be in the picker.
        Jobs.befriend(app, me, a, b);

        // The menu opens a popup window, so its create-group item is found in the latest popup's
        // content, not in the activity.
        app.click(R.id.btn_menu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.create_group_layout).performClick();
        app.settle();
        Jobs.clickRow(app, a.name);
        Jobs.clickRow(app, b.name);
        app.click(R.id.create_group_confirm);
        // Creating the group ends on its chat screen; up to fifteen seconds are allowed for the
        // server round trip.
        assertTrue(app.until(() -> app.current() instanceof ChatGroupActivity, 15_000));
        // Takes the first group in a's list, relying on it being the one just made.
        String gid = JSON.parseObject(a.query("bx:group", "get_groups_v2", "{}")).getJSONArray("group_list")
                .getJSONObject(0).getString("gid");
        String members = a.query("bx:group", "get_members_v3", "{\"gid\":\"" + gid + "\"}");
        assertTrue(members, members.contains(me) && members.contains(b.jid));

        ((EditText) app.current().findViewById(R.id.new_chat_edit)).setText("hello team");
        app.click(R.id.new_chat_send);
        Message got = (Message) Jobs.await(app, b, s -> s.toXML().toString().contains("hello team"));
        assertNotNull(got);
        // The copy b receives comes from the group address and names the user as sender.
        assertTrue(got.getFrom().startsWith(gid + "@") && me.equals(got.getSender()));
        // A writes to the group at its "@mc" address; the user's chat screen must then show it.
        a.say(gid + "@mc", "hi from a", true);
        assertTrue(app.until(() -> Jobs.shows(app, "hi from a"), 10_000));
        a.close();
        b.close();
    }
}
