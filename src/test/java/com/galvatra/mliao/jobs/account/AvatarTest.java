/*
 * Goes from the Me tab to the profile picture editor and chooses Take a picture. The test then
 * acts as the camera: it writes a JPEG to the path the app asked for and returns RESULT_OK. After
 * Save, the app must return to MainActivity, and the server's record for the user must name a
 * small head icon whose file exists in the server's files directory.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.util.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Me, profile: a picture taken with the camera becomes the profile picture, uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    @Test
    public void takeProfilePicture() throws Exception {
        AppDriver app = new AppDriver();
        String name = Screens.onMeTab(app);
        Screens.tap(app, app.current().findViewById(R.id.user_info_head));
        app.settle();
        app.click(R.id.edit_head);
        Screens.tap(app, "Take a picture");
        // the camera writes its picture where it was asked to
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(PathUtils.getCameraTempPicture()));
        // Delivers the capture result to the current screen as the system would. The data intent
        // is null because the app reads the picture from the file.
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        app.settle();
        app.clickText("Save");
        assertTrue(app.until(() -> app.current() instanceof MainActivity, 15_000));
        String head = Server.user(name).getString("head_icon_small");
        // The uploaded file is found by the last path segment of head_icon_small.
        assertTrue(head, new File(Server.DIR, "files/" + head.substring(head.lastIndexOf('/') + 1)).isFile());
    }
}
