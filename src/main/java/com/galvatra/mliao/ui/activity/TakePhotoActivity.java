/*
 * Opens a portrait-only camera screen that can take a photo or record a video and returns the
 * capture to the caller through setResult. A photo is saved to a file and returned with TAKE_PHOTO
 * true. A video comes back with its path, its first frame saved as a photo, and its duration read
 * from the file's metadata. The left button closes the screen without a result, and each activity
 * resume and pause is forwarded to the camera view.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.galvatra.mliao.R;
import com.galvatra.mliao.util.PathUtils;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoActivity extends Activity {

    /**
     * Result extra keys; VIDEO_PATH is "" for a photo, and VIDEO_DURATION is set only for videos.
     */
    public static final String TAKE_PHOTO = "take_photo";
    public static final String PHOTO_PATH = "photo_path";
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_DURATION = "video_duration";

    private JCameraView mJCameraView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_take_photo);

        initView();
        initListener();
    }

    public void initView() {
        mJCameraView = (JCameraView) findViewById(R.id.cameraview);
        //是否可以录像
        File file = new File(PathUtils.VIDEO_SAVE_DIR);
        // Makes sure the video directory exists before it is handed to the camera view as the
        // recording target.
        if (!file.exists()) {
            file.mkdirs();
        }
        mJCameraView.setSaveVideoPath(PathUtils.VIDEO_SAVE_DIR);
        // allow both photo capture and video recording
        mJCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
        mJCameraView.setMediaQuality(1600000);
    }

    public void initListener() {
        mJCameraView.setJCameraLisenter(new JCameraListener() {
            //返回图片
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // saveBitmap returns "" on failure, so the caller can receive an empty PHOTO_PATH.
                String photoPath = saveBitmap(bitmap, PathUtils.PHOTO_SAVE_DIR);
                Intent intent = new Intent();
                intent.putExtra(TAKE_PHOTO,true);
                intent.putExtra(VIDEO_PATH,"");
                intent.putExtra(PHOTO_PATH,photoPath);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                String photoPath = saveBitmap(firstFrame, PathUtils.PHOTO_SAVE_DIR);
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(url);
                // The duration comes back as a string of milliseconds, or null if the file has no
                // such entry, and is passed on without parsing.
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    // Releases the retriever; a failure here is only logged and does not stop the
                    // result from being returned.
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra(TAKE_PHOTO,false);
                intent.putExtra(VIDEO_PATH,url);
                intent.putExtra(PHOTO_PATH,photoPath);
                intent.putExtra(VIDEO_DURATION,duration);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        mJCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Closing here sets no result, so the caller gets RESULT_CANCELED.
                TakePhotoActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers lifecycle calls made before initView() has found the camera view.
        if (mJCameraView != null) {
            mJCameraView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mJCameraView != null) {
            mJCameraView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the absolute path, or "" when the file cannot be opened or written. The directory is
     * not created here, so it must already exist. The name uses the wall-clock time, for example
     * "mchat1234.jpeg", and any existing file with that name is deleted first.
     */
    public String saveBitmap(Bitmap bm, String path) {
        String filepath = "";
        File f = new File(path, "mchat" + System.currentTimeMillis() + ".jpeg");
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The path is recorded only after the stream is closed, so any exception leaves
            // filepath as "".
            filepath = f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filepath;
    }

}
