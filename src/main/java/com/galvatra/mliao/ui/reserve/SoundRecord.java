/*
 * A button that records a voice clip while held and can play it back. Touch events go first to a
 * GestureDetector. A long press checks that no non-empty file exists at filePath, then asks for
 * the record permission and, if the finger is still down when it is granted, starts a
 * MediaRecorder writing AMR audio to that path. Lifting or cancelling the touch, or reaching the
 * time limit, releases the recorder, restores the idle background and calls the onRecordEnd
 * listener. filePath must be set before any press or playback. init, which sets up the vibrator
 * and touch handling, runs only from the constructor that takes an AttributeSet.
 */
package com.galvatra.mliao.ui.reserve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;

import java.io.File;
import java.io.IOException;

/**
 * 预订语音录制控件
 */

@SuppressLint("AppCompatCustomView")
public class SoundRecord extends Button implements View.OnTouchListener {
    private GestureDetector detector;
    private MediaPlayer player = null;

    private MediaRecorder recorder = null;
    private String filePath;
    private Vibrator vibrator;
    private RecordGesture gesture;
    /**
     * Recording limit in milliseconds: 1 * 60 * 1000 = 60000, which is one minute. After that the
     * recorder reports MAX_DURATION_REACHED.
     */
    private int maxDuration = 1 * 60 * 1000;
    /**
     * True from a successful playback start until that playback stops. startPlayRecord reads it to
     * decide between starting and stopping.
     */
    boolean isPlay;
    /**
     * Tracks whether a finger is still down. A recording whose permission is granted after the
     * prompt starts only if the press is still held.
     */
    private boolean isTouching;


    public onRecordEnd mOnRecordEnd;
    private Context mContext;


    public SoundRecord(Context context) {
        super(context, null);
        mContext = context;
    }

    public SoundRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public void setOnRecordEnd(onRecordEnd onRecordEnd) {
        this.mOnRecordEnd = onRecordEnd;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    private void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        gesture = new RecordGesture();
        detector = new GestureDetector(context, gesture);
        setOnTouchListener(this);
    }

    class RecordGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            File recordFile = new File(filePath);
            // An existing non-empty clip blocks a new recording. The user gets an error toast and
            // the file is kept.
            if (recordFile != null && recordFile.exists() && recordFile.length() > 0) {
                ToastUtils.toast(LanguageUtils.getString(R.string.reserve_record_error));
            } else {
                PermissionUtils.reqRecord((Activity) mContext, 1005, new PermissionResult() {
                    @Override
                    public void onGranted() {
                        // The permission result can arrive after the finger has lifted. In that
                        // case the lift has already run stopSoundRecord, so nothing but the time
                        // limit would stop a recording started now.
                        if (isTouching) {
                            startSoundRecord();
                        }
                    }

                    @Override
                    public void onDenied() {
                        showPermissionDialog(LanguageUtils.getString(R.string.permossion_audio));
                    }
                });
                super.onLongPress(e);
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector must see every event to time long presses. Returning true below keeps the
        // button receiving the whole gesture.
        detector.onTouchEvent(event);
        BLog.e("-------------", "event.getAction() -------" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Runs on every lift or cancel, even when no recording was started. As a result,
            // afterRecordEnd and its listener also fire for short taps.
            isTouching = false;
            stopSoundRecord();
        }
        return true;
    }

    protected void showPermissionDialog(String hint) {
        PermissionDialog permissionDialog = new PermissionDialog(mContext);
        permissionDialog.setHint(hint);
        permissionDialog.show();
    }

    private void beforePlayStart() {
        vibrator.vibrate(100);
    }

    private void afterPlayEnd() {
        vibrator.vibrate(100);
    }

    /**
     * Works as a toggle. A call during playback stops it and reports onEnd. Otherwise it builds a
     * new player for filePath, prepares it synchronously, vibrates, starts it and reports onStart.
     * Natural completion likewise stops, releases and reports onEnd.
     */
    public void startPlayRecord(onPlayEnd playEnd) {
        try {
            if (isPlay) {
                isPlay = false;
                stopPlayRecord();
                playEnd.onEnd();
            } else {
                player = new MediaPlayer();
                player.setDataSource(filePath);

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayRecord();
                        isPlay = false;
                        playEnd.onEnd();
                    }
                });
                player.prepare();
                beforePlayStart();
                player.start();
                playEnd.onStart();
                isPlay = true;
            }

        } catch (IOException e) {
            // If setDataSource or prepare fails, the half-built player is released and isPlay
            // stays false, so neither callback fires.
            player.release();
            e.printStackTrace();
        }

    }

    private void stopPlayRecord() {
        // Stop comes before release. A released player cannot be reused, which is why each start
        // builds a new one.
        player.stop();
        player.release();
        afterPlayEnd();
    }

    private void beforeRecordStart() {
        vibrator.vibrate(100);
        setBackgroundResource(R.drawable.reserve_audio_record_p);
    }

    private void afterRecordEnd() {
        vibrator.vibrate(100);
        setBackgroundResource(R.drawable.reserve_audio_record_n);
        if (mOnRecordEnd != null) {
            mOnRecordEnd.afterRecordEnd();
        }
    }

    /**
     * MediaRecorder requires this order: audio source, output format, encoder and output file, all
     * before prepare.
     */
    private void startSoundRecord() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        recorder.setMaxDuration(maxDuration);
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Either limit ends the recording through the same path as lifting the finger.
                if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what
                        || MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED == what) {
                    stopSoundRecord();
                }
            }
        });

        try {
            recorder.prepare();
            beforeRecordStart();
            recorder.start();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    private void stopSoundRecord() {
        if (recorder != null) {
            recorder.release();
        }
        afterRecordEnd();
    }

    /**
     * Called each time stopSoundRecord runs, after the idle background has been restored.
     */
    public interface onRecordEnd {
        void afterRecordEnd();
    }

    /**
     * Playback callbacks: onStart fires once the player has started, and onEnd fires when playback
     * is stopped by the toggle or completes.
     */
    public interface onPlayEnd {

        void onStart();

        void onEnd();
    }
}
