/*
 * Each test clears the stored login, launches the app and taps Log in; server helpers create the
 * account beforehand. Three paths must reach MainActivity with the login stored as name@mc: phone
 * then password, user ID then password, and phone then an SMS code read from the server. A wrong
 * password must show an error toast, stay on the password screen and store nothing.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.ui.activity.LoginPhonePswActivity;
import com.galvatra.mliao.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in from the login screen: by phone and password, by user ID, by SMS code; a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit creates a new test instance, and so a new driver, for each test method.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void openLogin() {
        LoginInfoSql.delete(); // the database session outlives a test method
        app.launch();
        app.clickText("Log in");
        app.settle();
    }

    /** A phone account with the password secret12, its number typed on the phone login. */
    private String phoneLogin() throws Exception {
        // A fresh number on each call, so a new account can be created for it.
        String phone = Server.newPhone();
        Server.phoneAccount(phone);
        app.click(R.id.login_phone);
        app.settle();
        Screens.type(app, R.id.input_phone_edit, phone);
        app.click(R.id.input_phone_next_step);
        app.settle();
        return phone;
    }

    /**
     * Waits up to 15 s for the main screen, then checks that the stored login belongs to the
     * expected user.
     */
    private void assertLoggedInAs(String name) {
        assertTrue(app.until(() -> app.current() instanceof MainActivity, 15_000));
        assertEquals(name + "@mc", LoginInfoSql.query().getUserJid());
    }

    @Test
    public void logInByPhoneAndPassword() throws Exception {
        String phone = phoneLogin();
        Screens.type(app, R.id.login_psw_input, "secret12");
        app.click(R.id.login_psw_login);
        // The login is stored under the account's user name, so the name is looked up on the
        // server from the phone number.
        assertLoggedInAs(Server.nameOfPhone(phone));
    }

    @Test
    public void logInByUserId() throws Exception {
        // nanoTime modulo 1,000,000 keeps the name short while still varying from run to run.
        String name = "lu" + System.nanoTime() % 1_000_000 + "x";
        Server.nameAccount(name);
        app.click(R.id.login_user_id);
        app.settle();
        Screens.type(app, R.id.login_user_edit, name);
        Screens.type(app, R.id.login_user_psw, "secret12");
        app.click(R.id.login_user_login);
        assertLoggedInAs(name);
    }

    @Test
    public void logInBySmsCode() throws Exception {
        String phone = phoneLogin();
        app.click(R.id.login_psw_code);
        app.settle();
        // Asks for a code so that the server issues one for the login purpose, which smsCode then
        // reads back.
        app.click(R.id.input_code_resend);
        Screens.type(app, R.id.input_code_edit, Server.smsCode(phone, "login"));
        app.click(R.id.input_code_verify);
        assertLoggedInAs(Server.nameOfPhone(phone));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        phoneLogin();
        // secret13 differs by one character from the account's password, secret12.
        Screens.type(app, R.id.login_psw_input, "secret13");
        app.click(R.id.login_psw_login);
        assertTrue(Screens.toasted(app, R.string.toast_utils_password_err));
        assertTrue(app.current() instanceof LoginPhonePswActivity);
        // A refused login leaves no stored login behind.
        assertNull(LoginInfoSql.query());
    }
}
