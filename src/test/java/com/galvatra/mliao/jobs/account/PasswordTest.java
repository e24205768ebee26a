/*
 * Uses the same server helpers as the login tests. The forgotten-password flow goes through phone
 * login and the forget link, then the SMS code issued for the find purpose and a new password
 * typed twice, and finally logs in with that password. The change flow starts from Me and goes to
 * Account security. With the right old password, the app returns to LoginActivity and clears the
 * stored login. With a wrong one, it shows an error toast, stays on the screen, and the server
 * keeps secret12.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.ui.activity.LoginActivity;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.ui.activity.ModifyPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A forgotten password reset by SMS code from the phone login; changing the password in Me. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PasswordTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void forgottenPassword() throws Exception {
        LoginInfoSql.delete(); // the database session outlives a test method
        String phone = Server.newPhone();
        Server.phoneAccount(phone);
        app.launch();
        app.clickText("Log in");
        app.settle();
        app.click(R.id.login_phone);
        app.settle();
        Screens.type(app, R.id.input_phone_edit, phone);
        app.click(R.id.input_phone_next_step);
        app.settle();
        // The forget link opens a second phone entry screen, so the number is typed a second time.
        app.click(R.id.login_psw_forget);
        app.settle();
        Screens.type(app, R.id.input_phone_edit, phone);
        app.click(R.id.input_phone_next_step);
        app.settle();
        Screens.type(app, R.id.input_code_edit, Server.smsCode(phone, "find"));
        app.click(R.id.input_code_verify);
        app.settle();
        Screens.type(app, R.id.set_psw_edit, "newpass34");
        Screens.type(app, R.id.set_psw_again_edit, "newpass34");
        app.click(R.id.set_psw_confirm);
        app.settle();
        // After the reset, the flow lands back on the password login, where the new password is
        // entered.
        Screens.type(app, R.id.login_psw_input, "newpass34");
        app.click(R.id.login_psw_login);
        assertTrue(app.until(() -> app.current() instanceof MainActivity, 15_000));
        // The server's record must now hold the new password for the phone's user name.
        assertEquals("newpass34", Server.user(Server.nameOfPhone(phone)).getString("password"));
    }

    /**
     * Registers a fresh user through onMeTab, whose password is secret12, and submits old as the
     * current password with newpass34 as the new one. The caller checks what follows.
     */
    private String change(String old) {
        String name = Screens.onMeTab(app);
        Screens.tap(app, "Account security");
        app.settle();
        app.click(R.id.change_pwd);
        app.settle();
        Screens.type(app, R.id.modify_password_old, old);
        Screens.type(app, R.id.modify_password_new, "newpass34");
        Screens.type(app, R.id.modify_password_again, "newpass34");
        app.click(R.id.confirm);
        return name;
    }

    @Test
    public void changePassword() throws Exception {
        String name = change("secret12");
        assertTrue(app.until(() -> app.current() instanceof LoginActivity, 15_000));
        assertEquals("newpass34", Server.user(name).getString("password"));
        // A password change logs the user out and leaves no stored login.
        assertNull(LoginInfoSql.query());
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        String name = change("wrong123");
        // The wrong old password is refused with the xmppActionImpl_pwd toast, and the app does
        // not navigate away.
        assertTrue(Screens.toasted(app, R.string.xmppActionImpl_pwd));
        assertTrue(app.current() instanceof ModifyPasswordActivity);
        assertEquals("secret12", Server.user(name).getString("password"));
    }
}
