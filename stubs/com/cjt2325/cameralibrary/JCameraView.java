// Stand-in for CameraView (com.cjt2325.cameralibrary; camera and codec, not served): only the members this app calls.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.IOException;

/**
 * A capture screen without a camera: a dark preview area, a round shutter button and a close
 * button. Tapping the shutter "takes a photo" (a picture of the preview area, handed to
 * captureSuccess); holding it records until released (a video file is made in the save path, with
 * no media in it, and handed to recordSuccess with the preview picture as first frame). Which of the
 * two the shutter does follows setFeatures. Nothing happens while paused.
 */
public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private static final long LONG_PRESS_MS = 500;

    private final View mShutter;
    private String mSaveVideoPath;
    private int mFeatures = BUTTON_STATE_BOTH;
    private int mMediaQuality;
    private JCameraListener mListener;
    private ClickListener mLeftClickListener;
    private boolean mResumed = true;
    private boolean mRecording;
    private boolean mPressed;
    private final Runnable mStartRecording = new Runnable() {
        @Override
        public void run() {
            if (mPressed && canRecord()) {
                mRecording = true;
                shutterColor(Color.RED);
            }
        }
    };

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF202020);
        float density = getResources().getDisplayMetrics().density;

        mShutter = new View(context);
        int size = (int) (72 * density);
        LayoutParams shutterParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = (int) (40 * density);
        addView(mShutter, shutterParams);
        shutterColor(Color.WHITE);
        mShutter.setOnTouchListener(this::onShutterTouch);

        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setGravity(Gravity.CENTER);
        LayoutParams closeParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.START);
        closeParams.bottomMargin = shutterParams.bottomMargin;
        closeParams.leftMargin = (int) (40 * density);
        addView(close, closeParams);
        close.setOnClickListener(v -> {
            if (mLeftClickListener != null) {
                mLeftClickListener.onClick();
            }
        });
    }

    private void shutterColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setStroke((int) (6 * getResources().getDisplayMetrics().density), 0xFFBBBBBB);
        mShutter.setBackground(circle);
    }

    /** Folder recorded videos are saved in. */
    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    /** BUTTON_STATE_ONLY_CAPTURE, BUTTON_STATE_ONLY_RECORDER or BUTTON_STATE_BOTH. */
    public void setFeatures(int state) {
        mFeatures = state;
    }

    /** Bitrate for recordings (kept; nothing is encoded here). */
    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        mListener = listener;
    }

    /** The close button (bottom left). */
    public void setLeftClickListener(ClickListener listener) {
        mLeftClickListener = listener;
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
        mPressed = false;
        mRecording = false;
        removeCallbacks(mStartRecording);
        shutterColor(Color.WHITE);
    }

    private boolean canCapture() {
        return mFeatures == BUTTON_STATE_ONLY_CAPTURE || mFeatures == BUTTON_STATE_BOTH;
    }

    private boolean canRecord() {
        return mFeatures == BUTTON_STATE_ONLY_RECORDER || mFeatures == BUTTON_STATE_BOTH;
    }

    private boolean onShutterTouch(View v, MotionEvent event) {
        if (!mResumed) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = true;
                postDelayed(mStartRecording, canCapture() ? LONG_PRESS_MS : 0);
                return true;
            case MotionEvent.ACTION_UP:
                mPressed = false;
                removeCallbacks(mStartRecording);
                if (mRecording) {
                    mRecording = false;
                    shutterColor(Color.WHITE);
                    finishRecording();
                } else if (canCapture()) {
                    if (mListener != null) {
                        mListener.captureSuccess(previewPicture());
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                mRecording = false;
                removeCallbacks(mStartRecording);
                shutterColor(Color.WHITE);
                return true;
            default:
                return true;
        }
    }

    private void finishRecording() {
        File dir = new File(mSaveVideoPath != null ? mSaveVideoPath : getContext().getCacheDir().getAbsolutePath());
        File video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            if ((dir.isDirectory() || dir.mkdirs()) && video.createNewFile() && mListener != null) {
                mListener.recordSuccess(video.getAbsolutePath(), previewPicture());
            }
        } catch (IOException e) {
            // the save path cannot be written: no recording to hand over
        }
    }

    /** A picture of the preview area (the view without its buttons). */
    private Bitmap previewPicture() {
        int width = getWidth() > 0 ? getWidth() : 720;
        int height = getHeight() > 0 ? getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (getBackground() != null) {
            getBackground().draw(canvas);
        } else {
            canvas.drawColor(Color.BLACK);
        }
        return bitmap;
    }
}
