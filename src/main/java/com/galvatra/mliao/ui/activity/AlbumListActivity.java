/*
 * Shows the same stored album images for a user and target pair as a three-column grid. before()
 * reads the extras that init() and after() rely on; init() builds the grid and its click handler,
 * and after() loads AlbumSql rows and scrolls to the requested msgId. Tapping a cell reopens
 * AlbumActivity in list mode with a shared-element transition from that cell, so its floating
 * button returns here instead of opening another list.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.AlbumModel;
import com.galvatra.mliao.model.sql.AlbumSql;
import com.galvatra.mliao.ui.adapter.AlbumRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.album_list_activity)
public class AlbumListActivity extends BaseActivity {
    private RecyclerView mRecycler;
    private AlbumRecyclerAdapter mAdapter;
    private String mUserJid, mTargetJid;
    private long mMsgId;
    private ArrayList<AlbumModel> mData = new ArrayList<>();

    public static void start(Activity context, String userJid, String targetJid, long msgId) {
        Intent i = new Intent(context, AlbumListActivity.class);
        i.putExtra("userJid", userJid);
        i.putExtra("targetJid", targetJid);
        i.putExtra("msgId", msgId);
        context.startActivity(i);
    }

    @Override
    protected void before() {
        super.before();

        Intent i = getIntent();
        mUserJid = i.getStringExtra("userJid");
        mTargetJid = i.getStringExtra("targetJid");
        mMsgId = i.getLongExtra("msgId", 0);
    }

    @Override
    protected void init() {
        super.init();

        mRecycler = (RecyclerView) findViewById(R.id.album_list_recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new AlbumRecyclerAdapter(this, mData);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setChildClickListener(new BaseRecyclerAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View childView, int position) {
                // position indexes mData, the same list the adapter was given; passing true puts
                // AlbumActivity in list mode.
                AlbumActivity.start(childView, AlbumListActivity.this, mUserJid, mTargetJid,
                        mData.get(position).getMsgId(), true);
            }
        });
    }

    @Override
    protected void after() {
        super.after();

        List<AlbumModel> list = AlbumSql.query(mUserJid, mTargetJid);
        // An empty result leaves the grid empty and skips the scroll.
        if(list == null || list.size() == 0)
            return;
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
        //定位在当前的图片
        int size = mData.size();
        // The first matching msgId wins; scrollToPosition only brings that cell into view and
        // marks nothing.
        for(int j = 0; j < size; j++) {
            if(mData.get(j).getMsgId() == mMsgId) {
                mRecycler.scrollToPosition(j);
                break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.zoomout);
    }
}
