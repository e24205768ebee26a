/*
 * An uncaught exception on a worker thread reaches the crash handler, which writes one log file
 * into its directory. The next launch should upload that file and then delete the local copy. The
 * test finds the file's name among the server's upload reports and the marker text in the copy the
 * server keeps.
 */
package com.galvatra.mliao.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.AppDriver;
import com.galvatra.mliao.util.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A crash is written to a log, and the next start uploads it to the log service. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    @Test
    public void crashLogIsUploadedAtNextStart() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        String marker = "crash " + System.nanoTime();
        // A separate thread lets the exception go to the uncaught handler instead of failing the
        // test thread.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(marker);
        });
        worker.start();
        // Joining waits until the handler, which runs on the dying thread, has finished writing.
        worker.join();
        File[] logs = new File(CrashHandler.getInstance().getPath()).listFiles();
        // There must be exactly one file, so logs[0] is this crash's log.
        assertEquals(1, logs.length);

        app.launch();
        // The local file disappearing signals that the upload has finished.
        assertTrue(app.until(() -> !logs[0].exists(), 15_000));
        assertTrue(Server.reports("log/upload").contains(logs[0].getName()));
        String kept = new String(Files.readAllBytes(new File(Server.DIR, "files/" + logs[0].getName()).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(kept.contains(marker));
    }
}
