package com.galvatra.mliao.jobs.official;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.ui.activity.ChatServiceActivity;
import com.galvatra.mliao.ui.activity.GalvatraActivity;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.ui.crm.BindAccountActivity;
import com.galvatra.mliao.ui.crm.CrmOrderActivity;
import com.galvatra.mliao.ui.crm.WebViewActivity;
import com.galvatra.mliao.xmpp.extension.OrderExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Official accounts: CRM accounts bound by scanning their codes (an order account, whose orders
 * arrive as messages, and an MM account with its H5 page) and an activity page's subscription
 * (made through the page's script bridge, opening the service chat).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class OfficialAccountsTest {
    @Test
    public void boundAndSubscribedAccountsAreListedAndOpened() throws Exception {
        AppDriver app = new AppDriver();
        String me = Jobs.loggedIn(app, "oc");
        bind(app, "1", "shop42");
        bind(app, "2", "mall7");
        OtherUser shop = OtherUser.register("shop"); // the CRM's side, which sends orders as messages
        OrderExtension order = new OrderExtension();
        order.setOrder("{\"id\":\"o" + shop.name + "\",\"jid\":\"" + me + "\",\"title\":\"Order 1001\",\"sender\":\"shop42\"}");
        shop.send(me, "17", order, false);
        String page = "https://web.messenger.example:8081/club?id=bl7";
        Jobs.scan(app, "{\"id\":\"bl7\",\"class\":\"activity\",\"data\":{\"url\":\"" + page + "\",\"name\":\"Club\"}}");
        assertTrue(app.until(() -> app.current() instanceof GalvatraActivity, 10_000));
        GalvatraActivity galvatra = (GalvatraActivity) app.current();
        WebView web = galvatra.findViewById(R.id.web_view);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "&jid="));
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded, null);
        galvatra.focusMobile("club7"); // what the page's script calls to follow
        assertTrue(app.until(galvatra::isFinishing, 10_000));

        app.click(R.id.main_tab_friends);
        Jobs.clickRow(app, "Official accounts");
        assertTrue(app.until(() -> Jobs.shows(app, "Orders(shop42)") && Jobs.shows(app, "club7"), 10_000));
        Jobs.clickRow(app, "Orders(shop42)");
        assertTrue(app.current() instanceof CrmOrderActivity && app.until(() -> Jobs.shows(app, "Order 1001"), 10_000));
        app.current().finish();
        app.step();
        Jobs.clickRow(app, "Service messages", 1); // the MM account, under its section header
        assertTrue(app.current() instanceof WebViewActivity);
        app.current().finish();
        app.step();
        Jobs.clickRow(app, "club7");
        assertTrue(app.current() instanceof ChatServiceActivity);
        shop.close();
    }

    /** Scans the account's code and confirms the binding. */
    private static void bind(AppDriver app, String kind, String account) throws Exception {
        Jobs.scan(app, "{\"class\":\"" + kind + "\",\"signature\":\"s" + account + "\",\"data\":{\"account\":\""
                + account + "\",\"access_url\":\"https://web.messenger.example:8081/" + account + "\"}}");
        assertTrue(app.until(() -> app.current() instanceof BindAccountActivity, 10_000));
        app.click(R.id.btn_bind);
        assertTrue(app.until(() -> app.current() instanceof MainActivity, 10_000));
    }
}
