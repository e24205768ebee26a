/*
 * Tests profile editing on the Me tab. Each test starts from a new account that Screens.onMeTab
 * registers, logs in and leaves on the Me tab. The test drives the screens through AppDriver, then
 * reads the account back with Server.user to check what was saved.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.EditMyInfoActivity;
import com.galvatra.mliao.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Me: the nickname, and the user ID (set once, not one taken), saved on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfileTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void changeNickname() throws Exception {
        String name = Screens.onMeTab(app);
        Screens.tap(app, "Nickname");
        app.settle();
        Screens.type(app, R.id.edit_text_edit, "Ann Lee");
        app.clickText("Save");
        // The save has gone through once the edit screen has closed and MainActivity is current
        // again.
        assertTrue(app.until(() -> app.current() instanceof MainActivity, 15_000));
        assertEquals("Ann Lee", Server.user(name).getString("nickname"));
        // The new nickname must also appear somewhere on the screen now shown, not only on the
        // server.
        assertTrue(app.until(() -> Screens.find(app.current().getWindow().getDecorView(), "Ann Lee") != null, 5_000));
    }

    @Test
    public void setUserIdNotTaken() throws Exception {
        // Server state outlives test runs, so the name takes six digits of nanoTime between a
        // prefix and a suffix. A nanoTime ending in 123456789 gives "tk456789x".
        String taken = "tk" + System.nanoTime() % 1_000_000 + "x";
        // Registering the name first makes the app's attempt to take it fail.
        Server.nameAccount(taken);
        String name = Screens.onMeTab(app);
        Screens.tap(app, app.current().findViewById(R.id.user_info_head));
        app.settle();
        app.click(R.id.edit_user_name);
        app.settle();
        Screens.type(app, R.id.edit_text_edit, taken);
        app.clickText("Save");
        // After the refusal the editor stays open, so the next value is typed into the same field.
        assertTrue(Screens.toasted(app, R.string.toastUtils_username_exit));

        String id = "id" + System.nanoTime() % 1_000_000 + "x";
        Screens.type(app, R.id.edit_text_edit, id);
        app.clickText("Save");
        // A saved user ID closes the editor and returns to EditMyInfoActivity.
        assertTrue(app.until(() -> app.current() instanceof EditMyInfoActivity, 15_000));
        assertEquals(id, Server.user(name).getString("user_id"));
    }
}
