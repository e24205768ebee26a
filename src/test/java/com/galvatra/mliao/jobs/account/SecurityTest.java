/*
 * Tests Account security under Me. openSecurity logs in as an account made on the server, with no
 * app registration: it saves the account's jid and auto-login token as the login record before
 * relaunching. bind types a phone number, requests a code, reads the logged "bind" code and
 * confirms. The phone tests compare the number shown with the server's "86_"-prefixed record. The
 * device test adds a second login over a bare XMPP stream, then deletes it from the app's device
 * list.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.ui.activity.AccountSecurityActivity;
import com.galvatra.mliao.ui.activity.BindPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Me, Account security: binding and replacing the phone, the logged-in devices and kicking one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SecurityTest {
    private final AppDriver app = new AppDriver();

    /** Logs in with the token of a new account, as after its registration, and opens Account security. */
    private void openSecurity(JSONObject token) {
        // The first launch only brings the app up.
        LoginInfoSql.delete(); // the database session outlives a test method
        app.launch();
        // The login record must be saved before the second launch so that launch starts logged in.
        LoginInfoSql.save(token.getString("jid"), token.getString("auto_login_token"));
        app.launch();
        app.click(R.id.main_tab_mine);
        Screens.tap(app, "Account security");
        app.settle();
    }

    private void bind(String phone) throws Exception {
        Screens.type(app, R.id.replace_phone_edit, phone);
        // The code has to be sent before Server.smsCode can find it in codes.log.
        app.click(R.id.replace_phone_code_send);
        Screens.type(app, R.id.replace_phone_code_edit, Server.smsCode(phone, "bind"));
        app.click(R.id.replace_phone_confirm);
    }

    private String shown(int textId) {
        return ((TextView) app.current().findViewById(textId)).getText().toString();
    }

    @Test
    public void bindAndReplacePhone() throws Exception {
        // Six digits of nanoTime keep the name apart from accounts left by earlier runs.
        String name = "bp" + System.nanoTime() % 1_000_000 + "x";
        openSecurity(Server.nameAccount(name));
        String phone = Server.newPhone();
        Screens.tap(app, "Phone");
        app.settle();
        bind(phone);
        assertTrue(app.until(() -> app.current() instanceof AccountSecurityActivity, 15_000));
        // Both the screen and the server store the number with the "86_" country prefix.
        assertEquals("86_" + phone, shown(R.id.security_bind_num));
        assertEquals("86_" + phone, Server.user(name).getString("phone"));

        String other = Server.newPhone();
        Screens.tap(app, "Phone");
        app.settle();
        app.clickText("Replace the phone number");
        app.settle();
        bind(other);
        // Replacing the number ends on BindPhoneActivity, which shows the new number, and not on
        // Account security.
        assertTrue(app.until(() -> app.current() instanceof BindPhoneActivity, 15_000));
        assertTrue(shown(R.id.bind_phone).endsWith(other));
        assertEquals("86_" + other, Server.user(name).getString("phone"));
    }

    @Test
    public void listDevicesAndKickOne() throws Exception {
        String name = "dv" + System.nanoTime() % 1_000_000 + "x";
        JSONObject token = Server.nameAccount(name);
        // Closing the socket ends the stream. The test still expects "Other PC" to stay listed.
        try (Server.Device device = new Server.Device()) {
            device.login(name, "Other PC");
        }
        openSecurity(token);
        app.click(R.id.login_management);
        assertTrue(app.until(() -> Screens.find(app.current().getWindow().getDecorView(), "Other PC") != null, 15_000));
        Screens.longPress(app, "Other PC");
        // Screens.tap looks in the latest shown dialog first, which here is the menu opened by the
        // long press.
        Screens.tap(app, app.current().getString(R.string.delete));
        assertTrue(Screens.toasted(app, R.string.toastUtils_del_device_suc));
        assertTrue(app.until(() -> Screens.find(app.current().getWindow().getDecorView(), "Other PC") == null, 15_000));
        // Once "Other PC" is removed, the server lists exactly one device for the account.
        assertEquals(1, Server.user(name).getJSONArray("devices").size());
    }
}
