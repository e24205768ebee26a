/*
 * Runs a scan loop over a camera preview, with a dimming scan box drawn on top. The preview needs
 * both an open camera (startCamera) and a live surface (surfaceCreated), and whichever of the two
 * comes second is the one that starts it through startPreview. While mSpotting is set,
 * requestFrame asks the camera for a single frame, onPreviewFrame passes it to a DecodeTask on a
 * pool thread, and onDecoded either schedules another try or ends the scan. A non-null mDecodeTask
 * marks a decode in flight, so at most one frame is decoded at a time.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * A camera preview that looks for a code in its frames. {@link #startSpot()} opens the back camera
 * and decodes preview frames one at a time until one gives a result, which goes to the
 * {@link Delegate} on the main thread; {@link #stopSpot()} stops decoding, {@link #stopCamera()}
 * releases the camera, {@link #onDestroy()} does both and drops the delegate. Subclasses decode.
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /** Pause between two frames that gave nothing, ms. */
    private static final long RETRY_DELAY = 300;

    /**
     * onScanQRCodeOpenCameraError is raised both when the camera cannot be opened and when its
     * preview cannot be started.
     */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView mPreview;
    private final ScanBoxView mScanBox;
    /**
     * stopSpot removes every pending message from this handler, which cancels any frame request
     * scheduled by requestFrame.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Delegate mDelegate;
    private Camera mCamera;
    /**
     * True from surfaceCreated until surfaceDestroyed, because the camera cannot show a preview
     * without a surface.
     */
    private boolean mSurfaceReady;
    private boolean mPreviewing;
    /**
     * Whether results are wanted. It is cleared by stopSpot and by the first successful decode.
     */
    private boolean mSpotting;
    private DecodeTask mDecodeTask;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBox = new ScanBoxView(context);
        addView(mScanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Decodes a preview frame (NV21, width x height); null when it holds no code.
     */
    protected abstract String processData(byte[] data, int width, int height);

    /**
     * Opens the back camera (if not yet open) and shows its preview.
     */
    public void startCamera() {
        // If the camera is already open, a second call neither reopens it nor restarts the
        // preview.
        if (mCamera != null) {
            return;
        }
        try {
            // Called without an id, this opens the first back-facing camera, or returns null when
            // the device has none. A failure to open throws, and that is folded into the same null
            // case.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        // If the surface is not ready yet, this returns at once, and surfaceCreated starts the
        // preview later.
        startPreview();
    }

    public void stopCamera() {
        // Decoding is stopped first, so no task or queued frame request outlives the camera.
        stopSpot();
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
    }

    /**
     * Opens the camera if needed and starts looking for a code.
     */
    public void startSpot() {
        startCamera();
        mSpotting = true;
        mScanBox.setVisibility(View.VISIBLE);
        // If the preview is not running yet, this request does nothing, and startPreview asks for
        // a frame again once the preview starts.
        requestFrame(0);
    }

    public void stopSpot() {
        mSpotting = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mDecodeTask != null) {
            // A cancelled task never reaches onPostExecute, so its result is not reported.
            // onCancelled clears mDecodeTask only if the field still points to that task.
            mDecodeTask.cancel(true);
            mDecodeTask = null;
        }
        if (mCamera != null) {
            try {
                mCamera.setOneShotPreviewCallback(null);
            } catch (RuntimeException ignored) {
            }
        }
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    private void startPreview() {
        // Runs at most once per preview, and only when both a camera and a surface exist.
        if (mCamera == null || !mSurfaceReady || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mPreview.getHolder());
            // This rotates only the preview shown on screen, to suit a portrait display. The
            // frames passed to onPreviewFrame keep the camera's own orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            mPreviewing = true;
            // Focus is set after the preview has started and has its own try block, so a camera
            // that refuses continuous focus still shows its preview.
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                        .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    mCamera.setParameters(parameters);
                }
            } catch (RuntimeException ignored) {
                // the camera keeps its own focus mode
            }
            // A scan started before the surface existed gets its first frame request here.
            if (mSpotting) {
                requestFrame(0);
            }
        } catch (IOException | RuntimeException e) {
            // If attaching the surface or starting the preview fails, the camera stays open but
            // not previewing, and the failure is reported like a failed open.
            mPreviewing = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private void requestFrame(long delay) {
        mHandler.postDelayed(() -> {
            // The conditions are checked when the posted request runs, not when it was posted,
            // because a stop, a release or a new decode may have happened during the delay.
            if (mSpotting && mCamera != null && mPreviewing && mDecodeTask == null) {
                try {
                    // A one-shot callback delivers a single frame and is then dropped, so frames
                    // arrive only as fast as the decode loop asks for them.
                    mCamera.setOneShotPreviewCallback(this);
                } catch (RuntimeException ignored) {
                }
            }
        }, delay);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotting || data == null || mDecodeTask != null) {
            return;
        }
        Camera.Size size;
        try {
            // Width and height come from the current preview size. If reading the parameters
            // throws, the frame is skipped.
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        mDecodeTask = new DecodeTask(data, size.width, size.height);
        // THREAD_POOL_EXECUTOR runs the decode alongside other AsyncTasks instead of queuing it
        // behind them on the serial default executor.
        mDecodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onDecoded(String result) {
        // Cleared first, so the next requestFrame is let through.
        mDecodeTask = null;
        if (!mSpotting) {
            return;
        }
        // A null from processData and a decoder exception both arrive here as "no code". With
        // RETRY_DELAY at 300, a view with no code in it is sampled about three times a second,
        // plus decode time.
        if (TextUtils.isEmpty(result)) {
            requestFrame(RETRY_DELAY);
        } else {
            // Scanning ends on the first result, and the host calls startSpot again to scan
            // another code.
            mSpotting = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open and only the preview stops; surfaceCreated restarts the preview
        // when the surface comes back.
        mSurfaceReady = false;
        if (mCamera != null && mPreviewing) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }
        mPreviewing = false;
    }

    private class DecodeTask extends AsyncTask<Void, Void, String> {
        private final byte[] mData;
        private final int mWidth;
        private final int mHeight;

        DecodeTask(byte[] data, int width, int height) {
            mData = data;
            mWidth = width;
            mHeight = height;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Runs on a pool thread, so processData must not touch views.
                return processData(mData, mWidth, mHeight);
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            onDecoded(result);
        }

        @Override
        protected void onCancelled(String result) {
            // Another task may have been stored in the field since this one started, so the field
            // is cleared only if it still holds this task.
            if (mDecodeTask == this) {
                mDecodeTask = null;
            }
        }
    }

    /**
     * The square the code is held in: the rest of the preview dimmed, the square's corners marked.
     */
    private static class ScanBoxView extends View {
        private final Paint mMaskPaint = new Paint();
        private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect mBox = new Rect();

        ScanBoxView(Context context) {
            super(context);
            mMaskPaint.setColor(Color.parseColor("#60000000"));
            mCornerPaint.setColor(Color.parseColor("#3399FF"));
            mCornerPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // The box is two thirds of the shorter side, centred across, with a third of the spare
            // height above it: on a 1080x1920 view the side is 720, left is 180 and top is 400.
            int side = Math.min(width, height) * 2 / 3;
            int left = (width - side) / 2;
            int top = (height - side) / 3;
            mBox.set(left, top, left + side, top + side);
            // Four mask strips surround the box: full width above and below, and the two side
            // pieces between them, so no area is dimmed twice.
            canvas.drawRect(0, 0, width, mBox.top, mMaskPaint);
            canvas.drawRect(0, mBox.top, mBox.left, mBox.bottom, mMaskPaint);
            canvas.drawRect(mBox.right, mBox.top, width, mBox.bottom, mMaskPaint);
            canvas.drawRect(0, mBox.bottom, width, height, mMaskPaint);
            float density = getResources().getDisplayMetrics().density;
            // Each corner bar is 20 dp long and 3 dp thick, which is 60 by 9 px at density 3.
            int len = (int) (20 * density);
            int thick = (int) (3 * density);
            // four corners, each two bars
            canvas.drawRect(mBox.left, mBox.top, mBox.left + len, mBox.top + thick, mCornerPaint);
            canvas.drawRect(mBox.left, mBox.top, mBox.left + thick, mBox.top + len, mCornerPaint);
            canvas.drawRect(mBox.right - len, mBox.top, mBox.right, mBox.top + thick, mCornerPaint);
            canvas.drawRect(mBox.right - thick, mBox.top, mBox.right, mBox.top + len, mCornerPaint);
            canvas.drawRect(mBox.left, mBox.bottom - thick, mBox.left + len, mBox.bottom, mCornerPaint);
            canvas.drawRect(mBox.left, mBox.bottom - len, mBox.left + thick, mBox.bottom, mCornerPaint);
            canvas.drawRect(mBox.right - len, mBox.bottom - thick, mBox.right, mBox.bottom, mCornerPaint);
            canvas.drawRect(mBox.right - thick, mBox.bottom - len, mBox.right, mBox.bottom, mCornerPaint);
        }
    }
}
