/*
 * Tests a group that the user comes to own. Another member creates it with the user in it and
 * hands ownership over, and its events bring it into the chat list. Each setting is changed on the
 * group's settings screen. The result is checked on the server through that member's queries, or
 * in the local group tables. The settings activity is kept across the steps, so later waits can
 * tell when the test is back on it. After ownership is handed back, the test opens settings again
 * from the chat and leaves the group.
 */
package com.galvatra.mliao.jobs.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.util.BurnTimeUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;

/**
 * A group another member made and handed to the user (its events bring it into the chat list),
 * run from its settings: keep, name, own nickname, burn time, add, view and remove members, an
 * announcement, the QR code someone joins by, handing the group over, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class GroupOwnerTest {
    @Test
    public void ownerRunsTheGroupFromItsSettings() throws Exception {
        AppDriver app = new AppDriver();
        String me = Jobs.loggedIn(app, "go");
        OtherUser a = OtherUser.register("ga");
        OtherUser b = OtherUser.register("gb");
        OtherUser c = OtherUser.register("gc");
        OtherUser d = OtherUser.register("gd");
        Jobs.befriend(app, me, b);
        Jobs.befriend(app, me, d);
        // The creator lists only the user as a member, and then hands ownership to the user.
        String gid = JSON.parseObject(a.query("bx:group", "create_group_v2",
                "{\"group_name\":\"Crew\",\"members\":[\"" + me + "\"]}")).getString("gid");
        a.query("bx:group", "transfer_owner", "{\"gid\":\"" + gid + "\",\"new_owner\":\"" + me + "\"}");
        // Waits until the local group table has the group at its "@mc" address with the user as
        // owner, and the chat list shows its name.
        assertTrue(app.until(() -> GroupSql.queryGroup(gid + "@mc") != null
                && me.equals(GroupSql.queryGroup(gid + "@mc").getOwnerJid()) && Jobs.shows(app, "Crew"), 15_000));
        Jobs.clickRow(app, "Crew");
        Jobs.clickTitleRight(app, R.id.new_chat_title);
        // Kept so the add-members step can check that it is back on this same screen.
        Activity settings = app.current();

        CompoundButton keep = settings.findViewById(R.id.sbtn_save);
        keep.performClick();
        app.until(() -> false, 2_000);
        assertTrue(keep.isChecked()); // a refused keep_group turns it back
        edit(app, settings, "Group name", "Renamed");
        edit(app, settings, "My nickname in this group", "Boss");
        assertTrue(app.until(() -> "Renamed".equals(info(a, gid).getString("group_name"))
                && members(a, gid).contains("Boss"), 10_000));
        // Opens the burn-time dialog with its wheel.
        app.click(R.id.setting_group_burn);
        Dialog burn = ShadowDialog.getLatestDialog();
        View wheel = burn.findViewById(R.id.msg_func_burn_wheel);
        long t = SystemClock.uptimeMillis();
        // A tap at 70% of the wheel's height is below its middle, so it picks an entry other than
        // the current one; the positive burn_time checked below depends on it.
        float below = wheel.getHeight() * 0.7f;
        // The down and up events share a time and a point, so the wheel sees a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, below, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, below, 0));
        burn.findViewById(R.id.tv_group_burn_confirm).performClick();
        // Read right after confirming, so this is the label the screen set by itself; it is then
        // compared with the text form of the value the server stored.
        String shown = ((TextView) settings.findViewById(R.id.setting_group_burn)).getText().toString();
        assertTrue(app.until(() -> info(a, gid).getLongValue("burn_time") > 0, 10_000));
        assertEquals(BurnTimeUtils.burnTimeToText(info(a, gid).getLongValue("burn_time")), shown);

        // The add screen is for picking contacts: d is picked, then a search narrows the list, and
        // b is picked from the filtered list.
        settings.findViewById(R.id.item_members_add).performClick();
        app.settle();
        Jobs.clickRow(app, d.name);
        ((EditText) app.current().findViewById(R.id.et_search)).setText("gb"); // a pick made before a search stays
        app.settle();
        Jobs.clickRow(app, b.name);
        Jobs.clickTitleRight(app, R.id.contacts_title);
        // The members are checked in the local member table, and only once the add screen has
        // closed back onto the saved settings activity.
        assertTrue(app.until(() -> GroupMemberSql.contains(gid, b.jid) && GroupMemberSql.contains(gid, d.jid)
                && app.current() == settings, 10_000));
        // The full member list must show both the new member b and the creator a.
        Jobs.clickRow(app, "All members");
        assertTrue(Jobs.shows(app, b.name) && Jobs.shows(app, a.name));
        back(app);
        // The delete screen removes b; the server's member list must then drop b's jid.
        settings.findViewById(R.id.item_members_delete).performClick();
        app.settle();
        Jobs.clickRow(app, b.name);
        Jobs.clickTitleRight(app, R.id.member_manage_title);
        assertTrue(app.until(() -> !members(a, gid).contains(b.jid), 10_000));

        Jobs.clickRow(app, "Group notices");
        // The title's right button opens a blank notice editor; the second title button publishes
        // it.
        Jobs.clickTitleRight(app, R.id.group_notice_title);
        ((EditText) app.current().findViewById(R.id.group_edit_title)).setText("Meeting");
        ((EditText) app.current().findViewById(R.id.group_edit_content)).setText("Friday at ten");
        Jobs.clickTitleRight(app, R.id.group_notice_edit_title);
        // Reads the group's notices straight over HTTP; the entry must hold its content and the
        // user's jid as author.
        String notices = OtherUser.get("https://im.chatapi.example:15001/group_notice/list?group_id=" + gid).toJSONString();
        assertTrue(notices, notices.contains("Friday at ten") && notices.contains(me));
        back(app); // in again: the list is read when the screen opens
        Jobs.clickRow(app, "Group notices");
        assertTrue(app.until(() -> Jobs.shows(app, "Meeting"), 10_000));
        // The notice's row opens its detail, which shows the content.
        Jobs.clickRow(app, "Meeting");
        assertTrue(Jobs.shows(app, "Friday at ten"));
        // Two steps back: from the notice list, then from the group settings' child screen.
        back(app);
        back(app);

        Jobs.clickRow(app, "Group QR code");
        ImageView qr = app.current().findViewById(R.id.qrcode_img);
        // The QR image is set later, so this waits until the drawable is a bitmap before decoding
        // it.
        assertTrue(app.until(() -> qr.getDrawable() instanceof BitmapDrawable, 10_000));
        String url = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // The text after "value=" is Base64 of a JSON object whose "token" lets c join; split
        // throws if the text has no "value=".
        String token = JSON.parseObject(new String(Base64.getDecoder().decode(url.split("value=")[1]), "UTF-8")).getString("token");
        c.query("bx:group", "add_members_by_qrcode", "{\"token\":\"" + token + "\"}");
        // C's join reaches the user only as an event, so the local member table is polled for c.
        assertTrue(app.until(() -> GroupMemberSql.contains(gid, c.jid), 10_000)); // the joined event
        back(app);

        // Handing the group to a needs a confirming alert. The wait then needs both the server
        // owner to become a and the settings screen to finish.
        Jobs.clickRow(app, settings.getString(R.string.group_transfer));
        Jobs.clickRow(app, a.name);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.until(() -> a.jid.equals(info(a, gid).getString("owner")) && settings.isFinishing(), 10_000));
        // The old settings screen has finished, so settings are opened again from the chat's
        // title.
        Jobs.clickTitleRight(app, R.id.new_chat_title);
        Jobs.clickRow(app, "Leave the group");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        // Leaving ends on the main screen, and the server no longer lists the user among the
        // members.
        assertTrue(app.until(() -> app.current() instanceof MainActivity, 10_000));
        assertFalse(members(a, gid).contains(me));
        a.close();
        b.close();
        c.close();
        d.close();
    }

    /** Opens the settings row's edit screen, types, saves and hands the result back. */
    private static void edit(AppDriver app, Activity settings, String row, String text) {
        Jobs.clickRow(app, row);
        // Taken before typing, so this edit screen's result can be handed back to the settings
        // activity.
        Activity edit = app.current();
        ((EditText) edit.findViewById(R.id.edit_text_edit)).setText(text);
        Jobs.clickRow(app, "Save");
        Jobs.returnResult(app, settings, edit);
    }

    /**
     * Finishes the top screen and steps once so the one below it resumes.
     */
    private static void back(AppDriver app) {
        app.current().finish();
        app.step();
    }

    private static JSONObject info(OtherUser user, String gid) {
        return JSON.parseObject(groupQuery(user, gid, "get_group_information_v2"));
    }

    private static String members(OtherUser user, String gid) {
        return groupQuery(user, gid, "get_members_v3");
    }

    /**
     * Wraps checked exceptions in IllegalStateException, so callers such as the conditions passed
     * to until need no throws clause.
     */
    private static String groupQuery(OtherUser user, String gid, String query) {
        try {
            return user.query("bx:group", query, "{\"gid\":\"" + gid + "\"}");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies the pixels row by row (stride equals width) into one int array. It reads them as
     * luminance, binarises them and decodes them with ZXing's QR reader, returning the encoded
     * text; ZXing throws if no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
