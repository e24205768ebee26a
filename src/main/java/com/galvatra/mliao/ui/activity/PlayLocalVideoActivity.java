/*
 * Previews a video the user picked from local media, full screen, before sending it. The
 * LocalMedia arrives as a Parcelable extra; its path feeds the player and its compress path feeds
 * the thumbnail. The send button returns that same LocalMedia with RESULT_OK and closes the
 * screen. Playback is released on pause.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.widget.MyJZVideoPlayerStandard;
import com.luck.picture.lib.entity.LocalMedia;

public class PlayLocalVideoActivity extends AppCompatActivity {
    private MyJZVideoPlayerStandard standard;
    private LocalMedia media;
    private String videoPath;
    private String picturePath;
    private TextView textView;


    public static Intent getStartIntent(Context context, LocalMedia media) {
        Intent i = new Intent(context, PlayLocalVideoActivity.class);
        i.putExtra("localMedia", media);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_local_video);
        initView();
    }

    public void initView() {

        // Without the extra, videoPath and picturePath stay null and are still passed to the
        // thumbnail loader and the player.
        media = (LocalMedia) getIntent().getParcelableExtra("localMedia");
        if (media != null) {
            videoPath = media.getPath();
            picturePath = media.getCompressPath();
        }
        standard = (MyJZVideoPlayerStandard) findViewById(R.id.play_video);
        // The player's retry layout is hidden while the preview is shown.
        standard.mRetryLayout.setVisibility(View.INVISIBLE);
        ImgBindingAdapter.loadThumbnail(standard.thumbImageView, picturePath);
        standard.setUp(videoPath
                , JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN);
        standard.backButton.setOnClickListener(view -> finish());
        textView = (TextView) findViewById(R.id.send_img);
        textView.setOnClickListener(view -> {
            Intent intent = new Intent();
            // The caller gets back the same LocalMedia it sent under the same "localMedia" key.
            intent.putExtra("localMedia", media);
            setResult(RESULT_OK, intent);
            finish();
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback when the screen goes to the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
