/*
 * Records microphone audio to an AMR narrowband file named by PathUtils.createName and reports its
 * length on stop. Each instance holds one recorder at a time: radioStart creates and starts it,
 * and radioStop stops and releases it, returning the AudioBean with the duration in seconds. Both
 * are synchronized on the instance, so start and stop cannot interleave across threads, while
 * getMaxAmplitude reads the level during recording.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.AudioBean;

import timber.log.Timber;

/**
 * 麦克风录制管理
 *
 */
public class MediaManager {

    private final static String TAG = "MediaManager";
    /**
     * 录音的开始状态 true = 开始，false = 停止
     */
    private boolean isStart;
    private AudioBean mAudioBean;
    private MediaRecorder mRecorder;
    private Context mContext;
    private long startTime;

    /**
     * 开始录音
     */
    public synchronized boolean radioStart() {
        boolean started = true;
        Log.e("google_play", "radioStart");
        // A call while already recording returns true without creating another recorder or file.
        if (!this.isStart) {
            mAudioBean = new AudioBean(PathUtils.createName());

            mRecorder = new MediaRecorder();
            // The setters follow MediaRecorder's required order: source before format, format
            // before output file and encoder, and prepare before start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setOutputFile(mAudioBean.getPath());
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            try {
                mRecorder.prepare();
                Log.e("google_play", "start");
                mRecorder.start();
                this.isStart = true;
                startTime = System.currentTimeMillis();
                BLog.i(TAG, "开始录音时间：" + startTime);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("google_play", String.valueOf(e.getMessage()));
                // On failure the recorder is released and isStart stays false, so a following
                // radioStop returns null.
                releaseMediaRecorder();
                this.isStart = false;
                started = false;
            }
        }
        return started;
    }

    void releaseMediaRecorder() {
        if (mRecorder != null) {
            mRecorder.setOnErrorListener(null);
            mRecorder.setOnInfoListener(null);
            mRecorder.setPreviewDisplay(null);
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }

    }

    /**
     * 停止录音
     *
     * @return 返回录音地址和录音时间
     */
    public synchronized AudioBean radioStop() {
        AudioBean audioBean = null;
        Log.e("google_play", "radioStop");
        if (!isStart) {
            BLog.i(TAG, "没有开始录音");
            // Still called so that any recorder left behind is released.
            stop();
        } else {
            long time = System.currentTimeMillis();
            // Elapsed time is truncated to whole seconds and zero becomes 1: 2,500 ms gives 2, 400
            // ms gives 1.
            time = (time - startTime) / 1000;
            stop();
            BLog.i(TAG, "语音存放地址:" + mAudioBean.getPath());

            mAudioBean.setTime(time <= 0 ? 1 : time);
            audioBean = mAudioBean;
            mAudioBean = null;
        }
        return audioBean;
    }

    /**
     * 停止录音
     */
    private void stop() {
        Log.e("google_play", "stop");
        Timber.e("stop");
        if (mRecorder != null) {
            mRecorder.setOnErrorListener(null);
            mRecorder.setOnInfoListener(null);
            mRecorder.setPreviewDisplay(null);
            try {
                // MediaRecorder.stop throws if no audio has been captured yet; catching it lets
                // release still run.
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("google_play", "stop:" + e.getMessage());
            }
            try {
                mRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("google_play", "release:" + e.getMessage());
            }
            mRecorder = null;
        }
        isStart = false;
    }


    // 获得声音的level
    public int getMaxAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        // Returns the peak sampled since the previous call, or 0 above when nothing is recording.
        return mRecorder.getMaxAmplitude();
    }

}
