/*
 * Runs a record, review and send cycle for a voice message and leaves the sending itself to
 * subclasses through sendVoice. clickSend moves the state from ready to recording to complete, and
 * in the complete state it hands the recorded AudioBean to sendVoice. While recording, a
 * background thread feeds the scale field from the microphone level, and a Timer fills recTime
 * each second and stops the recording at the time limit. Playback of the finished recording uses
 * one MediaPlayer and a second Timer for playTime. clear stops everything and releases the player.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.media.MediaPlayer;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.MediaManager;
import com.galvatra.mliao.util.ToastUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public abstract class SoundRecVm extends BaseVm {
    private static final String TAG = "SoundRecVm";
    public static final int REC_STATE_READY = 0;
    public static final int REC_STATE_START = 1;
    public static final int REC_STATE_COMPLETE = 2;

    @Bindable
    public int getRecState() {
        return mRecState;
    }

    public final ObservableField<String> recTime = new ObservableField<>();
    public final ObservableFloat scale = new ObservableFloat();

    /**
     * Decibel readings are clamped to the 38 to 75 range and divided by 65, so scale runs from
     * about 0.58 to about 1.15.
     */
    private static final double DEFAULT_DECIBEL = 65.0;
    private static final double MIN_DECIBEL = 38.0;
    private static final double MAX_DECIBEL = 75.0;

    private int mRecState = REC_STATE_READY;
    private int mSoundRecTimeLimit = 60;
    private AudioBean mAudioBean;
    private MediaManager mMediaManager;
    private MediaPlayer mPlayer;
    private Timer mRecTimer;
    private Timer mPlayTimer;
    //刷新分贝
    private Runnable mRefreshDecibel = new Runnable() {
        @Override
        public void run() {
            try {
                // The loop ends on its own once the state leaves START, so this thread needs no
                // explicit stop.
                while (mRecState == REC_STATE_START) {
                    //每隔一百毫秒更新一次分贝
                    Thread.sleep(100);
                    double maxAmplitude = mMediaManager.getMaxAmplitude();
                    // Example: an amplitude of 1000 gives 60 dB and a scale of about 0.92. An
                    // amplitude of 0 gives negative infinity, which the clamp turns into 38.
                    double decibels = 20 * Math.log10(maxAmplitude);
                    if (decibels < MIN_DECIBEL) {
                        decibels = MIN_DECIBEL;
                    } else if (decibels > MAX_DECIBEL) {
                        decibels = MAX_DECIBEL;
                    }
                    scale.set((float) (decibels / DEFAULT_DECIBEL));
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    public SoundRecVm() {
        mMediaManager = new MediaManager();
        mPlayer = new MediaPlayer();
        // When playback finishes, the play timer is stopped and the label is reset to the audition
        // text.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                cancelPlayVoice();
            }
        });

        playTime = new ObservableField<>(BaseApp.getInstance().getString(R.string.audition));
    }

    /**
     * Drops the finished recording, so playVoice and sending have nothing to use until a new
     * recording completes.
     */
    public void setRecStateReady() {
        mAudioBean = null;
        mRecState = REC_STATE_READY;
        cancelPlayVoice();
        notifyPropertyChanged(BR.recState);
        if (mRecTimer != null)
            mRecTimer.cancel();
    }

    public void setRecStateIng() {
        mRecState = REC_STATE_START;
        // If the recorder fails to start, the state goes back to READY without a binding notice. A
        // toast is shown only when a current activity exists.
        if (!mMediaManager.radioStart()) {
            mRecState = REC_STATE_READY;
            if(BaseApp.getInstance().getCurrentActivity() !=null)
            ToastUtil.showShort(BaseApp.getInstance().getCurrentActivity(), BaseApp.getInstance().getCurrentActivity().getString(R.string.tip_recording_failed));
        } else {
            new Thread(mRefreshDecibel).start();
            mRecTimer = new Timer();
            mRecTimer.schedule(new RecTimeTask(), 0, 1000L);
            notifyPropertyChanged(BR.recState);
        }
    }

    /**
     * Synchronized and guarded so that the timer thread reaching the limit and a user tap or clear
     * cannot stop the recorder twice.
     */
    public synchronized void setRecStateComplete() {
        if (mRecState == REC_STATE_COMPLETE) {
            return;
        }
        mRecState = REC_STATE_COMPLETE;
        mAudioBean = mMediaManager.radioStop();
        notifyPropertyChanged(BR.recState);
        if (mRecTimer != null) {
            mRecTimer.cancel();
            mRecTimer = null;
        }
    }

    /**
     * 播放录音
     */
    public void playVoice() {
        if (mAudioBean == null) {
            BLog.i(TAG, "mAudioBean == null");
            return;
        }
        // Stops any earlier playback first. prepare runs synchronously, and on an IOException the
        // play timer is never scheduled.
        cancelPlayVoice();
        mPlayTimer = new Timer();
        mPlayer.reset();
        try {
            mPlayer.setDataSource(mAudioBean.getPath());
            mPlayer.prepare();
            mPlayer.start();
            mPlayTimer.schedule(new PlayTimeTask(), 0, 1000L);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止了播放录音
     */
    public void cancelPlayVoice() {
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        if (mPlayTimer != null)
            mPlayTimer.cancel();
        playTime.set(BaseApp.getInstance().getString(R.string.audition));
    }

    public abstract void sendVoice(AudioBean audioBean);

    public void clickSend() {
        switch (mRecState) {

            case REC_STATE_READY:
                setRecStateIng();
                break;

            case REC_STATE_START:
                setRecStateComplete();
                break;

            case REC_STATE_COMPLETE:
                sendVoice(mAudioBean);
                break;

        }
    }

    public void setSoundRecTimeLimit(int soundRecTimeLimit) {
        this.mSoundRecTimeLimit = soundRecTimeLimit;
    }

    private class RecTimeTask extends TimerTask {
        private int time;
        private StringBuilder sb = new StringBuilder(3);

        @Override
        public void run() {

            // Reuses one builder. Seconds below ten get a leading zero, so 7 shows as 07" and 12
            // shows as 12".
            sb.delete(0, sb.length());
            if (time < 10) {
                sb.append("0");
            }
            sb.append(time++).append("\"");
            recTime.set(sb.toString());

            //录音时间到了
            if (time == mSoundRecTimeLimit) {
                setRecStateComplete();
            }
        }
    }

    public final ObservableField<String> playTime;

    private class PlayTimeTask extends TimerTask {
        private int time = 0;

        @Override
        public void run() {

            // No zero padding here: the label reads 0", 1", 2" and so on from the start of
            // playback.
            playTime.set((time++) + "\"");

        }
    }

    @Override
    public void clear() {
        super.clear();
        // Stops any recording and playback before releasing the player; the player cannot be used
        // after release.
        setRecStateComplete();
        cancelPlayVoice();
        mPlayer.release();
    }
}
