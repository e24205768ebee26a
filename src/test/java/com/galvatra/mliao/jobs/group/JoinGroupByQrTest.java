/*
 * Tests joining a group by scanning its QR code. A separate user creates an empty group and asks
 * the server for its QR token. The scanned text is the download host with that token's URL
 * parameter as query. Scanning must show the group's join screen, and joining opens its chat and
 * puts the user on the server's member list.
 */
package com.galvatra.mliao.jobs.group;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.ui.activity.ChatGroupActivity;
import com.galvatra.mliao.ui.activity.EnterGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Scanning a group's QR code opens the group, and joining adds the user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class JoinGroupByQrTest {
    @Test
    public void scannedGroupCodeJoinsTheGroup() throws Exception {
        AppDriver app = new AppDriver();
        String me = Jobs.loggedIn(app, "gj");
        OtherUser a = OtherUser.register("ga");
        // An empty member list, so the user is not in the group before joining.
        String gid = JSON.parseObject(a.query("bx:group", "create_group_v2",
                "{\"group_name\":\"Club\",\"members\":[]}")).getString("gid");
        // The token query returns a ready URL parameter, appended after "?" to the download host
        // to form the scanned text.
        String param = JSON.parseObject(a.query("bx:group_token", "get_group_qrcode_token_v2",
                "{\"gid\":\"" + gid + "\"}")).getString("url_parameter");
        Jobs.scan(app, HostManager.getInstance().getpDownload() + "?" + param);
        // The join screen must both open and show the group's name before its button is pressed.
        assertTrue(app.until(() -> app.current() instanceof EnterGroupActivity && Jobs.shows(app, "Club"), 10_000));
        app.click(R.id.enter_group_btn);
        assertTrue(app.until(() -> app.current() instanceof ChatGroupActivity, 10_000));
        // Confirmed on the server as the creator sees it, not only by the chat screen opening.
        assertTrue(a.query("bx:group", "get_members_v3", "{\"gid\":\"" + gid + "\"}").contains(me));
        a.close();
    }
}
