/*
 * Plays voice files through one shared MediaPlayer and reports start, progress in whole seconds,
 * pause and completion to a single listener. startPlay reuses the prepared file when the path
 * matches the last one, while startForcePlay always reloads. The current path, listener and
 * progress timer are shared state: pause and completion both cancel the timer, notify the listener
 * once and clear the path. setAudioPlayType routes output to speaker or earpiece, and stop
 * releases the player and puts a fresh one in its place.
 */
package com.galvatra.mliao.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.ChatActivity;

/**
 * Description: 语音播放管理
 */
public class VoicePlayManager {
    /**
     * Created when the class loads, so BaseApp.getInstance() must already return the application
     * by then, because the constructor asks it for the audio service.
     */
    private static final VoicePlayManager INSTANCE = new VoicePlayManager();
    /**
     * 获取播放器
     */
    public  MediaPlayer getmPlayer() {
        return mPlayer;
    }
    private MediaPlayer mPlayer;
    /**
     * Kept so stop() can attach the same completion handling to each replacement player.
     */
    private final MediaPlayer.OnCompletionListener mCompletionListener;
    private CountDownTimer mTimer;
    private VoicePlayListener mListener;
    private AudioManager audioManager;

    /**
     * Path currently prepared in mPlayer; null means nothing reusable, which forces the next
     * startPlay to reload.
     */
    private String mVoicePath;

    private VoicePlayManager() {
        mPlayer = new MediaPlayer();
        // On completion the timer stops, the listener hears onCompletion once and is dropped, and
        // the path is cleared so a replay reloads the file.
        mPlayer.setOnCompletionListener(mCompletionListener = mp -> {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mListener != null) {
                mListener.onCompletion();
                mListener = null;
            }
            mVoicePath = null;
        });
        audioManager=(AudioManager) BaseApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public static VoicePlayManager getInstance() {
        return INSTANCE;
    }

