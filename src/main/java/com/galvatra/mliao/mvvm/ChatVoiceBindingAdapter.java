package com.galvatra.mliao.mvvm;

import java.util.Locale;

/**
 * Helpers for the chat voice recording views.
 */
public class ChatVoiceBindingAdapter {

    /**
     * Recording time shown while recording, minutes and seconds: 5 gives "00:05", 65 gives
     * "01:05". A negative value is shown as 0.
     */
    public static String getAudioTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
