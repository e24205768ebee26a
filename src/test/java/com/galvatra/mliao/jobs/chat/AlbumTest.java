/*
 * Sends a photo from a chat's album panel and then sets the same photo as that chat's background.
 * The media store is replaced by a content provider that serves one generated JPEG. The image
 * query gets one row for it and any other URI gets no rows. The test checks the outgoing picture
 * message, then both the path stored in the background table and the one the chat's view model
 * reports.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.sql.ChatBackgroundSql;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A picture from the album panel of a chat reaches the other; the album also gives the chat its background. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Set at the start of the test and read by the provider lambda each time a query runs, so it
     * must hold the file before the album asks.
     */
    static File photo;

    @Test
    public void sendFromAlbum() throws Exception {
        photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64 by 48 bitmap written as JPEG at quality 90 gives the album a real image
            // file to list and send.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the media store: the photo (DATA read as a blob comes NUL-terminated), no videos
        TwoUsers.Rows.rows = (uri, columns) -> !uri.toString().contains("images") ? new Object[0][]
                : new Object[][]{columns.length == 1 ? new Object[]{photo.getPath()}
                : new Object[]{(photo.getPath() + "\0").getBytes(), photo.getName(), photo.length()}};
        // Registered before TwoUsers starts the app. A query that asks for one column gets just
        // the path, and a wider query gets the NUL-terminated path bytes, the name and the length.
        Robolectric.setupContentProvider(TwoUsers.Rows.class, MediaStore.AUTHORITY);
        TwoUsers t = new TwoUsers().friends();
        t.chat();
        t.app.click(R.id.new_chat_func_photo);
        RecyclerView list = t.app.current().findViewById(R.id.msg_func_album_list);
        assertTrue(t.app.until(() -> list.getChildCount() > 0, 10_000));
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        t.app.click(R.id.msg_func_album_send);
        // Only an outgoing message of body type 4 is taken, and its XML must mention a picture.
        Message picture = t.await(Message.class, m -> "4".equals(m.getBodyType()));
        assertTrue(picture.toXML().toString().contains("picture"));

        // the same photo as the chat's background, from its settings
        t.clickTitleRight(R.id.new_chat_title);
        t.tap("Chat background");
        t.app.click(R.id.album);
        Activity albums = t.app.current();
        RecyclerView grid = albums.findViewById(R.id.list);
        assertTrue(t.app.until(() -> grid.findViewById(R.id.item_moment_album_check) != null, 10_000));
        grid.findViewById(R.id.item_moment_album_check).performClick();
        t.clickTitleRight(R.id.title);
        // The album screen's result is handed back before the settings title is tapped again to
        // apply it.
        t.deliverResult(albums);
        t.clickTitleRight(R.id.title);
        // Both the stored background and the view model's must equal the file's path, so the path
        // itself is what is kept.
        assertEquals(photo.getPath(), ChatBackgroundSql.query(t.me, t.other.jid).getPersonalBackground());
        assertEquals(photo.getPath(), t.chat().getChatMsgVm().getBackground());
    }
}
