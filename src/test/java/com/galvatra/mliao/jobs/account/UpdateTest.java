/*
 * Tests the update check at start. The test writes a new APK and a version.json offering version
 * 0.0.2 into the server's state folder. It marks the installed package as 0.0.1, launches, taps
 * Update and waits for the download. It then checks the download byte for byte and checks that the
 * app asks for permission to install.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.util.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** At start an older installed version is offered the new one, downloads it and asks to install it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Test
    public void startOffersAndDownloadsNewVersion() throws Exception {
        // Content that differs on each run keeps a file left by an earlier run from passing the
        // check.
        byte[] apk = ("new build " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        Files.write(new File(Server.DIR, "files/mliao-0.0.2.apk").toPath(), apk);
        // version.json points download_url at the APK written just above.
        Files.write(new File(Server.DIR, "version.json").toPath(), ("{\"new_version\":\"0.0.2\",\"upgrade\":\"2\","
                + "\"description\":\"Fixes\",\"download_url\":\"https://cdn.files.example:9443/riak/mliao-0.0.2.apk\"}")
                .getBytes(StandardCharsets.UTF_8));
        Application context = RuntimeEnvironment.getApplication();
        // the installed build is older (this build names no version, and is offered none)
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.0.1";

        AppDriver app = new AppDriver();
        app.launch();
        Screens.tap(app, "Update");
        File download = new File(PathUtils.UPGRADE_SAVE_DIR, "0.0.2.apk");
        // The length is awaited before the bytes are compared, so a partial download is not read.
        assertTrue(app.until(() -> download.length() == apk.length, 15_000));
        assertArrayEquals(apk, Files.readAllBytes(download.toPath()));
        // One more step lets the install prompt appear after the download ends.
        app.step();
        assertEquals(context.getString(R.string.tip_need_application_install_permission),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
