package com.galvatra.mliao.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.mliao.global.AutoLockScreenManager;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/**
 * The app's photo picker (moments, publishing, QR from a picture, the chat album). Like the app's
 * own screens it is kept in the activity stack, so signing out or the lock screen closes it, and
 * touching it counts as use for the auto lock.
 */
public class GalvatraPhotoPickerActivity extends BGAPhotoPickerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AutoLockScreenManager.USER_LAST_TOUCH_TIME = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.finishActivity(this);
    }
}
