/*
 * Drives one outgoing voice call in Robolectric. The app logs in and a second registered account
 * befriends it and sends a text. The test opens that chat, picks voice from the title's menu and
 * checks that the call screen is current. The other account then reads the invite signal and
 * answers with a refusal on the same channel. The test waits for the call screen to finish, for
 * the call record to reach the other, and for the other's name under recent calls.
 */
package com.galvatra.mliao.jobs.calls;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.ui.activity.AgoraActivity;

import org.jivesoftware.smack.packet.JsonQueryIQ;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The user calls a friend from the chat; the friend refuses; the call ends with a record in the chat and in recent calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class OutgoingCallTest {
    @Test
    public void refusedCallLeavesRecords() throws Exception {
        AppDriver app = new AppDriver();
        String me = Jobs.loggedIn(app, "co");
        OtherUser a = OtherUser.register("ca");
        Jobs.befriend(app, me, a);
        a.say(me, "call me", false);
        assertTrue(app.until(() -> Jobs.shows(app, "call me"), 10_000));
        Jobs.clickRow(app, "call me");
        ((View) ReflectionHelpers.getField(app.current().findViewById(R.id.new_chat_title), "mRight2View")).performClick();
        // The dialog is the one the title's right-hand view just opened, since getLatestDialog
        // returns the most recently shown dialog.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_handling_list);
        choices.performItemClick(choices.getChildAt(1), 1, 1); // voice
        app.settle();
        Activity call = app.current();
        assertTrue(call instanceof AgoraActivity);

        // Waits for the first stanza the other account receives that is an IQ whose serialized XML
        // carries query_type invite_call.
        JsonQueryIQ invite = (JsonQueryIQ) Jobs.await(app, a, s -> Signals.isSignal(s, "invite_call"));
        JSONObject body = JSON.parseObject(invite.getJsonContent());
        // The invite's extra must name audio because voice was chosen; the whole body is the
        // failure message.
        assertTrue(body.toJSONString(), body.getString("extra").contains("audio"));
        // The refusal reuses the invite's channel, and Signals.agora cuts the app's JID at the @
        // for the account field.
        Signals.agora(a, "refuse_call", body.getString("channel"), me, "{\"reason\":\"refuse\"}");
        assertTrue(app.until(call::isFinishing, 10_000));
        assertNotNull(Jobs.await(app, a, s -> s.toXML().toString().contains("body_type='6'"))); // the call record
        app.current().finish(); // back to the main screen and its Calls tab
        // Stepping lets the finish take effect, so the main screen is current before its tab is
        // clicked.
        app.step();
        app.click(R.id.main_tab_recent_calls);
        assertTrue(app.until(() -> Jobs.shows(app, a.name), 5_000));
        // The other's session is closed only once every assertion above has passed.
        a.close();
    }
}
