/*
 * Loads image paths through TakeAlbumTask on the thread pool and keeps at most the first 200 as
 * AlbumBean entries. The view is refreshed after each load and after each selection change.
 * Selection is a check flag on each bean: setCheckAlbums clears every other entry, and
 * getCheckAlbum returns the checked one.
 */
package com.galvatra.mliao.vm;

import android.os.AsyncTask;

import com.galvatra.mliao.bean.AlbumBean;
import com.galvatra.mliao.task.TakeAlbumTask;
import com.galvatra.mliao.view.BackgroundAlbumView;

import java.util.ArrayList;
import java.util.List;

public class AlbumVm extends BaseVm {

    public final ArrayList<AlbumBean> albums = new ArrayList<>();
    private BackgroundAlbumView mView;

    public AlbumVm(BackgroundAlbumView view) {
        mView = view;
        // albums was just initialised and is empty, so construction always starts a load.
        if (albums.isEmpty()){
            getAlbum();
        }
    }

    public void getAlbum(){
        TakeAlbumTask takeAlbumTask = new TakeAlbumTask();
        takeAlbumTask.setTakeAlbumCallBack(new TakeAlbumTask.TakeAlbumCallBack() {
            @Override
            public void onResult(List<String> result) {
                // A null or empty result keeps the previous list and skips the refresh.
                if (result != null && !result.isEmpty()) {
                    albums.clear();
                    int size = result.size();
                    for (int i = 0; i < size && i < 200; i++) {
                        albums.add(new AlbumBean(result.get(i)));
                    }
                    mView.refreshAlbum();
                }

            }
        });
        takeAlbumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public AlbumBean getCheckAlbum() {
        AlbumBean bean = null;
        for (int i = 0, len = albums.size(); i < len; i++) {
            // The loop does not stop at the first match, so if several entries are checked the
            // last one wins; null means none is checked.
            if (albums.get(i).isCheck()){
                bean = albums.get(i);
            }
        }
        return bean;
    }

    public void setCheckAlbums(int position) {
        for (int i = 0; i < albums.size(); i++) {
            if (i != position){
                albums.get(i).setCheck(false);
            }
        }
        mView.refreshAlbum();
    }
}
