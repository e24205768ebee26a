package com.galvatra.mliao.global;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake of the phone from the accelerometer: the change of acceleration between two
 * readings, scaled to a speed, must reach the threshold given to the constructor (2500 for the
 * shake-to-lock setting). Readings closer than 70 ms are skipped, and after a shake further ones
 * are ignored for a second.
 */
public class ShakeSensor implements SensorEventListener {

    private static final int UPDATE_INTERVAL_MS = 70;
    private static final int SHAKE_PAUSE_MS = 1000;

    private final SensorManager mSensorManager;
    private final int mSpeedThreshold;
    private OnShakeListener mShakeListener;
    private long mLastUpdateTime;
    private long mLastShakeTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private boolean mHasLast;

    public ShakeSensor(Context context, int speedThreshold) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSpeedThreshold = speedThreshold;
    }

    public void setShakeListener(OnShakeListener listener) {
        mShakeListener = listener;
    }

    /**
     * Starts listening; false when the device has no accelerometer.
     */
    public boolean register() {
        if (mSensorManager == null) {
            return false;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return false;
        }
        mHasLast = false;
        return mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - mLastUpdateTime;
        if (interval < UPDATE_INTERVAL_MS) {
            return;
        }
        mLastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!mHasLast) {
            mHasLast = true;
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            return;
        }
        float dx = x - mLastX;
        float dy = y - mLastY;
        float dz = z - mLastZ;
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        if (speed >= mSpeedThreshold && now - mLastShakeTime > SHAKE_PAUSE_MS) {
            mLastShakeTime = now;
            if (mShakeListener != null) {
                mShakeListener.onShakeComplete(event);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShakeComplete(SensorEvent event);
    }
}
