package com.galvatra.mliao.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.widget.QRCodeView;
import com.galvatra.mliao.xmpp.XmppService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/** What the job tests share: a logged-in user on the main screen, friends, and finding and clicking on screens. */
public final class Jobs {
    private Jobs() {
    }

    /** Registers a user named from the prefix; the app ends on MainActivity, online. Its jid. */
    public static String loggedIn(AppDriver app, String prefix) {
        // as on a device: the running app's task is on top (message notices ask) and sounds play
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, MainActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        app.launch();
        String name = prefix + System.nanoTime() % 10_000_000;
        app.registerUser(name, "secret12");
        if (!(app.launch() instanceof MainActivity) || !app.until(() -> {
            XmppService xmpp = app.service(XmppService.class);
            XMPPTCPConnection c = xmpp == null ? null : ReflectionHelpers.getField(xmpp, "mConnection");
            return c != null && c.isAuthenticated();
        }, 20_000)) {
            throw new IllegalStateException("not logged in on the main screen");
        }
        return name + "@mc";
    }

    /** Makes the others the user's friends; waits until the app has them with their profiles. */
    public static void befriend(AppDriver app, String me, OtherUser... others) throws Exception {
        for (OtherUser other : others) {
            other.befriend(me);
            if (!app.until(() -> FriendSql.isBothFriend(me, other.jid) && UserSql.isExist(other.jid), 20_000)) {
                throw new IllegalStateException(other.jid + " did not become a friend");
            }
        }
    }

    /** Clicks the row around the text's n-th appearance on the screen (its clickable view or list item). */
    public static void clickRow(AppDriver app, String text, int n) {
        List<View> found = new ArrayList<>();
        find(app.current().getWindow().getDecorView(), v -> v instanceof TextView
                && text.equals(((TextView) v).getText().toString()), found);
        View view = found.size() > n ? found.get(n) : null;
        while (view != null && !view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new IllegalStateException("no row \"" + text + "\" on " + app.current());
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        app.settle();
    }

    public static void clickRow(AppDriver app, String text) {
        clickRow(app, text, 0);
    }

    /** Clicks the view described (contentDescription) so. */
    public static void clickDescribed(AppDriver app, String description) {
        ArrayList<View> found = new ArrayList<>();
        app.current().getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        app.step();
    }

    /** Whether some text on the current screen contains the text. */
    public static boolean shows(AppDriver app, String text) {
        List<View> found = new ArrayList<>();
        find(app.current().getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().contains(text), found);
        return !found.isEmpty();
    }

    private static void find(View view, Predicate<View> match, List<View> found) {
        if (match.test(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    /** Clicks the right-hand button of the current screen's title bar (a TitleLayout). */
    public static void clickTitleRight(AppDriver app, int titleId) {
        ((View) ReflectionHelpers.getField(app.current().findViewById(titleId), "mRightView")).performClick();
        app.settle();
    }

    /** Hands the finished screen's result to the one that started it for a result, as the system does. */
    public static void returnResult(AppDriver app, Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        app.settle();
    }

    /** Runs the app until the other user has received a matching stanza (10 s at most); it, or null. */
    public static Stanza await(AppDriver app, OtherUser user, Predicate<Stanza> match) {
        Stanza[] got = new Stanza[1];
        app.until(() -> (got[0] = user.poll(match)) != null, 10_000);
        return got[0];
    }

    /** Opens the scanner from the chat list's menu; its camera then sees the text's QR code (an NV21 frame). */
    public static void scan(AppDriver app, String text) throws Exception {
        app.click(R.id.btn_menu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.scan_it_layout).performClick();
        app.settle();
        QRCodeView view = app.current().findViewById(R.id.scan_zxing_view);
        Camera camera = ReflectionHelpers.getField(view, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) - 40;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                frame[(y + 20) * size.width + x + 20] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        view.onPreviewFrame(frame, camera);
    }
}
