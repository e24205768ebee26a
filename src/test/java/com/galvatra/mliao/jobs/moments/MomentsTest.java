/*
 * Exercises moments between the user and one friend, mixing the app's screens with direct HTTP
 * calls to the moment service. The friend's moment is made over HTTP, and the user likes and
 * comments on it in the feed. The user's own photo moment goes through a faked picker result. The
 * friend likes it over HTTP and sends a notice stanza, and the user views it in the notice,
 * own-moments and detail screens. Liking from the detail screen and deleting it are checked on the
 * service.
 */
package com.galvatra.mliao.jobs.moments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.ui.activity.MomentDetailsActivity;
import com.galvatra.mliao.ui.activity.MomentNoticeActivity;
import com.galvatra.mliao.ui.activity.MomentsActivity;
import com.galvatra.mliao.ui.activity.PublishMomentActivity;
import com.galvatra.mliao.ui.activity.UserMomentsActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.jivesoftware.extend.packet.Push;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Moments with a friend: the friend's moment in the feed is liked and commented; the user's own
 * moment with a photo is published, reaches the friend, is liked back (a notice), and is in the
 * user's moments and its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MomentsTest {
    /**
     * Base URL of the moment service; each call appends an endpoint name such as publish, detail,
     * list or thumb.
     */
    private static final String ZONE = "https://zone.chat-service.example:9001/moment/";

    @Test
    public void feedLikesCommentsPublishingAndNotices() throws Exception {
        AppDriver app = new AppDriver();
        String me = Jobs.loggedIn(app, "mm");
        OtherUser a = OtherUser.register("ma");
        Jobs.befriend(app, me, a);
        // The friend's moment is published straight to the service; its id is kept for the detail
        // checks.
        String id = OtherUser.post(ZONE + "publish", "{\"user_id\":\"" + a.name + "\",\"content\":\"sunset\"}")
                .getJSONObject("result").getString("id");
        app.click(R.id.main_tab_finder);
        app.click(R.id.fragment_finder_moments_layout);
        app.settle();
        // The feed activity is kept, since the picker's result is handed back to it later.
        Activity moments = app.current();
        assertTrue(app.until(() -> Jobs.shows(app, "sunset"), 10_000));
        // The row is looked up afresh for each click, since the like can rebuild the list.
        row(app, "sunset").findViewById(R.id.moments_thumb).performClick();
        row(app, "sunset").findViewById(R.id.moments_comment).performClick();
        // The comment button opens a popup window with its own input and send button.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.pop_input)).setText("lovely");
        pop.getContentView().findViewById(R.id.pop_send).performClick();
        // The service stores likes by the user's id without its "@mc" suffix, so that form is
        // searched in thumblist.
        assertTrue(app.until(() -> {
            JSONObject m = get(ZONE + "detail?id=" + id).getJSONObject("result");
            return m.getString("thumblist").contains(me.replace("@mc", "")) && m.getString("commentlist").contains("lovely");
        }, 10_000));
        assertTrue(app.until(() -> Jobs.shows(app, "lovely"), 5_000));
        assertNotNull(Jobs.await(app, a, s -> s.toXML().toString().contains("friend_zone"))); // the author is told

        Jobs.clickRow(app, "Post");
        // The Post row opens the photo picker. The test writes an 8x8 PNG to the cache dir, sets
        // it as the picker's selected photos, finishes the picker and hands its result to the
        // feed.
        Activity picker = app.current();
        assertTrue(picker instanceof BGAPhotoPickerActivity);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "garden.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, chosen));
        picker.finish();
        Jobs.returnResult(app, moments, picker);
        assertTrue(app.current() instanceof PublishMomentActivity);
        ((EditText) app.current().findViewById(R.id.publish_comment_content)).setText("my garden");
        Jobs.clickTitleRight(app, R.id.publish_comment_title);
        // Publishing returns to the feed, where the new text must show.
        assertTrue(app.until(() -> app.current() instanceof MomentsActivity && Jobs.shows(app, "my garden"), 15_000));
        assertNotNull(Jobs.await(app, a, s -> s.toXML().toString().contains("friend_zone")));
        String seen = get(ZONE + "list?time=0&flag=0&user_id=" + a.name).toJSONString();
        assertTrue(seen, seen.contains("my garden") && seen.contains("/riak/")); // the photo was uploaded

        // The target_id narrows the friend's view of the list to the user's moments; the first
        // entry's id is taken.
        String mine = get(ZONE + "list?time=0&flag=0&user_id=" + a.name + "&target_id=" + me.replace("@mc", ""))
                .getJSONArray("result").getJSONObject(0).getString("id");
        // The friend likes over HTTP, then sends a Push stanza of query type "notice" to the user
        // so the feed shows its notice header.
        OtherUser.post(ZONE + "thumb", "{\"do_type\":\"thumb\",\"pub_id\":\"" + mine + "\",\"user_id\":\"" + a.name + "\"}");
        Push notice = new Push("friend_zone", "");
        notice.setQueryType("notice");
        notice.setTo(me);
        a.connection.sendStanza(notice);
        View head = app.current().findViewById(R.id.moment_notice_container);
        // The header appears only once the notice arrives, so the test waits for it to be shown
        // before clicking it.
        assertTrue(app.until(head::isShown, 10_000));
        head.performClick();
        app.settle();
        assertTrue(app.current() instanceof MomentNoticeActivity);
        assertTrue(app.until(() -> Jobs.shows(app, a.name), 10_000));
        app.current().finish();
        app.step();

        // The user's head in the feed opens the user's own moments, and its row opens the moment's
        // detail.
        app.click(R.id.layout_moment_head);
        app.settle();
        assertTrue(app.current() instanceof UserMomentsActivity);
        assertTrue(app.until(() -> Jobs.shows(app, "my garden"), 10_000));
        Jobs.clickRow(app, "my garden");
        assertTrue(app.current() instanceof MomentDetailsActivity);
        assertTrue(app.until(() -> Jobs.shows(app, "my garden"), 10_000));
        app.current().findViewById(R.id.moments_thumb).performClick(); // liked from its detail
        assertTrue(app.until(() -> get(ZONE + "detail?id=" + mine).getJSONObject("result")
                .getString("thumblist").contains(me.replace("@mc", "")), 10_000));

        // deleting asks first; the moment is gone only once the user confirms
        app.current().findViewById(R.id.moments_delete).performClick();
        app.settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        // Before confirming, the moment still exists on the service.
        assertNotNull(get(ZONE + "detail?id=" + mine).get("result"));
        ((android.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A deleted moment's detail has a null result.
        assertTrue(app.until(() -> get(ZONE + "detail?id=" + mine).get("result") == null, 10_000));
        a.close();
    }

    /**
     * Wraps checked exceptions in IllegalStateException, so the conditions passed to until can
     * call it.
     */
    private static JSONObject get(String url) {
        try {
            return OtherUser.get(url);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The feed row (a child of the list) that shows the text. */
    private static View row(AppDriver app, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains the given text and takes the first, which throws
        // if none matches. It then climbs parents until it reaches the list's direct child.
        app.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
