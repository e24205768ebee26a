package com.galvatra.mliao.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Voice messages share one player: a new voice takes over from the one playing, playback works after stop, and a voice that failed to load loads on the next start. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayManagerTest {
    @Test
    public void eachStartTellsTheOldListenerAndStartsTheNewOne() {
        for (String path : new String[]{"/a.amr", "/b.amr"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        VoicePlayManager voices = VoicePlayManager.getInstance();
        StringBuilder heard = new StringBuilder();
        voices.startPlay("/a.amr", 0, listener("1", heard));
        voices.startPlay("/b.amr", 0, listener("2", heard));
        voices.startForcePlay("/a.amr", 0, listener("3", heard));
        assertEquals("1start 1pause 2start 2pause 3start ", heard.toString());

        // a released player refuses calls, as a device's does
        Shadows.shadowOf(voices.getmPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        voices.stop();
        voices.startPlay("/b.amr", 0, listener("4", heard));
        assertTrue(heard.toString(), heard.toString().endsWith("4start ") && voices.getmPlayer().isPlaying());

        // a voice the player can't load yet (still downloading) loads when it is tapped again
        Shadows.shadowOf(voices.getmPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        voices.startPlay("/c.amr", 0, listener("5", heard));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/c.amr"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        voices.startPlay("/c.amr", 0, listener("6", heard));
        assertTrue(heard.toString(), heard.toString().endsWith("4pause 6start ") && voices.getmPlayer().isPlaying());
    }

    private static VoicePlayManager.VoicePlayListener listener(String name, StringBuilder heard) {
        return new VoicePlayManager.VoicePlayListener() {
            @Override
            public void onStart() {
                heard.append(name).append("start ");
            }

            @Override
            public void onProgress(int current) {
            }

            @Override
            public void onPause() {
                heard.append(name).append("pause ");
            }

            @Override
            public void onCompletion() {
            }
        };
    }
}
