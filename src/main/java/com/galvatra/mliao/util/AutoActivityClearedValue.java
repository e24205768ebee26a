package com.galvatra.mliao.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;

/**
 * Holds a value only while an activity lives: when the activity is destroyed the reference is
 * dropped, so a static or long-lived holder does not keep the value (and through it the activity)
 * in memory. get() returns null afterwards.
 */
public class AutoActivityClearedValue<T> {

    private T value;

    public AutoActivityClearedValue(FragmentActivity activity, T value) {
        this.value = value;
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                AutoActivityClearedValue.this.value = null;
            }
        });
    }

    public T get() {
        return value;
    }
}
