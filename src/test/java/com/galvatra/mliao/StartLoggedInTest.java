/*
 * Registers a user through AppDriver and relaunches the app, then checks that it lands on
 * MainActivity with five tabs and an authenticated XMPP connection.
 */
package com.galvatra.mliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.xmpp.XmppService;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The start as the README runs it, for a user who is logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartLoggedInTest {
    @Test
    public void loggedInUserReachesMainScreenConnected() {
        AppDriver app = new AppDriver();
        app.launch();
        // The nanoTime suffix makes the name new on each run; registration stores the login token,
        // so the second launch starts logged in.
        app.registerUser("start" + System.nanoTime() % 100000 + "x", "secret12");

        // The cast fails if the relaunch settles on any other screen.
        MainActivity main = (MainActivity) app.launch();
        assertEquals(5, ((RadioGroup) main.findViewById(R.id.main_tab_group)).getChildCount());
        // XmppService may start only after some steps, so a null service keeps the wait going.
        assertTrue(app.until(() -> {
            XmppService xmpp = app.service(XmppService.class);
            if (xmpp == null) {
                return false;
            }
            // Reads the service's private mConnection field by reflection.
            XMPPTCPConnection connection = ReflectionHelpers.getField(xmpp, "mConnection");
            return connection != null && connection.isAuthenticated();
        }, 15_000));
    }
}
