/*
 * A ConstraintLayout whose three constructors each build a TwoFingerGestureDetector from this
 * view's context and an inner listener, then call enableDragging on it. Only the listener's
 * double-drag callback has a body: it calls execAdvanceFunctionSwitch on the
 * AdvanceFunctionManager singleton, passing the view's context. The scale, rotation and state
 * callbacks do nothing.
 */
package com.galvatra.mliao.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.galvatra.mliao.global.AdvanceFunctionManager;

public class TwoFingerConstraintLayout extends ConstraintLayout {

    private static final String TAG = "TwoFingerConstraintLayout";

    private TwoFingerGestureDetector mTwoFingerGestureDetector;

    public TwoFingerConstraintLayout(Context context) {
        super(context);
        // getContext is read only after super returns, so the detector gets the context that the
        // parent constructor stored.
        mTwoFingerGestureDetector = new TwoFingerGestureDetector(getContext(), new TwoFingerGestureListener());
        mTwoFingerGestureDetector.enableDragging();
    }

    public TwoFingerConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTwoFingerGestureDetector = new TwoFingerGestureDetector(getContext(), new TwoFingerGestureListener());
        mTwoFingerGestureDetector.enableDragging();
    }

    public TwoFingerConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTwoFingerGestureDetector = new TwoFingerGestureDetector(getContext(), new TwoFingerGestureListener());
        mTwoFingerGestureDetector.enableDragging();
    }

    /**
     * This is a non-static inner class, so its callbacks can call the enclosing layout's
     * getContext.
     */
    private class TwoFingerGestureListener implements TwoFingerGestureDetector.OnTwoFingerGestureListener {

        @Override
        public void OnScale1(float mScale, float mScaleFocusX, float mScaleFocusY) {

        }

        @Override
        public void OnScale2(float grasp) {

        }

        @Override
        public void OnRotation(float mAngle) {

        }

        @Override
        public void OnDoubleDrag(float mX, float mY, float normalizedX, float normalizedY) {
            // The position and normalized values are ignored, so every double drag triggers the
            // same call.
            AdvanceFunctionManager.getInstance().execAdvanceFunctionSwitch(getContext());
        }

        @Override
        public void onTwoFingerGestureState(boolean detectingGesture) {

        }
    }
}
