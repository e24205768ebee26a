/*
 * Holds the pictures of an album picker and the ones chosen from it. loadAlbums reads picture
 * paths on the shared thread pool through TakeAlbumTask. Its callback rebuilds albums and asks the
 * view to refresh. clickCheck toggles one entry against the selection limit, and getSelectedAlbum
 * returns only the pictures picked in this session.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableArrayList;
import android.os.AsyncTask;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AlbumBean;
import com.galvatra.mliao.task.TakeAlbumTask;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.view.MomentAlbumView;

import java.util.ArrayList;
import java.util.List;

public class MomentAlbumVm extends BaseVm {
    public final ArrayList<AlbumBean> albums = new ArrayList<>();
    public final ObservableArrayList<AlbumBean> selectedList = new ObservableArrayList<>();
    private MomentAlbumView mView;

    public MomentAlbumVm(MomentAlbumView view) {
        mView = view;
    }

    /**
     * A bean found in checkList starts checked and disabled and goes straight into selectedList,
     * so it counts toward the limit. With a null checkList each bean keeps the flags AlbumBean
     * gives it.
     */
    public void loadAlbums(final List<AlbumBean> checkList) {
        TakeAlbumTask task = new TakeAlbumTask();
        task.setTakeAlbumCallBack(new TakeAlbumTask.TakeAlbumCallBack() {
            @Override
            public void onResult(List<String> result) {
                albums.clear();
                // A null result counts as an empty list, which leaves albums empty before the view
                // refreshes.
                int size = result == null ? 0 : result.size();
                for (int i = 0; i < size; i++) {
                    AlbumBean bean = new AlbumBean(result.get(i));
                    if (checkList != null) {
                        if (checkList.contains(bean)) {
                            bean.setCheck(true);
                            bean.setEnable(false);
                            selectedList.add(bean);
                        } else {
                            bean.setCheck(false);
                            bean.setEnable(true);
                        }
                    }
                    albums.add(bean);
                }
                mView.refreshAlbum();
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean clickCheck(int position) {
        AlbumBean bean = albums.get(position);
        boolean needRefresh = false;
        if(bean.isCheck()){
            bean.setCheck(false);
            selectedList.remove(bean);
            needRefresh = false;
        }else{
            // At most six pictures may be selected, pre-checked ones included; trying for a
            // seventh shows a toast and changes nothing.
            if(selectedList.size() >= 6){
                mView.toast(LanguageUtils.getString(R.string.toastUtils_choose_six_image));
            }else{
                bean.setCheck(true);
                selectedList.add(bean);
                needRefresh = true;
            }
        }
        // True only when a picture was newly selected; unchecking, or hitting the limit, returns
        // false.
        return needRefresh;
    }

    public ArrayList<AlbumBean> getSelectedAlbum(){
        int size = selectedList.size();
        ArrayList<AlbumBean> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            AlbumBean bean = selectedList.get(i);
            // Leaves out disabled beans, that is those pre-checked from loadAlbums' checkList.
            if(bean.isEnable() && bean.isCheck()){
                list.add(selectedList.get(i));
            }
        }
        return list;
    }
}
