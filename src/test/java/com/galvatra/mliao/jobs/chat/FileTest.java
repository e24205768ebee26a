/*
 * Uploads a small text file with an HTTP PUT, then has the other send a file message pointing at
 * it. The test opens the message, starts the download and waits for the view model's state to
 * reach 3. It then picks the same file in the chat's file list and checks the outgoing file
 * message.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.databinding.ObservableInt;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.DownFileActivity;
import com.galvatra.mliao.ui.activity.FileListActivity;
import com.galvatra.mliao.xmpp.extension.FileExtension;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A file: the other's file is downloaded from its message, then sent back from the chat's file list. */
@RunWith(RobolectricTestRunner.class)
public class FileTest {
    @Test
    public void receiveDownloadAndSend() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        byte[] content = "shopping: bread, cheese".getBytes("UTF-8");
        // The nano time in the name gives each run a new path on the server.
        URL url = new URL("https://cdn.files.example:9443/riak/notes" + System.nanoTime() + ".txt");
        HttpURLConnection put = (HttpURLConnection) url.openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(content);
        }
        // The server must answer the PUT with 204 No Content before any message points at the
        // file.
        assertTrue(put.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT);
        FileExtension file = new FileExtension();
        file.setFile(url.toString());
        file.setName("notes.txt");
        // The size is the content's byte count as a string, here 23 for the UTF-8 text.
        file.setSize(String.valueOf(content.length));
        t.chat();
        t.send(t.message("5", file));
        t.waitShows("notes.txt");
        t.tapMessage("notes.txt");
        Activity down = t.app.current();
        assertTrue(down instanceof DownFileActivity);
        t.tap("Download");
        // The state is an ObservableInt inside the activity's private view model, reached by two
        // reflective reads.
        ObservableInt state = ReflectionHelpers.getField(ReflectionHelpers.getField(down, "mVm"), "state");
        assertTrue(t.app.until(() -> state.get() == 3, 15_000));
        down.finish();
        t.app.step();

        t.app.click(R.id.new_chat_func_file);
        Activity list = t.app.current();
        assertTrue(list instanceof FileListActivity);
        // The list must contain the downloaded notes.txt for this tap to find it.
        t.tap("notes.txt");
        t.app.click(R.id.file_list_send);
        t.deliverResult(list);
        // The app's outgoing message of body type 5 must name the same file.
        Message sent = t.await(Message.class, m -> "5".equals(m.getBodyType()));
        assertTrue(sent.toXML().toString(), sent.toXML().toString().contains("notes.txt"));
    }
}
