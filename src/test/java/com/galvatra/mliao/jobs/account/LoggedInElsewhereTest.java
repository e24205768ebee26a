/*
 * Logs in a fresh user and waits until the XMPP connection is authenticated. Then a second device
 * logs into the same account through the server. The app must return to the login screen, show the
 * replace-login toast and clear the stored login.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.ui.activity.LoginActivity;
import com.galvatra.mliao.xmpp.XmppService;
import com.galvatra.mliao.xmpp.proxy.ResultCode;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A login of the account on another device ends the session here: back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoggedInElsewhereTest {
    @Test
    public void loginElsewhereLogsOut() throws Exception {
        AppDriver app = new AppDriver();
        String name = Screens.onMeTab(app);
        // The connection is read from the service's private field. Waiting for it to be
        // authenticated ensures there is a live session for the other login to replace.
        assertTrue(app.until(() -> {
            XmppService xmpp = app.service(XmppService.class);
            XMPPTCPConnection connection = xmpp == null ? null : ReflectionHelpers.getField(xmpp, "mConnection");
            return connection != null && connection.isAuthenticated();
        }, 15_000));
        // try-with-resources closes the other device's session when the block ends, whether or not
        // the wait succeeded.
        try (Server.Device device = new Server.Device()) {
            device.login(name, "Other PC");
            assertTrue(app.until(() -> app.current() instanceof LoginActivity, 15_000));
        }
        // The toast text is compared with the ResultCode constant itself.
        assertEquals(ResultCode.REPLACE_LOGIN, ShadowToast.getTextOfLatestToast());
        assertNull(LoginInfoSql.query());
    }
}
