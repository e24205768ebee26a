/*
 * Runs a hold-to-record voice popup driven by down, move and up calls: down starts recording and a
 * one-second timer, move updates the cancel and lock previews, and up locks, cancels or sends.
 * Once locked, only the cancel and send buttons finish. The bound SoundRecordingData is written
 * from both the timer thread and the main thread. Every finish path dismisses, which stops the
 * timer, and sending hands the AudioBean to OnRecordListener.
 */
package com.galvatra.mliao.pop;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.data.SoundRecordingData;
import com.galvatra.mliao.listener.NoDoubleClickListener;
import com.galvatra.mliao.mvvm.ChatVoiceBindingAdapter;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.MediaManager;
import com.galvatra.mliao.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SoundRecordingPopWindow extends PopupWindow {

    private final static String TAG = SoundRecordingPopWindow.class.getSimpleName();
    private SoundRecordingData mData;
    private OnRecordListener mListener;
    private Timer mTimer;
    /**
     * Tick count from the timer thread; up() reads it to judge whether a release is long enough to
     * send.
     */
    private int time;
    private Context mContext;
    private MediaManager mManager;
    /**
     * X of the press; move() subtracts it to get the slide offset.
     */
    private float mDownX;

    public SoundRecordingPopWindow(Context context) {
        super(context);
        mContext = context;
        mData = new SoundRecordingData();
        View contentView = View.inflate(context, R.layout.pop_sound_recording, null);
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override
            public void realOnClick(View v) {
                switch (v.getId()) {
                    case R.id.chat_voice_cancel:
                        cancelRecord();
                        break;
                    case R.id.chat_voice_send:
                        completeRecord();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.chat_voice_cancel).setOnClickListener(listener);
        contentView.findViewById(R.id.chat_voice_send).setOnClickListener(listener);

        ViewDataBinding binding = DataBindingUtil.bind(contentView);
        // BR.data must match the variable id generated for pop_sound_recording.
        binding.setVariable(BR.data, mData);
        setContentView(contentView);
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
    }

    public void setOnRecordListener(OnRecordListener listener) {
        mListener = listener;
    }

    public void down(float x) {
        Log.e("google_play", "down");
        mDownX = x;
        startRecord();
    }

    /**
     * Both finish paths end here. Cancelling after super.dismiss also stops ticks when the window
     * is closed from outside.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Ignored once locked. The flags exclude each other, since lock needs y < x and cancel needs x
     * < y: x = -300, y = -150 sets only cancel, while x = -20, y = -150 sets only lock.
     */
    public void move(float x, float y) {
        if (!mData.getLock()) {
            Log.e("google_play", "move: x:" + x + "  y:" + y);
            mData.setPreCancel(isPreCancel(x, y));
            mData.setPreLock(isPreLockAudio(x, y));
            mData.setTranslationX(x - mDownX);
        }
    }

    private boolean isPreLockAudio(float x, float y) {
        return y < -100 && y < x;
    }

    private boolean isPreCancel(float x, float y) {
        return x < -200 && x < y;
    }

    /**
     * Lock wins over cancel; otherwise a release sends only when time > 1. The first tick runs at
     * once and leaves time at 1, so releasing before the next tick, about one second later,
     * cancels.
     */
    public void up() {
        Log.e("google_play", "up");
        if (!mData.getLock()) {
            if (mData.getPreLock()) {
                Log.e("google_play", "setLock");
                mData.setLock(true);
            } else if (mData.getPreCancel()) {
                Log.e("google_play", "precancel--- cancelRecord");
                cancelRecord();
            } else {
                if (time > 1) {
                    Log.e("google_play", "completeRecord");
                    completeRecord();
                } else {
                    cancelRecord();
                    Log.e("google_play", "cancelRecord");
                }
            }
        }

    }

    /**
     * Cancels any earlier timer so only one counts, then ticks at once and every 1000 ms.
     */
    private void startRecord() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // After the ticks for 0 to 59, the next tick posts completeRecord to the main
                // thread. Time stops growing here, and that path's dismiss cancels the timer.
                if (time == 60) {
                    new Handler(Looper.getMainLooper()).post(() -> completeRecord());
                } else {
                    mData.setTime(ChatVoiceBindingAdapter.getAudioTime(time++));
                }
            }
        }, 0, 1000);
        mManager = new MediaManager();
        // A failed start only shows a toast, and only when a current activity exists; the timer
        // keeps running.
        if (!mManager.radioStart() && BaseApp.getInstance().getCurrentActivity() != null) {
            ToastUtil.showShort(BaseApp.getInstance().getCurrentActivity(), BaseApp.getInstance().getCurrentActivity().getString(R.string.tip_recording_failed));
        }
    }

    /**
     * Notifies the listener first and drops radioStop's result. Because mManager is null-checked,
     * this also works before any recording started.
     */
    private void cancelRecord() {
        if (mListener != null) {
            mListener.onCancel();
        }
        if (mManager != null) {
            mManager.radioStop();
        }
        dismiss();
    }

    /**
     * With a listener set, mManager is dereferenced, so startRecord must have run first.
     */
    public void completeRecord() {
        if (mListener != null) {
            mListener.onComplete(mManager.radioStop());
        }
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        View view = getContentView();
        if (view != null) {
            // Restarts both animations on every show; both ids must exist in the layout.
            view.findViewById(R.id.chat_voice_img).startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.show_hidden));
            view.findViewById(R.id.chat_voice_up).startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.up_down));
        }
    }

    public interface OnRecordListener {
        void onCancel();

        void onComplete(AudioBean audioBean);
    }
}
