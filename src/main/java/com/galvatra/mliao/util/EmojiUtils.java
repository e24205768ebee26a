package com.galvatra.mliao.util;

import android.content.Context;
import android.support.annotation.RawRes;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the emoji lists of the face panel.
 */
public class EmojiUtils {
    private static final String TAG = "EmojiUtils";

    /**
     * The emoji of one raw resource (R.raw.head, R.raw.food ...). The file is UTF-8 text with one
     * emoji per line; blank lines and surrounding spaces are skipped. An unreadable resource gives
     * an empty list.
     */
    public static ArrayList<String> getEmojiList(Context context, @RawRes int rawId) {
        ArrayList<String> list = new ArrayList<>();
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String emoji = line.trim();
                // A byte order mark at the start of the file is not part of the first emoji.
                if (!emoji.isEmpty() && emoji.charAt(0) == '\uFEFF') {
                    emoji = emoji.substring(1).trim();
                }
                if (!emoji.isEmpty()) {
                    list.add(emoji);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "emoji list " + rawId + " not read", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return list;
    }
}
