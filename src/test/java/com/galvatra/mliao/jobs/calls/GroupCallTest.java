/*
 * Tests a group call the user is invited to. Another registered user creates a group with the user
 * as a member and starts a call in it. That user's own RTC engine then joins the channel. The app
 * must show the group call screen, and answering must set the user's status on the server to 1.
 * Hanging up must remove the user from the call and finish the screen, checked by polling the
 * server's call status.
 */
package com.galvatra.mliao.jobs.calls;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.activity.AgoraGroupActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A member starts a group call inviting the user, who answers, is in the call, and hangs up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class GroupCallTest {
    @Test
    public void invitedMemberAnswersAndLeavesTheGroupCall() throws Exception {
        AppDriver app = new AppDriver();
        // The returned id is the bare account name: it goes into member lists and is matched
        // against jids in status.
        String me = Jobs.loggedIn(app, "gk");
        OtherUser a = OtherUser.register("ga");
        String gid = JSON.parseObject(a.query("bx:group", "create_group_v2",
                "{\"group_name\":\"Talk\",\"members\":[\"" + me + "\"]}")).getString("gid");
        // The group only counts as known once the app has stored it locally under gid plus "@mc".
        assertTrue(app.until(() -> GroupSql.queryGroup(gid + "@mc") != null, 10_000));
        String channel = JSON.parseObject(a.query("bx:group:call", "start_call",
                "{\"gid\":\"" + gid + "\",\"members\":[\"" + me + "\"]}")).getString("channel");
        // This engine joins the returned channel, so the call has a peer in it.
        RtcEngine.create(RuntimeEnvironment.getApplication(), "id", new IRtcEngineEventHandler() {
        }).joinChannel("t", channel, "", 0);

        assertTrue(app.until(() -> app.current() instanceof AgoraGroupActivity, 10_000));
        Activity call = app.current();
        app.click(R.id.agora_group_dial_answer);
        // Status 1 is what the server reports once the answer has reached it.
        assertTrue(app.until(() -> status(a, gid, me) == 1, 10_000));
        app.click(R.id.rl_agora_group_call_hungup);
        // -1 means status found no entry for the user in the server's member list.
        assertTrue(app.until(() -> status(a, gid, me) == -1 && call.isFinishing(), 10_000));
        a.close();
    }

    /** The user's status in the group's call as the server tells it (-1: not in it). */
    private static int status(OtherUser asker, String gid, String jid) {
        try {
            JSONArray members = JSON.parseObject(asker.query("bx:group:call", "get_call_status",
                    "{\"gid\":\"" + gid + "\"}")).getJSONArray("members");
            for (int i = 0; members != null && i < members.size(); i++) {
                if (jid.equals(members.getJSONObject(i).getString("jid"))) {
                    return members.getJSONObject(i).getIntValue("status");
                }
            }
            return -1;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
