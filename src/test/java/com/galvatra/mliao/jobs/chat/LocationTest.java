/*
 * Sends the app a location message from the other user, then checks the text of the chat row and
 * that tapping the row opens the map screen.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertTrue;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.GaoDeMapLocationActivity;
import com.galvatra.mliao.xmpp.extension.LocationExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A location the other sends shows in the chat and opens on the map. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @Test
    public void receiveAndView() throws Exception {
        TwoUsers t = new TwoUsers().friends();
        t.chat();
        LocationExtension location = new LocationExtension();
        // The extension carries the location as a JSON string. Its street and name are what the
        // chat row is expected to show.
        location.setLocation("{\"name\":\"Harbour Cafe\",\"street\":\"1 Quay Road\",\"latitude\":22.3,\"longitude\":114.2,\"mapType\":0}");
        t.send(t.message("3", location));
        // The expected row text is the localized prefix followed directly by the street and then
        // the name, with no separators.
        String shown = t.app.current().getString(R.string.msgAdapter_in_here) + "1 Quay Road" + "Harbour Cafe";
        t.waitShows(shown);
        t.tapMessage(shown);
        assertTrue(t.app.current() instanceof GaoDeMapLocationActivity);
    }
}
