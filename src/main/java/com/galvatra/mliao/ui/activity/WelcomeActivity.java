/*
 * Shows a three-page welcome carousel of images with a title and text that follow the current
 * page, plus register, login and language entry points. The pager reports scroll progress, and
 * each report refreshes the text, then moves and fades the title and content along a parabola.
 * They are fully visible at rest and fade out in mid-swipe. Auto-play runs from onStart to onStop.
 * onStart also reloads the titles, so a language change made on the language screen shows on
 * return.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.keeper.LanguageKeeper;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.adapter.MaxCountAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.widget.ScrollProgressViewPager;

import java.util.ArrayList;

@LayoutId(R.layout.activity_welcome)
public class WelcomeActivity extends UpgradeActivity {
    private static final int[] IMG_RESOURCES = new int[]{
            R.mipmap.ic_welcome_group,
            R.mipmap.ic_welcome_chat,
            R.mipmap.ic_welcome_search
    };
    /**
     * Resolved when the class loads and again in onStart, so the titles follow the current
     * language. The contents are resource ids and are resolved on each setText.
     */
    private static final String[] IMG_TITLE = new String[]{
            BaseApp.getInstance().getString(R.string.welcome_title_group),
            BaseApp.getInstance().getString(R.string.welcome_title_chat),
            BaseApp.getInstance().getString(R.string.welcome_title_search)
    };
    private static final int[] IMG_CONTENT = new int[]{
            R.string.welcome_content_group,
            R.string.welcome_content_chat,
            R.string.welcome_content_search
    };
    private TextView mTitle;
    private ScrollProgressViewPager mPager;
    private TextView mContent;

    @Override
    protected void init() {
        super.init();

        mTitle = findViewById(R.id.welcome_title);
        mContent = findViewById(R.id.welcome_content);
        mPager = findViewById(R.id.welcome_pager);
        mPager.setOffscreenPageLimit(1);
        int size = IMG_RESOURCES.length;
        ArrayList<View> views = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(this);
            view.setImageResource(IMG_RESOURCES[i]);
            view.setScaleType(ImageView.ScaleType.CENTER);
            views.add(view);
        }
        // setText takes the current item modulo the image count, so it picks a valid title even if
        // the pager reports positions past the third page.
        MaxCountAdapter adapter = new MaxCountAdapter(views);
        mPager.setAdapter(adapter);

        mPager.setOnScrollProgressListener(progress -> {
            setText();
            setTitleAnim(progress);
            setContentAnim(progress);
        });

        setText();

        TextView language = findViewById(R.id.welcome_language);
        // The stored language code picks the label: "en" and "CN" each name a language, and any
        // other value shows the system-language label.
        switch (new LanguageKeeper(this).getLanguage()) {
            case "en":
                language.setText(LanguageUtils.getString(R.string.welcome_language_english));
                break;
            case "CN":
                language.setText(LanguageUtils.getString(R.string.welcome_language_chinese));
                break;
            default:
                language.setText(LanguageUtils.getString(R.string.welcome_language_system));
                break;
        }
        language.setOnClickListener(v -> startActivity(new Intent(this, SetLanguageActivity.class)));
    }

    private void setTitleAnim(float progress) {
        mTitle.setAlpha(getAlpha(progress));
        // The resting title position is 60 px above the content block, which itself rests 105 px
        // above the pager top. Progress then lifts the title by up to 300 * 0.25 = 75 px at
        // progress 0.5.
        float y = mPager.getY() - mTitle.getHeight() - 105 - mContent.getHeight() - 60;
        mTitle.setY(y - 300 * (-progress * progress + progress));
    }

    private void setContentAnim(float progress) {
        mContent.setAlpha(getAlpha(progress));
        // Content rests 105 px above the pager top and rises by up to 450 * 0.25 = 112.5 px at the
        // midpoint of a swipe.
        float y = mPager.getY() - mContent.getHeight() - 105;
        mContent.setY(y - 450 * (-progress * progress + progress));
    }

    private float getAlpha(float progress) {
        // p - p² is 0 at progress 0 and 1 and peaks at 0.25 at 0.5, so alpha runs 1, 0, 1. For
        // example, progress 0.25 gives 1 - 4 * 0.1875 = 0.25.
        return 1 - 4 * (-progress * progress + progress);
    }

    private void setText() {
        // Titles pass through Html.fromHtml, so their strings may carry markup, while the content
        // is set straight from its resource id.
        mTitle.setText(Html.fromHtml(IMG_TITLE[mPager.getCurrentItem() % IMG_RESOURCES.length]));
        mContent.setText(IMG_CONTENT[mPager.getCurrentItem() % IMG_RESOURCES.length]);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The static titles are overwritten with strings from the current locale before setText
        // shows them.
        IMG_TITLE[0] = getString(R.string.welcome_title_group);
        IMG_TITLE[1] = getString(R.string.welcome_title_chat);
        IMG_TITLE[2] = getString(R.string.welcome_title_search);
        setText();
        mPager.startPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPager.stopPlay();
    }

    public void register(View view) {
        startActivity(RegisterActivity.getStartIntent(this));
    }

    public void login(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
