/*
 * Shows the text of a view-once message passed to start(); before() reads it from the intent and
 * init() puts it into the layout's text view.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;

@LayoutId(R.layout.activity_snapchat_text)
public class SnapchatTextActivity extends BaseActivity {
    private String mContent;

    /**
     * Extra key shared by start() and before().
     */
    private static final String SNAPCHAT_CONTENT = "snapchatContent";

    public static void start(Context context, String content){
        Intent i=new Intent(context,SnapchatTextActivity.class);
        i.putExtra(SNAPCHAT_CONTENT,content);
        context.startActivity(i);
    }

    @Override
    protected void before() {
        super.before();
        mContent=getIntent().getStringExtra(SNAPCHAT_CONTENT);
    }

    @Override
    protected void init() {
        super.init();

        TextView content=(TextView) findViewById(R.id.snapchat_text);
        content.setText(mContent);
    }
}
