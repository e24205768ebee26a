package com.galvatra.mliao;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): launches the app from its manifest under Robolectric against the
 * server stand-in, prints the class of the screen it reaches and saves a picture of it to
 * target/start.png. With -Dstart.user=NAME (and -Dstart.password) it first registers that user by
 * name, as the registration screen does, and starts again logged in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        String user = System.getProperty("start.user", "");
        Activity screen = app.launch();
        if (!user.isEmpty()) {
            app.registerUser(user, System.getProperty("start.password", "secret12"));
            screen = app.launch();
        }
        File picture = app.screenshot(new File("target/start.png"));
        System.out.println("SCREEN " + screen.getClass().getName() + " (picture: " + picture + ")");
    }
}
