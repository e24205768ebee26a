/*
 * Keeps the activity only so that forgetGesture can start CreateGestureActivity from it with an
 * explicit intent.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.content.Intent;

import com.galvatra.mliao.ui.activity.CreateGestureActivity;

/**
 * 手势密码viewmodel
 */
public class GestureVm extends BaseVm {
    private Activity mActivity;

    public GestureVm(Activity activity) {
        mActivity = activity;
    }

    public void forgetGesture() {
        mActivity.startActivity(new Intent(mActivity, CreateGestureActivity.class));
    }
}
