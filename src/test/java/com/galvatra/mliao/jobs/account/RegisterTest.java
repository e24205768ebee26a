/*
 * Tests registration from the login screen. Every test starts with the saved login cleared and the
 * register screen opened. A phone registration types the number, reads the "register" SMS code the
 * server logged and types it or a wrong one. A name registration switches forms and submits the
 * name with the fixed password "secret12". Results are checked against the local login record
 * (LoginInfoSql) and the server's user records.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.ui.activity.VerifyRegisterCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering from the login screen, by phone with the SMS code and by user name; refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void openRegistration() {
        LoginInfoSql.delete(); // the database session outlives a test method
        app.launch();
        app.clickText("Log in");
        app.settle();
        app.click(R.id.login_register);
        app.settle();
    }

    /**
     * Server.smsCode polls codes.log for up to 100 tries 100 ms apart. It returns the newest line
     * for this phone and type, so the code must be requested before it is read.
     */
    private void registerPhone(String phone, boolean rightCode) throws Exception {
        Screens.type(app, R.id.input_phone_edit, phone);
        app.click(R.id.input_phone_next_step);
        app.settle();
        String code = Server.smsCode(phone, "register");
        // The wrong code is "000000", or "111111" when the real code happens to be "000000", so it
        // never matches.
        Screens.type(app, R.id.input_code_edit, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        app.click(R.id.input_code_verify);
    }

    /**
     * The password is the fixed "secret12" that registerByUserName later finds on the server.
     */
    private void registerName(String name) {
        app.click(R.id.register_phone_other_way);
        Screens.type(app, R.id.register_user_id_edit, name);
        Screens.type(app, R.id.register_user_psw_edit, "secret12");
        app.click(R.id.register_user_register);
    }

    @Test
    public void registerByPhone() throws Exception {
        String phone = Server.newPhone();
        registerPhone(phone, true);
        assertTrue(app.until(() -> app.current() instanceof MainActivity, 15_000));
        // The local jid is the server's account name plus "@mc". Server.nameOfPhone finds the
        // account whose phone is stored as "86_" plus the number.
        assertEquals(Server.nameOfPhone(phone) + "@mc", LoginInfoSql.query().getUserJid());
    }

    @Test
    public void registerByUserName() throws Exception {
        String name = "rn" + System.nanoTime() % 1_000_000 + "x";
        registerName(name);
        assertTrue(app.until(() -> app.current() instanceof MainActivity, 15_000));
        assertEquals("secret12", Server.user(name).getString("password"));
        assertEquals(name + "@mc", LoginInfoSql.query().getUserJid());
    }

    @Test
    public void takenNameAndWrongCodeAreRefused() throws Exception {
        String name = "rt" + System.nanoTime() % 1_000_000 + "x";
        Server.nameAccount(name);
        registerName(name);
        // The name was already registered by Server.nameAccount, so the server refuses it and the
        // app shows the "registered" toast.
        assertTrue(Screens.toasted(app, R.string.toast_utils_registered));

        // Switching back to the phone form lets the same test also try a wrong code.
        app.click(R.id.register_user_phone);
        String phone = Server.newPhone();
        registerPhone(phone, false);
        assertTrue(Screens.toasted(app, R.string.toast_utils_code_err));
        // A wrong code keeps the code screen open, and no account gains that phone.
        assertTrue(app.current() instanceof VerifyRegisterCodeActivity);
        assertNull(Server.nameOfPhone(phone));
    }
}
