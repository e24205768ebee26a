/*
 * Runs a 60-second countdown on a TextView, disabling the view and showing the seconds left until
 * the countdown ends and re-enables it. stopTimer saves the remaining milliseconds and the stop
 * moment in Hawk, under a pair of keys chosen by code 1 or 2. reStartTimer later reads them back,
 * resumes with whatever time has not yet passed, and clears them. After construction, call
 * startCountDown or reStartTimer; initTimer must run before any start because the timer is built
 * from the current value of time.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.orhanobut.hawk.Hawk;

public class TimerUtil {

    private CountDownTimer timer;
    private boolean isStart = false;
    private Context context;
    private TextView textView;
    /**
     * Length of the next countdown in milliseconds. reStartTimer shrinks it and startCountDown
     * sets it back to 60 s.
     */
    private long time = 60 * 1000;
    /**
     * Wall-clock moment the current countdown began, used by stopTimer to work out how much time
     * is left.
     */
    private long currentTime = 0;
    private long saveTime = 0;
    private long leftTime = 0;
    private int code;

    public TimerUtil(Context context, TextView textView, int code) {
        this.context = context;
        this.textView = textView;
        this.code = code;
    }

    public void initTimer() {
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished / 1000) + context.getString(R.string.after_second));
            }

            @Override
            public void onFinish() {
                isStart = false;
                textView.setEnabled(true);
                textView.setText(R.string.re_fetch_verify_code);
            }
        };
    }

    public void startCountDown() {
        isStart = true;
        currentTime = System.currentTimeMillis();
        time = 60 * 1000;
        timer = null;
        initTimer();
        timer.start();
        textView.setEnabled(false);
    }

    public void reStartTimer() {
        // code 1: register, code 2: forgotten password
        switch (code) {
            case 1:
                leftTime = Hawk.get("LEFT_TIME", 0L);
                break;
            case 2:
                leftTime = Hawk.get("FORGET_LEFT_TIME", 0L);
                break;
        }
        // Codes other than 1 and 2 leave leftTime at its previous value, which is 0 on a fresh
        // object, so nothing resumes.
        if (leftTime == 0) {
            return;
        }
        switch (code) {
            case 1:
                saveTime = Hawk.get("SAVE_TIME", 0L);
                break;
            case 2:
                saveTime = Hawk.get("FORGET_SAVE_TIME", 0L);
                break;
        }
        currentTime = System.currentTimeMillis();
        time = leftTime;
        long differTime = currentTime - saveTime;
        // Resumes only if time is left. With 40000 ms saved and 15000 ms passed since the save,
        // the new countdown runs 25000 ms; otherwise the view is left untouched.
        if (differTime < time) {
            time -= differTime;
            initTimer();
            isStart = true;
            timer.start();
            textView.setEnabled(false);
        }
        // The keys are cleared whether or not the countdown resumed, so saved time is used at most
        // once.
        switch (code) {
            case 1:
                Hawk.put("LEFT_TIME", 0L);
                Hawk.put("SAVE_TIME", 0L);
                break;
            case 2:
                Hawk.put("FORGET_LEFT_TIME", 0L);
                Hawk.put("FORGET_SAVE_TIME", 0L);
                break;
        }


    }

    public void stopTimer() {
        if (!isStart || timer == null) return;
        isStart = false;
        textView.setEnabled(true);
        textView.setText(R.string.verify_code);
        timer.cancel();
        switch (code) {
            case 1:
                // Remaining time is the countdown length minus the time since currentTime.
                // Stopping 20000 ms into a 60000 ms countdown saves 40000.
                Hawk.put("LEFT_TIME", (time - (System.currentTimeMillis() - currentTime)));
                Hawk.put("SAVE_TIME", System.currentTimeMillis());
                break;
            case 2:
                Hawk.put("FORGET_LEFT_TIME", (time - (System.currentTimeMillis() - currentTime)));
                Hawk.put("FORGET_SAVE_TIME", System.currentTimeMillis());
                break;
        }

    }

}
