/*
 * Before each test, a fresh user opens Help and about from the Me tab. One test checks the version
 * tip and that the user agreement opens a WebView on the server's notice page. The other submits
 * feedback: first empty, which is refused, then with text, which must appear among the server's
 * opinion reports.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.HelpActivity;
import com.galvatra.mliao.ui.activity.UpOpinionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Me, Help and about: the version state, the user agreement page, feedback (not empty). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HelpTest {
    private final AppDriver app = new AppDriver();
    private String name;

    @Before
    public void openHelp() {
        name = Screens.onMeTab(app);
        Screens.tap(app, "Help and about");
        // settle returns the screen now in front, and it must be the help screen.
        assertTrue(app.settle() instanceof HelpActivity);
    }

    @Test
    public void latestVersionAndUserAgreement() {
        assertEquals(app.current().getString(R.string.latest_version),
                ((TextView) app.current().findViewById(R.id.version_tip)).getText().toString());
        app.click(R.id.help_user_agreement);
        app.settle();
        WebView page = app.current().findViewById(R.id.user_agreement);
        // The last URL the WebView loaded shows which page the agreement link opens.
        assertEquals("http://im.service.example:5280/user_notice", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void sendFeedback() throws Exception {
        app.click(R.id.help_feedback);
        app.settle();
        // An empty submit shows a toast asking for content and stays on the feedback screen.
        Screens.tap(app, app.current().getString(R.string.submit));
        assertTrue(Screens.toasted(app, R.string.please_enter_the_content));
        assertTrue(app.current() instanceof UpOpinionActivity);
        // Adding the user name makes the text unique, so finding it in the reports proves that
        // this submission reached the server.
        Screens.type(app, R.id.up_opinion_content, "Works well " + name);
        Screens.tap(app, app.current().getString(R.string.submit));
        assertTrue(Screens.toasted(app, R.string.submitted_successfully));
        // A successful submit closes the feedback screen and goes back to Help.
        assertTrue(app.current() instanceof HelpActivity);
        assertTrue(Server.reports("opinion").contains("Works well " + name));
    }
}
