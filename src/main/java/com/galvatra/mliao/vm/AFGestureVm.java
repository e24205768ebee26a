/*
 * Keeps the given activity and, when forgetGesture is called, uses it both as the intent's context
 * and as the launcher to start CreateGestureActivity.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.content.Intent;

import com.galvatra.mliao.ui.activity.CreateGestureActivity;

public class AFGestureVm extends BaseVm {

    private Activity mActivity;

    public AFGestureVm(Activity activity) {
        mActivity = activity;
    }

    public void forgetGesture(){
        Intent intent = new Intent(mActivity, CreateGestureActivity.class);
        mActivity.startActivity(intent);
    }
}
