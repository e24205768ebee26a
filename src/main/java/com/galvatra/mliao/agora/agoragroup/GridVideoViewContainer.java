/*
 * A RecyclerView that lays out call members as a grid. initViewContainer creates the
 * VideoViewAdapter on the first call and reuses it after that, sets it as the adapter, calls init
 * on it, and then chooses a column count from the member count.
 */
package com.galvatra.mliao.agora.agoragroup;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;

/**
 * 显示列表
 */
public class GridVideoViewContainer extends RecyclerView{
    public VideoViewAdapter videoViewAdapter;

    public GridVideoViewContainer(Context context) {
        super(context);
    }

    public GridVideoViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridVideoViewContainer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true only when it creates the adapter; once an adapter exists, the list and engine
     * passed in are not used, so later calls keep the first list.
     */
    private boolean initAdapter(Activity activity, ArrayList<UserStatusData> uids, RtcEngine mRtcEngine){
        boolean firstCreate = false;
        if (videoViewAdapter == null) {
            firstCreate = true;
            videoViewAdapter = new VideoViewAdapter(activity, uids,mRtcEngine);
            videoViewAdapter.setHasStableIds(true);
        }
        return firstCreate;
    }


    public void initViewContainer(Activity mContext,ArrayList<UserStatusData> uids, RtcEngine mRtcEngine){
        
        initAdapter(mContext,uids,mRtcEngine);
        setAdapter(videoViewAdapter);

        videoViewAdapter.init();


        // Five or more members give three columns; four or fewer give two.
        if (uids.size()>4){
            setLayoutManager(new GridLayoutManager(mContext.getApplicationContext(), 3));
        }else {
            setLayoutManager(new GridLayoutManager(mContext.getApplicationContext(), 2));
        }
    }

}
