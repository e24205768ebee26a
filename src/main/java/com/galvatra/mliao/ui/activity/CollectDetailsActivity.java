/*
 * Shows one collected item: start packs a nickname and content into the intent, before reads them
 * back, and init binds the activity, puts the nickname in the title bar and the content in a text
 * view that scrolls.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityCollectDetailsBinding;

@LayoutId(R.layout.activity_collect_details)
public class CollectDetailsActivity extends BaseActivity<ActivityCollectDetailsBinding> {

    private static String NICKNAME = "nickName";
    private static String CONTENT = "content";
    protected String mNickName;
    protected String mContent;


    public static void start(Context context, String nickName, String content) {
        Intent intent = new Intent(context, CollectDetailsActivity.class);
        intent.putExtra(NICKNAME, nickName);
        intent.putExtra(CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        mNickName = intent.getStringExtra(NICKNAME);
        mContent = intent.getStringExtra(CONTENT);

    }

    @Override
    protected void init() {
        super.init();
        mBinding.setCollectD(this);
        initData();
    }

    private void initData() {
        mBinding.title.setMidText(mNickName);
        // Four tab characters indent the text; a missing content extra would display as "null"
        // after the tabs.
        mBinding.content.setText("\t\t\t\t" + mContent);
        // The movement method lets the text view scroll long content within its own bounds.
        mBinding.content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void back(View v) {
        finish();
    }
}
