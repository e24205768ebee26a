/*
 * Loads chat album media on the thread pool when the ViewModel is created and tracks the user's
 * ordered picks. The task callback hands its result to postValue, which can be called from any
 * thread, and getAlbum's observers receive it. clickItem keeps mSelectList, created on first use,
 * and writes each item's checked flag and number.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.galvatra.mliao.task.TakeChatAlbumTask;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AlbumItemVm extends ViewModel {

    private MutableLiveData<List<LocalMedia>> mAlbumData = new MutableLiveData<>();
    private ArrayList<LocalMedia> mSelectList;


    public AlbumItemVm() {
        TakeChatAlbumTask takeChatAlbumTask = new TakeChatAlbumTask();
        takeChatAlbumTask.setTakeAlbumCallBack(data -> {
            mAlbumData.postValue(data);
        });
        // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        takeChatAlbumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public LiveData<List<LocalMedia>> getAlbum() {
        return mAlbumData;
    }

    /**
     * Toggles selection. Removing clears the check and the number. Adding appends the item and
     * sets its number to the new list size, so the first pick gets 1.
     */
    public void clickItem(@NonNull LocalMedia localMedia){
        if (mSelectList == null){
            mSelectList = new ArrayList<>();
        }
        if (mSelectList.contains(localMedia)){
            mSelectList.remove(localMedia);
            localMedia.setChecked(false);
            localMedia.setNum(0);
        }else {
            mSelectList.add(localMedia);
            localMedia.setNum(mSelectList.size());
            localMedia.setChecked(true);
        }
    }
}
