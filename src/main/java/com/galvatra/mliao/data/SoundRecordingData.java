/*
 * Holds the observable UI state of a sound recording control: lock and pre-lock flags, a
 * pre-cancel flag, a horizontal offset and a time string. Each setter stores the value and then
 * calls notifyPropertyChanged with that property's BR id, so layouts bound to the matching
 * @Bindable getter refresh.
 */
package com.galvatra.mliao.data;

import android.databinding.Bindable;
import android.util.Log;

import com.galvatra.mliao.BR;

public class SoundRecordingData extends BaseData {

    private boolean lock;

    private boolean preLock;

    private boolean preCancel;

    private float translationX;

    private String time;

    @Bindable
    public boolean getLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        notifyPropertyChanged(BR.lock);
    }

    @Bindable
    public boolean getPreLock() {
        return preLock;
    }

    public void setPreLock(boolean preLock) {
        this.preLock = preLock;
        notifyPropertyChanged(BR.preLock);
    }

    @Bindable
    public boolean getPreCancel() {
        return preCancel;
    }

    public void setPreCancel(boolean preCancel) {
        // Also writes the new value to the error log on every call, before storing it.
        Log.e("google_play", "preCancel:" + preCancel);
        this.preCancel = preCancel;
        notifyPropertyChanged(BR.preCancel);
    }

    @Bindable
    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
        notifyPropertyChanged(BR.translationX);
    }

    @Bindable
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
        notifyPropertyChanged(BR.time);
    }
}
