/*
 * Voice-recording overlay: startSpeak shows the dialog, starts recording through MediaManager and
 * schedules a task every 100 ms that posts to a main-thread handler. The handler refreshes the
 * volume icon from the recorder's maximum amplitude and shows the remaining seconds during the
 * last ten. It also stops the recording at the 60-second limit. stopSpeak stops the recorder and
 * dismisses, and onDismiss then hands the AudioBean to the OnRadioListener. The AudioBean is null
 * when the recording was cancelled or picked up no sound. setSpeakState switches between the send
 * and cancel images and decides which of these outcomes applies.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.util.MediaManager;

import java.util.Timer;
import java.util.TimerTask;

public class SpeakDialog extends Dialog implements DialogInterface.OnDismissListener {

    private static final int SOUND_RECORDING_MAX_TIME = 60;//最大录制音频的时间限制（秒）

    private ImageView mBackground;
    private ImageView mDecibelImg;
    private TextView mCountDownTime;

    private Timer timer;
    private OnRadioListener mListener;
    private MediaManager mMediaManager = new MediaManager();
    /**
     * Read by stopSpeak to discard the recording; startSpeak resets it to false, and cancel sets
     * it to true.
     */
    private boolean isCancel = true;

    /**
     * Running average of the sampled amplitudes, updated on each volume refresh; if it is 0 at
     * stop, the recording is treated as silent and dropped.
     */
    private int amp;
    /**
     * Reset to null at each start so that an earlier recording is not reported for a new session.
     */
    private AudioBean mAudioBean;

    private static final String TAG = "SpeakDialog";

    /**
     * Private, so outside callers get the TransparentDialog style through the public constructor.
     */
    private SpeakDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public SpeakDialog(Context context) {
        this(context, R.style.TransparentDialog);
    }

    private void init() {
        setContentView(R.layout.dialog_speak);

        mBackground = (ImageView) findViewById(R.id.dialog_speak_background);
        mCountDownTime = (TextView) findViewById(R.id.dialog_speak_time);
        mDecibelImg = (ImageView) findViewById(R.id.dialog_speak_decibel);

        // The dialog listens to its own dismissal, so closing through stopSpeak, cancel or a
        // direct dismiss all ends in onDismiss.
        setOnDismissListener(this);
    }

    public void setSpeakState(boolean isCancel) {
        this.isCancel = isCancel;
        if (isCancel) {
            mBackground.setImageResource(R.drawable.bg_cancel_send);
        } else {
            mBackground.setImageResource(R.drawable.ic_speak);
        }
    }

    public void startSpeak() {
        super.show();
        amp = 0;
        isCancel = false;
        mAudioBean = null;
        if (timer != null) {
            // Any earlier timer is cancelled before a new one is made, so two countdown tasks
            // never tick at the same time.
            timer.cancel();//取消之前的定时器
        }
        timer = new Timer();//新建定时器
        mMediaManager.radioStart();

        // Zero delay and a 100 ms period: the first tick runs at once on the Timer's own thread,
        // which is why the task only posts messages and leaves the views to the handler.
        timer.schedule(new CountDownTimerTask(), 0, 100);

    }

    public void stopSpeak() {
        // The guard makes repeat calls harmless: after the dialog has been dismissed, a later
        // stopSpeak, such as a queued limit message, does nothing.
        if (isShowing()) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // The recorder is stopped and its result taken before the cancel and silence checks,
            // so recording ends even when the result is discarded.
            mAudioBean = mMediaManager.radioStop();
            BLog.i(TAG, "完成录音时间：" + System.currentTimeMillis());
            BLog.i(TAG, "完成录音amp：" + amp);
            if (isCancel) {//是否取消发送
                mAudioBean = null;
            } else if (amp == 0) {//未录到声音
                mAudioBean = null;
            }
            dismiss();
        }
    }

    @Override
    public void cancel() {//返回键或点击外部取消时，停止录音并丢弃结果
        // Set before stopSpeak so that the recording is dropped and onDismiss reports null.
        isCancel = true;
        stopSpeak();
        super.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {//把录音结果回调出去
        if (mListener != null) {
            mListener.onFinish(mAudioBean);
        }

    }

    /**
     * Ticks come from the Timer's background thread; posting through a main-looper handler keeps
     * every view update on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {//在主线程更新界面

        public void handleMessage(Message msg) {//处理信息
            if (msg.what == 0) {//更新音量图标

                mDecibelImg.setImageResource(getSoundVolumeImg(mMediaManager.getMaxAmplitude()));//根据当前最大振幅设置分贝图标
            } else if (msg.what == 1) {
                // msg.obj holds remaining milliseconds, so 10000 shows 10, 1000 shows 1 and 0
                // shows 0.
                mCountDownTime.setText(((Integer) msg.obj) / 1000 + "");//显示录音剩余时间
            } else if (msg.what == 2) {
                stopSpeak();//最大录音时间为60000ms，等于60s，即为1分钟
            }
        }

    };


    public void setOnRadioListener(OnRadioListener listener) {
        mListener = listener;
    }

    private class CountDownTimerTask extends TimerTask {//每100ms计时

        /**
         * Starts at 60 * 1000 = 60000 ms and loses 100 per tick, so it reaches 0 on the 601st
         * tick, about 60 s after the first.
         */
        private int countDown = SOUND_RECORDING_MAX_TIME * 1000;//毫秒

        public CountDownTimerTask() {
            // Runs on the thread that calls startSpeak and clears any countdown text left from
            // before the first tick.
            mCountDownTime.setText("");
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(0);//发送一个空消息，代表正在录制，则设置图标的变化

            //当时间 <= 10s每秒通知一次界面
            if (countDown <= 10 * 1000 && countDown % 1000 == 0) {
                // Reached only when countDown is a whole second at or below 10000, which gives 11
                // updates, from 10000 down to 0.
                Message msgTime = handler.obtainMessage();//获取新的对象

                msgTime.what = 1;//更新倒计时显示
                msgTime.obj = countDown;//剩余毫秒数
                handler.sendMessage(msgTime);
            }

            if (countDown == 0) {//倒计时结束，停止录音
                // At 0, the time message and then this stop message are posted; after that, only
                // volume ticks continue until stopSpeak cancels the timer.
                handler.sendEmptyMessage(2);
            }

            countDown -= 100;//每次减少100ms
        }
    }

    public interface OnRadioListener {//录音完成回调

        void onFinish(AudioBean audioBean);

    }

    private int getSoundVolumeImg(double amplitude) {
        // Decibels are computed as 20 * log10(amplitude) and stay 0 for amplitudes of 1 or less,
        // which avoids log of zero. The tens digit then picks the icon: amplitude 100 gives 40 dB,
        // case 4 and image 03; 1000 gives 60 dB and image 05; 32767 gives about 90 dB and the
        // default image 07.
        double db = 0;
        if (amplitude > 1) {
            db = 20 * Math.log10(amplitude);
        }
        BLog.i(TAG, "音量大小：" + db / 10);
        // Besides picking an icon, each lookup feeds the running average that stopSpeak checks to
        // decide whether the recording is kept.
        updateAmplitude((int) amplitude);
        int img;
        switch ((int) (db / 10)) {
            case 0:
            case 1:
            case 2:
                img = R.mipmap.tt_sound_volume_01;
                break;
            case 3:
                img = R.mipmap.tt_sound_volume_02;
                break;
            case 4:
                img = R.mipmap.tt_sound_volume_03;
                break;
            case 5:
                img = R.mipmap.tt_sound_volume_04;
                break;
            case 6:
                img = R.mipmap.tt_sound_volume_05;
                break;
            case 7:
                img = R.mipmap.tt_sound_volume_06;
                break;
            default:
                img = R.mipmap.tt_sound_volume_07;
                break;
        }
        return img;
    }

    private void updateAmplitude(int amplitude) {
        // Moves halfway toward each new sample with integer division: starting from 0, samples of
        // 1 and 1 leave it at 0, while a single sample of 200 makes it 100.
        amp = (amp + amplitude) / 2;
    }
}
