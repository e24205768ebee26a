/*
 * Full-screen image viewer. Callers build the intent with createStartIntent(). init() reads the
 * thumbnail and original URLs from the intent, or from the saved state after recreation, and hands
 * both to ImgBindingAdapter.loadOriginal(). Tapping the image closes the screen.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

@LayoutId(R.layout.activity_image)
public class ImageActivity extends BaseActivity {

    private static final String THUMB_URL = "thumb";
    private static final String ORIGINAL_URL = "original";

    private String thumbUrl;
    private String originalUrl;

    /**
     * A null or empty URL is stored as "", so init() never reads a null extra from an intent built
     * here.
     */
    public static Intent createStartIntent(Context context, String thumb, String original) {
        String thumbUrl = TextUtils.isEmpty(thumb) ? "" : thumb;
        String originalUrl = TextUtils.isEmpty(original) ? "" : original;
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(THUMB_URL, thumbUrl);
        intent.putExtra(ORIGINAL_URL, originalUrl);
        return intent;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the URLs saved in
        // onSaveInstanceState() take the place of the intent's.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            thumbUrl = intent.getStringExtra(THUMB_URL);
            originalUrl = intent.getStringExtra(ORIGINAL_URL);
        } else {
            thumbUrl = savedInstanceState.getString(THUMB_URL);
            originalUrl = savedInstanceState.getString(ORIGINAL_URL);
        }

        View img = findViewById(R.id.image);

        img.setOnClickListener(v -> finish());

        ImgBindingAdapter.loadOriginal(img, thumbUrl, originalUrl);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the intent extras, so init() reads both sources the same way.
        outState.putString(THUMB_URL, thumbUrl);
        outState.putString(ORIGINAL_URL, originalUrl);
        super.onSaveInstanceState(outState);
    }
}
