/*
 * Plays the video attached to a stored chat message, looked up by message id through MessageSql. A
 * video already saved on disk plays at once; otherwise the video URL is downloaded on AsyncTask's
 * thread pool. The download is written to disk by FileUtils.saveFile together with the message's
 * AES key. The outcome is posted as a message code to a main-thread Handler, which either starts
 * playback or shows an error toast, and then hides the loading indicator. A swipe-down fling is
 * set up to close the screen.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.galvatra.mliao.R;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.FileUtils;
import com.galvatra.mliao.util.MD5Utils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.widget.MyJZVideoPlayerStandard;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PlayVideoActivity extends BaseActivity {

    private static final String MSG_ID = "msgId";
    private MyJZVideoPlayerStandard standard;
    private long mMsgId;
    private MessageModel model;
    private GestureDetector mDetector;
    private static final int NET_ERR = 1;
    private static final int LOAD_FAIL = 0;
    private static final int LOAD_SUCCESS = 2;
    private static final int DECRYPT_ERR = 3;
    /**
     * Bound to the main looper so the background download can report back and the player and
     * toasts are touched on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NET_ERR:
                    ToastUtils.toastErrorCode("900");
                    break;
                case LOAD_FAIL:
                    ToastUtils.toastErrorCode("602");
                    break;
                case LOAD_SUCCESS:
                    standard.setUp(model.getVideoSavePath(), JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN);
                    standard.startVideo();
                    break;
                case DECRYPT_ERR:
                    ToastUtils.toastErrorCode("600");
                    break;
            }
            // Runs after every case, so the loading indicator from initView is hidden on success
            // and on each error.
            dismissLoading();
        }
    };

    public static Intent getStartIntent(Context context, long id) {
        Intent i = new Intent(context, PlayVideoActivity.class);
        i.putExtra(MSG_ID, id);
        return i;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (savedInstanceState != null) {
            // The id is restored from saved state first, defaulting to 0 when absent.
            mMsgId = savedInstanceState.getLong(MSG_ID, 0);
        } else {
            mMsgId = getIntent().getLongExtra(MSG_ID, 0);
        }
        // The layout must be set before initView, which looks up the player view.
        setContentView(R.layout.activity_play_video);
        initView();

        mDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean flaggedAsOnScroll = false;
                if (e1 != null && e2 != null) {
                    // Distances are compared against FLIP_DISTANCE (50) in the order left, right,
                    // up, down. For example, a fling from (300,100) to (200,300) counts as left
                    // because 100 > 50 is checked first, even though it also moved 200 down.
                    if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
                        //向左滑动...
                        flaggedAsOnScroll = true;
                    } else if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
                        //向右滑动...
                        flaggedAsOnScroll = true;
                        Log.i("MYTAG", "向右滑...");
                    } else if (e1.getY() - e2.getY() > FLIP_DISTANCE) {
                        //向上滑动...
                        flaggedAsOnScroll = true;
                        Log.i("MYTAG", "向上滑...");
                    } else if (e2.getY() - e1.getY() > FLIP_DISTANCE) {
                        //向下滑动...
                        flaggedAsOnScroll = true;
                        Log.i("MYTAG", "向下滑...");
                        // Only a downward fling closes the screen; the other directions only mark
                        // the fling as handled.
                        finish();
                    } else {
                        Log.d("TAG", e2.getX() + " " + e2.getY());
                    }
                }
                // Returns true when any direction passed the threshold, and false for short flings
                // or missing events.
                return flaggedAsOnScroll;
            }
        });

    }

    protected static final float FLIP_DISTANCE = 50;

    public void initView() {
        standard = (MyJZVideoPlayerStandard) findViewById(R.id.play_video);
        standard.mRetryLayout.setVisibility(View.INVISIBLE);
        model = MessageSql.queryFromId(mMsgId);
        // An unknown id shows a toast and closes the screen without setting up the player.
        if (model == null) {
            ToastUtils.toastErrorCode("600");
            finish();
        } else {
            ImgBindingAdapter.loadMsgOriginal(standard.thumbImageView, mMsgId);
            if (!TextUtils.isEmpty(model.getVideoSavePath())) {
                standard.setUp(model.getVideoSavePath(), JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN);
                // Simulates a tap on the player's start button so a saved video begins playing at
                // once.
                standard.findViewById(R.id.start).performClick();
            } else if (!TextUtils.isEmpty(model.getVideoUrl())) {
                showLoading();
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    try {
                        Response<ResponseBody> response = RetrofitConfig
                                .fileService()
                                .newDownFile(model.getVideoUrl())
                                .execute();
                        switch (response.code()) {
                            case 200:
                                // The file name is the MD5 of the URL, so the same URL always maps
                                // to the same file in VIDEO_SAVE_DIR.
                                String savePath = PathUtils.VIDEO_SAVE_DIR + "/" + MD5Utils.getMD5(model.getVideoUrl());
                                // saveFile is given the AES key; a false return is reported as
                                // DECRYPT_ERR, and the path is stored on the model only on
                                // success.
                                if (FileUtils.saveFile(savePath, model.getAesKey(), response.body().bytes())) {
                                    model.setVideoSavePath(savePath);
                                    model.update();
                                    handler.sendEmptyMessage(LOAD_SUCCESS);
                                    return;
                                } else {
                                    handler.sendEmptyMessage(DECRYPT_ERR);
                                    return;
                                }
                            // A 404 reports LOAD_FAIL; any other status falls through to NET_ERR,
                            // the same as a thrown exception.
                            case 404:
                                handler.sendEmptyMessage(LOAD_FAIL);
                                return;
                            default:
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(NET_ERR);
                });
            }
            // The back button is wired only when the message was found.
            standard.backButton.setOnClickListener(view -> finish());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id lets init reload the same message after recreation.
        outState.putLong(MSG_ID, mMsgId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing players on pause stops playback in the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void after() {
        super.after();
    }

}
