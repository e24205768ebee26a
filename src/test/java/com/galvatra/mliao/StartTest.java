/*
 * Launches a fresh install, expects WelcomeActivity, then clicks the view showing "Log in" and
 * expects LoginActivity on top.
 */
package com.galvatra.mliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.ui.activity.LoginActivity;
import com.galvatra.mliao.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start as the README runs it, for a new install. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void newInstallReachesLoginScreen() {
        AppDriver app = new AppDriver();
        assertEquals(WelcomeActivity.class, app.launch().getClass());
        // clickText runs only one step; settle lets the started login screen come up.
        app.clickText("Log in");
        assertTrue(app.settle() instanceof LoginActivity);
    }
}
