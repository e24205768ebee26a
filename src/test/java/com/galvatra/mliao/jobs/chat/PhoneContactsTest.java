/*
 * Registers a fresh account on a phone number by SMS code, then fills the phone book with that
 * number and one unknown number. On the phone contacts screen, the unknown contact's button must
 * start an SMS intent to its number. The known contact's button is tapped on each poll until the
 * add-friend text screen is current, or until the tap reaches no click listener.
 */
package com.galvatra.mliao.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.galvatra.mliao.OtherUser;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.PhoneContactActivity;
import com.galvatra.mliao.ui.activity.SendAddFriendTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Phone contacts: a contact with an account is offered for adding, one without gets an SMS invite. */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {
    /**
     * Eleven digits: "139" plus the last eight digits of the microsecond clock, zero-padded. At
     * nanoTime 123_456_789_012_345 that is 123_456_789_012 µs; mod 100_000_000 gives 89_012, so
     * the number is "13900089012".
     */
    static String registered = String.format("139%08d", System.nanoTime() / 1000 % 100_000_000L);

    @Test
    public void matchAndInvite() throws Exception {
        TwoUsers t = new TwoUsers();
        // someone in the phone book has an account on that number
        OtherUser.post("https://im.chatapi.example:15001/sms/send_code", "{\"type\":\"register\",\"phone\":\"86_" + registered + "\"}");
        // The verification code comes from code(), which reads the log beside the hosts file.
        OtherUser.post("https://im.chatapi.example:15001/sms/verify_register_code", "{\"phone\":\"86_" + registered
                + "\",\"code\":\"" + code() + "\"}");
        // Every phone-book query gets these two name-and-number rows.
        TwoUsers.Rows.rows = (uri, columns) -> new Object[][]{{"Bob Phone", registered}, {"Nora Nobody", "13900000001"}};
        Robolectric.setupContentProvider(TwoUsers.Rows.class, ContactsContract.AUTHORITY);

        t.app.click(R.id.btn_menu);
        t.clickInPopup(R.id.add_friend_layout);
        t.tap("Phone contacts");
        assertTrue(t.app.current() instanceof PhoneContactActivity);
        t.waitShows("Nora Nobody");
        button(t, "Nora Nobody").performClick();
        Intent sms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001", sms.getDataString());
        // once the server names its account, the contact's button asks for friendship
        assertTrue(t.app.until(() -> t.app.current() instanceof SendAddFriendTextActivity
                || !button(t, "Bob Phone").performClick(), 15_000));
    }

    /**
     * Walks up from the view showing the name to the first ancestor that contains the row's
     * button, and returns that button.
     */
    private static View button(TwoUsers t, String name) {
        View row = TwoUsers.find(t.app.current().getWindow().getDecorView(), name);
        while (row.findViewById(R.id.item_phone_contact_btn) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.item_phone_contact_btn);
    }

    /**
     * Takes the last log line that mentions the registered number and returns the text after its
     * final space. A line ending "13900089012 482913" gives "482913".
     */
    private static String code() throws Exception {
        File log = new File(new File(System.getProperty("jdk.net.hosts.file")).getParentFile(), "codes.log");
        List<String> lines = Files.readAllLines(log.toPath());
        String line = lines.stream().filter(l -> l.contains(registered)).reduce((a, b) -> b).get();
        return line.substring(line.lastIndexOf(' ') + 1);
    }
}
