/*
 * A RelativeLayout whose constructors all delegate to initTwoFingerGesture, which builds a
 * TwoFingerGestureDetector with an inner listener and enables dragging. The listener acts only on
 * a double drag: it calls execAdvanceFunctionSwitch on the AdvanceFunctionManager singleton with
 * the view's context. Its other callbacks are empty.
 */
package com.galvatra.mliao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galvatra.mliao.global.AdvanceFunctionManager;

public class TwoFingerRelativeLayout extends RelativeLayout {

    private static final String TAG = "TwoFingerRelativeLayout";

    private TwoFingerGestureDetector mTwoFingerGestureDetector;

    public TwoFingerRelativeLayout(Context context) {
        super(context);
        initTwoFingerGesture();
    }

    public TwoFingerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTwoFingerGesture();
    }

    public TwoFingerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTwoFingerGesture();
    }

    /**
     * This runs after super in each constructor, so getContext already returns the stored context,
     * and all three constructors share one setup path.
     */
    private void initTwoFingerGesture() {
        mTwoFingerGestureDetector = new TwoFingerGestureDetector(getContext(), new TwoFingerGestureListener());
        mTwoFingerGestureDetector.enableDragging();
    }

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
            // The coordinates are not used, so any double drag makes the same call.
            AdvanceFunctionManager.getInstance().execAdvanceFunctionSwitch(getContext());
        }

        @Override
        public void onTwoFingerGestureState(boolean detectingGesture) {

        }
    }
}
