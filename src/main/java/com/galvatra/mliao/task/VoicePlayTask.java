/*
 * Plays voice files through one shared MediaPlayer and remembers which path is currently loaded.
 * Calling reset with that same path again only seeks. Call reset first, then start, and release
 * when finished. While playing, a timer polls the position every 300 ms and reports it to the
 * listener in whole seconds, rounded up. Completion and pause are reported to the listener as
 * well.
 */
package com.galvatra.mliao.task;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;

import java.io.IOException;

public class VoicePlayTask {
    private MediaPlayer mPlayer;
    private String mPath;
    private int max;
    private CountDownTimer mTimer;
    private OnProgressListener mListener;

    public VoicePlayTask() {
        mPlayer = new MediaPlayer();
        // Stops the progress timer at the end of playback, so no ticks arrive after onCompletion.
        mPlayer.setOnCompletionListener(mp -> {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mListener != null) {
                mListener.onCompletion();
            }
        });
    }

    public boolean isPlayResources(String path) {
        return !TextUtils.isEmpty(path) && path.equals(mPath);
    }

    public void reset(String path) {
        reset(path, 0, 0);
    }

    /**
     * timePosition is in seconds. When path matches the loaded one, the player is not reloaded.
     * For example, a second reset("a.amr", 5, 0) just seeks to 5000 ms.
     */
    public void reset(String path, int timePosition, int max) {
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("voice path is null");
        }
        if (!path.equals(mPath)) {
            this.max = max;
            mPath = path;
            if (isPlaying()) pause();
            mPlayer.reset();
            try {
                mPlayer.setDataSource(path);
                mPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // Clearing the path means the next reset with the same path loads it again instead
                // of only seeking an unprepared player.
                mPath = null;
                mPlayer.reset();
                return;
            }
        }
        setStartTime(timePosition);
    }

    public void setStartTime(int timePosition) {
        // Converts seconds to milliseconds: 3 becomes 3000.
        mPlayer.seekTo(timePosition * 1000);
    }

    public void start() {
        mPlayer.start();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // The timer runs for the file's full duration even when playback starts mid-file. A
        // position of 1200 ms is reported as ceil(1.2) = 2.
        mTimer = new CountDownTimer(mPlayer.getDuration(), 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    double progress = mPlayer.getCurrentPosition() / 1000.0;
                    mListener.onProgress((int) Math.ceil(progress));
                }
            }

            @Override
            public void onFinish() {
            }
        };
        mTimer.start();
    }

    public void pause() {
        mPlayer.pause();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mListener != null) {
            mListener.onPause();
        }
    }

    public void release() {
        mPlayer.release();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    /**
     * Speaker on uses MODE_NORMAL. Speaker off switches to MODE_IN_COMMUNICATION so the sound goes
     * to the earpiece.
     */
    public synchronized void setSpeakerphoneOn(boolean on, AudioManager audioManager) {
        BLog.e("---------","0n ======= "+on);
        if (on) {
            audioManager.setSpeakerphoneOn(on);// 使用扬声器播放
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setSpeakerphoneOn(on);// 使用耳机
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public void setOnProgressListener(OnProgressListener l) {
        mListener = l;
    }

    public interface OnProgressListener {
        void onProgress(int progress);

        void onCompletion();

        void onPause();
    }

}
