/*
 * Full-screen view of a user's avatar, opened with a shared-element transition. start() puts the
 * URL, text and background colour into the intent. init reads them from the saved state after a
 * recreation, or from the intent otherwise, and ImgBindingAdapter.loadHead draws them. A touch or
 * the back key closes the screen with the reverse transition.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

@LayoutId(R.layout.activity_enlarge_images)
public class UserHeadActivity extends BaseActivity {
    private String headUrl;
    private String text;
    private String bgColor;

    /**
     * The same keys are used for intent extras and for the saved-state bundle, so both paths in
     * init read matching names.
     */
    private static final String HEAD_URL = "headUrl";
    private static final String TEXT = "text";
    private static final String BG_COLOR = "bgColor";

    public static void start(View view, Activity context, String headUrl, String text, String bgColor){
        Intent i = new Intent(context, UserHeadActivity.class);
        i.putExtra(HEAD_URL, headUrl);
        i.putExtra(TEXT, text);
        i.putExtra(BG_COLOR, bgColor);
        // 这里指定了共享的视图元素
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, "img");
        ActivityCompat.startActivity(context, i, options.toBundle());
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A null bundle means a first launch, so the values come from the intent; after a
        // recreation they come from what onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            Intent i = getIntent();
            headUrl = i.getStringExtra(HEAD_URL);
            text = i.getStringExtra(TEXT);
            bgColor = i.getStringExtra(BG_COLOR);
        }else{
            headUrl = savedInstanceState.getString(HEAD_URL);
            text = savedInstanceState.getString(TEXT);
            bgColor = savedInstanceState.getString(BG_COLOR);
        }
        ImageView img = findViewById(R.id.user_head);
        ImgBindingAdapter.loadHead(img, headUrl, text, bgColor);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(HEAD_URL, headUrl);
        outState.putString(TEXT, text);
        outState.putString(BG_COLOR, bgColor);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A touch-down anywhere closes the screen, and the event is still passed to the
            // superclass.
            case MotionEvent.ACTION_DOWN:
                // 点击任意位置关闭
                exit();
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void exit() {
        // 退场
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so the screen closes only through
        // finishAfterTransition with its reverse animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
