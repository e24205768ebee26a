/*
 * Shows every album image stored for one user and target pair in a full-screen pager, opened with
 * a shared-element transition from the tapped view. onCreate reads the extras, loads
 * AlbumSql.query into mData and moves the pager to the page whose msgId matches the requested one.
 * The adapter's tap callback, the back key and the floating button all lead to exit(), which picks
 * the animation by comparing the current page with the starting image. In list mode (isList true)
 * the floating button only exits; otherwise it opens AlbumListActivity at the current image.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.AlbumModel;
import com.galvatra.mliao.model.sql.AlbumSql;
import com.galvatra.mliao.ui.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.activity_album)
public class AlbumActivity extends AppCompatActivity {
    private ViewPager mPager;
    private AlbumAdapter mAdapter;
    private boolean mIsList;
    private String mUserJid, mTargetJid;
    private long mMsgId;
    private ArrayList<AlbumModel> mData = new ArrayList<>();

    public static void start(View view, Activity context, String userJid, String targetJid, long msgId) {
        start(view, context, userJid, targetJid, msgId, false);
    }

    /**
     * view is the element the transition starts from, matched under the transition name "img".
     */
    public static void start(View view, Activity context, String userJid, String targetJid, long msgId, boolean isList) {
        Intent i = new Intent(context, AlbumActivity.class);
        i.putExtra("userJid", userJid);
        i.putExtra("targetJid", targetJid);
        i.putExtra("msgId", msgId);
        i.putExtra("isList", isList);
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context, view, "img");
        ActivityCompat.startActivity(context, i, compat.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album);

        Intent i = getIntent();
        mUserJid = i.getStringExtra("userJid");
        mTargetJid = i.getStringExtra("targetJid");
        mMsgId = i.getLongExtra("msgId", 0);
        mIsList = i.getBooleanExtra("isList", false);

        mPager = (ViewPager) findViewById(R.id.album_pager);
        // The adapter gets mData while it is still empty; the notifyDataSetChanged after loading
        // tells it the list has grown.
        mAdapter = new AlbumAdapter(mData, this, v -> exit());
        mPager.setAdapter(mAdapter);

        //获得聊天中的相册图片,这样显示的时候可以预览到以前的图片
        List<AlbumModel> list = AlbumSql.query(mUserJid, mTargetJid);
        // With no stored images the pager stays empty, and exit() later takes the plain finish
        // path because mData.size() is 0.
        if(list == null || list.size() == 0)
            return;
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
        //定位在当前的图片
        int size = mData.size();
        // Linear scan where the first match wins, e.g. msgIds [10, 42, 57] with mMsgId 42 selects
        // page 1; with no match the pager stays on page 0.
        for(int j = 0; j < size; j++) {
            if(mData.get(j).getMsgId() == mMsgId) {
                mPager.setCurrentItem(j);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed here so that exit() picks the close animation instead of the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Bound to the main looper so the delayed task changes the adapter on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onStart() {
        super.onStart();
        // The task is never removed, so it can run after onDestroy has set mAdapter to null; the
        // null check covers that case.
        handler.postDelayed(() -> {
            if (mAdapter != null) {
                mAdapter.setScaleType(ImageView.ScaleType.MATRIX);
            }
        }, 500);
    }

    public void exit() {
        //仍停留在打开时的图片则执行共享元素返回动画，否则直接缩小退出
        if(mData.size() > 0 && mData.get(mPager.getCurrentItem()).getMsgId() == mMsgId) {
            // The scale type goes back to FIT_CENTER before the shared-element return, which only
            // runs while the opening image is shown; after paging away the activity instead
            // finishes with the zoomout animation.
            mAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ActivityCompat.finishAfterTransition(this);
        } else {
            finish();
            overridePendingTransition(0, R.anim.zoomout);
        }
    }

    public void clickFloating(View view) {
        if(mIsList) {
            exit();
        } else {
            // Passes the msgId of the image now on screen so the list scrolls to it, and falls
            // back to the opening msgId when nothing was loaded.
            AlbumListActivity.start(this, mUserJid, mTargetJid, mData.size() > 0 ? mData.get(mPager.getCurrentItem()).getMsgId() : mMsgId);
            overridePendingTransition(R.anim.zoomin, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting mAdapter to null here is what the null check in onStart's delayed task guards
        // against.
        mAdapter.clearData();
        mAdapter = null;
    }
}
