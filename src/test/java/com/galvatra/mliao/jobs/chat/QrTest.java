package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.jobs.Jobs;
import com.galvatra.mliao.ui.activity.AuthorizedLoginActivity;
import com.galvatra.mliao.ui.activity.ScanActivity;
import com.galvatra.mliao.ui.activity.UserInfoActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** My QR card names me; scanning another user's card opens their profile, a web login code is authorized. */
@RunWith(RobolectricTestRunner.class)
public class QrTest {
    @Test
    public void myCardAndScanAUser() throws Exception {
        TwoUsers t = new TwoUsers();
        t.app.click(R.id.btn_menu);
        t.clickInPopup(R.id.add_friend_layout);
        t.app.click(R.id.business_card);
        Bitmap card = ((BitmapDrawable) ((ImageView) t.app.current().findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
        int[] pixels = new int[card.getWidth() * card.getHeight()];
        card.getPixels(pixels, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(card.getWidth(), card.getHeight(), pixels)))).getText();
        String json = new String(org.jivesoftware.smack.util.stringencoder.Base64.decode(text.split("value=")[1]), "UTF-8");
        assertTrue(json, json.contains(t.me));

        // the camera sees the other user's card, as the same screen shows it on their phone
        scan(t, text.split("value=")[0] + "value=" + org.jivesoftware.smack.util.stringencoder.Base64.encode(
                json.replace(t.me, t.other.jid)));
        assertTrue(t.app.until(() -> t.app.current() instanceof UserInfoActivity, 10_000));
        // a web page's login code: the app gets a grant token from the server and hands it to the page
        scan(t, "https://uat.scanlogin.example:8081/login?session=42");
        assertTrue(t.app.until(() -> t.app.current() instanceof AuthorizedLoginActivity, 15_000));
        Activity authorize = t.app.current();
        t.app.click(R.id.authorized_login_confirm);
        assertTrue(t.app.until(authorize::isFinishing, 15_000));
        assertEquals(t.app.current().getString(R.string.authorized_login_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Codes the app does not take are refused as invalid: plain text that only mentions a group
     * code's number, and an account page outside the app's web host (it is not given the user's jid).
     */
    @Test
    public void unknownCodesAreRefused() throws Exception {
        AppDriver app = new AppDriver();
        Jobs.loggedIn(app, "qp");
        for (String code : new String[]{"Order 1002 is ready",
                "{\"class\":\"activity\",\"data\":{\"url\":\"https://pages.elsewhere.example/club?id=1\"}}"}) {
            Jobs.scan(app, code);
            app.settle();
            assertTrue(code, app.current() instanceof ScanActivity);
            Dialog refused = ShadowDialog.getLatestDialog();
            assertTrue(refused != null && refused.isShowing());
            refused.dismiss();
            app.current().finish();
            app.step();
        }
    }

    private static void scan(TwoUsers t, String code) throws Exception {
        t.toMain();
        Jobs.scan(t.app, code);
    }
}
