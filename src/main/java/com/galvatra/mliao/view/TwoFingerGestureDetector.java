package com.galvatra.mliao.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Detects two-finger gestures on a view: pinch (scale), rotation and a two-finger drag. Each kind
 * is reported only while enabled; all start disabled.
 * <p>
 * A gesture is tracked only after the detector has seen the first finger go down (ACTION_DOWN)
 * and a second one follow (ACTION_POINTER_DOWN), so a caller can limit where gestures may start
 * by passing the ACTION_DOWN only for that area. The drag is reported once per gesture, when the
 * midpoint of the two fingers has moved by DRAG_MIN_FRACTION of the view's shorter side while the
 * finger distance stayed within DRAG_MAX_SPREAD_CHANGE of its start (so a pinch is no drag).
 */
public class TwoFingerGestureDetector {

    private static final float DRAG_MIN_FRACTION = 0.2f;
    private static final float DRAG_MAX_SPREAD_CHANGE = 0.3f;

    private final OnTwoFingerGestureListener mListener;
    private final int mTouchSlop;

    private boolean mDraggingEnabled;
    private boolean mScalingEnabled;
    private boolean mRotatingEnabled;

    private boolean mArmed;
    private boolean mDetecting;
    private boolean mDragReported;

    private float mStartMidX;
    private float mStartMidY;
    private float mStartSpan;
    private float mLastSpan;
    private float mStartAngle;

    public TwoFingerGestureDetector(Context context, OnTwoFingerGestureListener listener) {
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void enableDragging() {
        mDraggingEnabled = true;
    }

    public void disableDragging() {
        mDraggingEnabled = false;
    }

    public void enableScaling() {
        mScalingEnabled = true;
    }

    public void disableScaling() {
        mScalingEnabled = false;
    }

    public void enableRotating() {
        mRotatingEnabled = true;
    }

    public void disableRotating() {
        mRotatingEnabled = false;
    }

    /**
     * Feeds a touch event of view (whose size scales the drag distance). Returns true while a
     * two-finger gesture is being tracked.
     */
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mArmed = true;
                stopDetecting();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mArmed && event.getPointerCount() == 2) {
                    startDetecting(event);
                } else {
                    stopDetecting();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDetecting && event.getPointerCount() == 2) {
                    track(view, event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                stopDetecting();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDetecting();
                mArmed = false;
                break;
            default:
                break;
        }
        return mDetecting;
    }

    private void startDetecting(MotionEvent event) {
        mStartMidX = midX(event);
        mStartMidY = midY(event);
        mStartSpan = span(event);
        mLastSpan = mStartSpan;
        mStartAngle = angle(event);
        mDragReported = false;
        mDetecting = true;
        mListener.onTwoFingerGestureState(true);
    }

    private void stopDetecting() {
        if (mDetecting) {
            mDetecting = false;
            mListener.onTwoFingerGestureState(false);
        }
    }

    private void track(View view, MotionEvent event) {
        float midX = midX(event);
        float midY = midY(event);
        float span = span(event);

        if (mScalingEnabled && mLastSpan > 0 && mStartSpan > 0 && span > 0) {
            mListener.OnScale1(span / mLastSpan, midX, midY);
            mListener.OnScale2(span / mStartSpan);
        }
        mLastSpan = span;

        if (mRotatingEnabled) {
            float delta = angle(event) - mStartAngle;
            // Keeps the angle in (-180, 180].
            while (delta > 180f) {
                delta -= 360f;
            }
            while (delta <= -180f) {
                delta += 360f;
            }
            mListener.OnRotation(delta);
        }

        if (mDraggingEnabled && !mDragReported) {
            float offsetX = midX - mStartMidX;
            float offsetY = midY - mStartMidY;
            float distance = (float) Math.hypot(offsetX, offsetY);
            int width = view == null ? 0 : view.getWidth();
            int height = view == null ? 0 : view.getHeight();
            int side = Math.min(width, height);
            float minDistance = side > 0 ? side * DRAG_MIN_FRACTION : mTouchSlop * 4;
            boolean spreadKept = mStartSpan <= 0
                    || Math.abs(span - mStartSpan) / mStartSpan <= DRAG_MAX_SPREAD_CHANGE;
            if (distance >= Math.max(minDistance, mTouchSlop) && spreadKept) {
                mDragReported = true;
                mListener.OnDoubleDrag(mStartMidX, mStartMidY,
                        width > 0 ? offsetX / width : offsetX,
                        height > 0 ? offsetY / height : offsetY);
            }
        }
    }

    private static float midX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2f;
    }

    private static float midY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2f;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
    }

    /**
     * Receiver of the detected gestures.
     */
    public interface OnTwoFingerGestureListener {
        /**
         * Pinch step: scale factor since the previous move and the focus point between the fingers.
         */
        void OnScale1(float scaleFactor, float focusX, float focusY);

        /**
         * Scale factor since the gesture started.
         */
        void OnScale2(float totalScaleFactor);

        /**
         * Rotation in degrees since the gesture started.
         */
        void OnRotation(float angle);

        /**
         * Two-finger drag: start of the fingers' midpoint (px) and its offset as a fraction of the
         * view's width and height.
         */
        void OnDoubleDrag(float startX, float startY, float offsetX, float offsetY);

        /**
         * true when a two-finger gesture starts, false when it ends.
         */
        void onTwoFingerGestureState(boolean detectingGesture);
    }
}
