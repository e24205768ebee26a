/*
 * Returns a MediaPlayer prepared with one of three sounds chosen by type: the looping default
 * ringtone, the looping bundled waiting sound, or the one-shot bundled hang-up sound. The caller
 * starts and releases the player. Null is returned if any setup step throws.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.galvatra.mliao.R;

public class WebRtcTone {
    public static final int PLAY_WAIT_RECEIVE = 2;
    public static final int PLAY_WAIT_REQUEST = 1;
    public static final int PLAY_HAND_UP = 3;

    public static MediaPlayer getTone(Context activity, int type, @Nullable MediaPlayer mMediaPlayer) {
        switch (type) {
            case PLAY_WAIT_REQUEST:
                try {
                    // MediaPlayer.create returns an already prepared player or null; null makes
                    // setLooping throw, and the method then returns null. The passed player is
                    // replaced here, not reused.
                    mMediaPlayer = MediaPlayer.create(activity, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
                    mMediaPlayer.setLooping(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                break;
            case PLAY_WAIT_RECEIVE:
                try {
                    // The data source is the raw resource given as an android.resource URI, and it
                    // is prepared synchronously before returning.
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.reset();
                    Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.waiting);
                    mMediaPlayer.setDataSource(activity, uri);
                    mMediaPlayer.prepare();
                    mMediaPlayer.setLooping(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                break;
            case PLAY_HAND_UP:
                try {
                    // Only this case reuses the passed player. reset returns it to the idle state,
                    // so setDataSource is allowed.
                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                    }
                    mMediaPlayer.reset();
                    Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.hang_up_audio);
                    mMediaPlayer.setDataSource(activity, uri);
                    mMediaPlayer.prepare();
                    mMediaPlayer.setLooping(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                break;
        }
        // An unknown type returns the passed player unchanged, which may be null.
        return mMediaPlayer;
    }

}