    /**
     * timePosition is in seconds; an empty or null path does nothing. With the same path as the
     * prepared one, the reset and prepare are skipped and playback only seeks and starts.
     */
    public void startPlay(String path, int timePosition, @NonNull VoicePlayListener listener) {
        if (TextUtils.isEmpty(path)) return;
        if (!path.equals(mVoicePath)) {
            try {
                // Pausing tells the listener of the voice that was playing; the new one is set after.
                if (mPlayer.isPlaying()) {
                    pause();
                }
                mVoicePath = path;
                mPlayer.reset();
                mPlayer.setDataSource(path);
                mPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // Not prepared, so the next start with this path must prepare again.
                mVoicePath = null;
                return;
            }
        }
        // Set only after any pause above, so the pause notifies the previous listener rather than
        // this one.
        this.mListener = listener;
        try {
            // Seconds to milliseconds: a timePosition of 3 seeks to 3000 ms.
            mPlayer.seekTo(timePosition * 1000);
            mPlayer.start();
        }catch (IllegalStateException e){
            e.printStackTrace();
            return;
        }


        if (mListener != null) {
            mListener.onStart();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // Runs for the whole file duration whatever the start position, ticking every 300 ms;
        // onFinish is empty because the completion listener does the cleanup.
        mTimer = new CountDownTimer(mPlayer.getDuration(), 300) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    // Rounded up to whole seconds: 1200 ms reports 2 and 0 ms reports 0.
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
    /**
     * Like startPlay but always resets and prepares, even for the same path. The listener is
     * assigned after the pause, so the pause notifies the old one; on failure the path is cleared
     * but the new listener stays set.
     */
    public void startForcePlay(String path, int timePosition, @NonNull VoicePlayListener listener) {
        if (TextUtils.isEmpty(path)) return;

        try {
            if (mPlayer.isPlaying()) {
                pause();
            }
            mVoicePath = path;
            this.mListener = listener;
            mPlayer.reset();
            mPlayer.setDataSource(path);
            mPlayer.prepare();
             mPlayer.seekTo(timePosition * 1000);
             mPlayer.start();
            Log.e(ChatActivity.TAG, "startForcePlay:start success");
        } catch (Exception e) {
            e.printStackTrace();
            mVoicePath = null;
            return;
        }

        if (mListener != null) {
            mListener.onStart();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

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

    /**
     * Wraps pause() and only prints an IllegalStateException from the player.
     */
    public void pauseVoice() throws IllegalStateException {
        try {
            pause();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Besides pausing, it restores normal audio mode with the speaker off if another mode is set,
     * cancels the timer, calls onPause once and drops the listener. Clearing the path means a
     * later startPlay with the same path reloads the file. If mPlayer.pause throws, none of the
     * later steps run.
     */
    private void pause() throws IllegalStateException {
        if (mPlayer != null) {
            mPlayer.pause();
        }
        if(audioManager!=null&&audioManager.getMode()!=AudioManager.MODE_NORMAL){
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mListener != null) {
            mListener.onPause();
            mListener = null;
        }
        mVoicePath = null;
    }

    private void destroy() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
            } catch (IllegalStateException ignore) {

            }
        }
    }

    /**
     * Pauses first if playing, so the listener gets onPause, then releases the player. Any
     * exception returns before the timer is cancelled.
     */
    public void stop() {

        if (mPlayer != null ) {
            try {
                boolean isPlaying = mPlayer.isPlaying();
                if (isPlaying) {
                    pause();
                }
                mPlayer.reset();
                mPlayer.release();
                // The singleton's next start needs a player again.
                mPlayer = new MediaPlayer();
                mPlayer.setOnCompletionListener(mCompletionListener);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * onProgress receives the played position in whole seconds, rounded up.
     */
    public interface VoicePlayListener {
        void onStart();
        void onProgress(int current);
        void onPause();
        void onCompletion();
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }
    /**
     * 0 揚聲器
     * 1 聽筒
     * 其他 通話模式
     */
    public void setAudioPlayType(int code){
        // Code 0 uses normal mode with the speaker on and the music stream at maximum. Code 1
        // turns the speaker off and uses communication mode with the music stream at maximum on
        // Lollipop and later, or in-call mode with the ring stream before. Any other code uses
        // communication mode with the voice-call stream at maximum. Flag 0 shows no volume UI.
        AudioManager audioManager=(AudioManager)BaseApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if(code==0){
            //设置喇叭模式
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            //获取最大音量
            int streamVolume= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            //设置扬声器音量
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume,
                    0);
            Log.e(ChatActivity.TAG, "设置外放模式："+"streamVolume："+streamVolume);
        }else if(code==1){
            //设置听筒模式
            audioManager.setSpeakerphoneOn(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                //获取最大音量
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                //设置听筒音量
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,
                        0);
                Log.e(ChatActivity.TAG, "设置听筒模式："+"maxVolume："+maxVolume);
            }else{
                audioManager.setMode(AudioManager.MODE_IN_CALL);

                //获取最大音量
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);

                //设置听筒音量
                audioManager.setStreamVolume(AudioManager.STREAM_RING, maxVolume,
                        0);
                Log.e(ChatActivity.TAG, "设置听筒模式："+"maxVolume："+maxVolume);
            }

        }else{
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            //获取最大音量
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

            //设置通话音量
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume,
                    0);
        }

    }
    /**
     * The order matters: pause() resets the audio mode to normal and notifies the old listener, so
     * earpiece routing has to come after it. Unlike pauseVoice, this pause lets an
     * IllegalStateException reach the caller.
     */
    public void replayVoice(String voicePath,int playedtime, @NonNull VoicePlayListener listener){
        pause();

        setAudioPlayType(1);

        startForcePlay(voicePath,playedtime,listener);
    }

    /**
     * Acts only while the wake lock is held and steps the volume by one for the volume up and down
     * keys, ignoring other keys. The current level is read from the music stream in both branches.
     * Lollipop and later write it back to the music stream, and older versions apply it to the
     * ring stream.
     */
    public void onkeyDown(PowerManager.WakeLock localWakeLock,int keyCode){
        if(localWakeLock.isHeld()){//屏幕是否熄灭
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                switch ( keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        currVolume++;
                        audioManager.setStreamVolume(audioManager.STREAM_MUSIC, currVolume, 0);
                        break;

                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        currVolume--;
                        audioManager.setStreamVolume(audioManager.STREAM_MUSIC, currVolume, 0);
                        break;
                }
            }else{
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        currVolume++;
                        audioManager.setStreamVolume(audioManager.STREAM_RING, currVolume, 0);
                        break;

                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        currVolume--;
                        audioManager.setStreamVolume(audioManager.STREAM_RING, currVolume, 0);
                        break;
                }
            }

        }
    }
}
