/*
 * Tests the Settings screen under Me. Before each test a new logged-in user is opened on Settings,
 * and its name is kept for server checks. The tests cover the message-alert switch, the general
 * setting that shows the calls tab, choosing the Chinese language and logging out. Each checks the
 * screen, local storage, the XmppService or the server's saved state.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.keeper.LanguageKeeper;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.ui.activity.LoginActivity;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.xmpp.XmppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Me, Settings: message alerts, general settings, language, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsTest {
    private final AppDriver app = new AppDriver();
    /**
     * Set in openSettings so tests can look the user up with Server.user.
     */
    private String name;

    @Before
    public void openSettings() {
        name = Screens.onMeTab(app);
        Screens.tap(app, "Settings");
        app.settle();
    }

    @Test
    public void turnOffMessageAlerts() throws Exception {
        app.click(R.id.setting_news);
        app.settle();
        app.click(R.id.accept_new_notify);
        assertFalse(((CompoundButton) app.current().findViewById(R.id.accept_new_notify)).isChecked());
        // Server.user throws a checked exception and takes 1.5 s per read. Any failure, such as no
        // "push" object yet, counts as not yet saved and is retried.
        assertTrue(app.until(() -> {
            try {
                // set_privacy is stored as JSON text, so it is matched as a substring.
                return Server.user(name).getJSONObject("push").getString("set_privacy").contains("\"open\":\"false\"");
            } catch (Exception e) {
                return false;
            }
        }, 15_000));
    }

    @Test
    public void generalSettingShowsCallsTab() {
        app.click(R.id.setting_common);
        app.settle();
        app.click(R.id.commont_switch);
        // Two back presses leave the general settings and then Settings, returning to
        // MainActivity.
        app.current().onBackPressed();
        app.step();
        app.current().onBackPressed();
        app.step();
        assertTrue(app.current() instanceof MainActivity);
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.main_tab_recent_calls).getVisibility());
    }

    @Test
    public void chooseLanguage() {
        app.click(R.id.setting_common);
        app.settle();
        Screens.tap(app, "Language");
        app.settle();
        app.click(R.id.set_language_cn);
        app.clickText("Save");
        // Both conditions are awaited: MainActivity must be current and XmppService must be
        // running again.
        assertTrue(app.until(() -> app.current() instanceof MainActivity && app.service(XmppService.class) != null, 15_000));
        assertEquals("CN", new LanguageKeeper(app.current()).getLanguage());
        // The "CN" setting must also change the locale of the current screen's resources to
        // Chinese.
        assertEquals("zh", app.current().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void logOut() {
        app.click(R.id.setting_login_out);
        // settle returns the activity that is current once the app is idle.
        assertTrue(app.settle() instanceof LoginActivity);
        assertNull(LoginInfoSql.query());
        assertNull(app.service(XmppService.class));
        // With the login record gone, a new launch stops at the login screen.
        assertTrue(app.launch() instanceof LoginActivity);
    }
}
