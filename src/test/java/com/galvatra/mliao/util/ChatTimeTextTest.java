/*
 * Checks the burn-after-reading menu in BurnTimeUtils, which maps menu positions to seconds and
 * back and turns a millisecond burn time into its label. Also checks how TimeUtils.getTimeType
 * formats a message time relative to the start of today.
 */
package com.galvatra.mliao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The burn time and message time texts that the conversation list and chat rows show. */
@RunWith(RobolectricTestRunner.class)
public class ChatTimeTextTest {

    @Test
    public void burnTimeMenuPositionsAndTexts() {
        assertEquals(0, BurnTimeUtils.getBurnPosition(0));
        // Positions 1 to 13 must survive the round trip position → seconds → position, while 0
        // seconds stays position 0, the "Off" entry.
        for (int position = 1; position <= 13; position++) {
            long seconds = BurnTimeUtils.getBurnTime(position);
            assertEquals(position, BurnTimeUtils.getBurnPosition((int) seconds));
        }
        assertEquals(3600, BurnTimeUtils.getBurnTime(6));
        assertEquals("Off", BurnTimeUtils.burnTimeToText(0));
        // burnTimeToText takes milliseconds, and a value that is not on the menu, 12,345 ms, gets
        // the same label as 30,000 ms.
        assertEquals("5 seconds", BurnTimeUtils.burnTimeToText(5_000));
        assertEquals(BurnTimeUtils.burnTimeToText(30_000), BurnTimeUtils.burnTimeToText(12_345));
    }

    @Test
    public void messageTimeByDay() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long m = midnight.getTimeInMillis();

        // Times after today's midnight show only HH:mm; one hour before it shows as yesterday;
        // 90,000,000 ms is 25 hours, two calendar days back, which shows the full date.
        assertEquals("00:30", TimeUtils.getTimeType(m + 30 * 60_000));
        assertEquals("Yesterday 23:00", TimeUtils.getTimeType(m - 3_600_000));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(m - 90_000_000L),
                TimeUtils.getTimeType(m - 90_000_000L));
    }
}
