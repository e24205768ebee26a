package com.galvatra.mliao.global;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Counts shakes from accelerometer readings: a reading whose total acceleration exceeds 2.7 g
 * counts as a jolt, and three jolts within 1.5 s make a shake. BaseActivity keeps a field of this
 * type; shake-to-lock itself runs through ShakeSensor.
 */
public class ShakeDetector implements SensorEventListener {

    private static final float SHAKE_G = 2.7f;
    private static final long WINDOW_MS = 1500;
    private static final int JOLTS = 3;

    private final Runnable mOnShake;
    private long mFirstJoltTime;
    private int mJoltCount;

    public ShakeDetector(Runnable onShake) {
        mOnShake = onShake;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gx = event.values[0] / android.hardware.SensorManager.GRAVITY_EARTH;
        float gy = event.values[1] / android.hardware.SensorManager.GRAVITY_EARTH;
        float gz = event.values[2] / android.hardware.SensorManager.GRAVITY_EARTH;
        double g = Math.sqrt(gx * gx + gy * gy + gz * gz);
        if (g < SHAKE_G) {
            return;
        }
        long now = System.currentTimeMillis();
        if (mJoltCount == 0 || now - mFirstJoltTime > WINDOW_MS) {
            mFirstJoltTime = now;
            mJoltCount = 0;
        }
        mJoltCount++;
        if (mJoltCount >= JOLTS) {
            mJoltCount = 0;
            if (mOnShake != null) {
                mOnShake.run();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
