/*
 * Shows a full image for a short time. downOriginal fetches the file and reports the result to the
 * view. startShowOriginal sets the bindable showOriginal flag and runs a one-second countdown in
 * countDown, which ends with showTimeOver on the view.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableField;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.http.callback.HttpCallBack;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.view.SnapchatImgView;

import java.util.Timer;
import java.util.TimerTask;

public class SnapchatImgVm extends BaseVm {
    private SnapchatImgView mView;
    public ObservableField<String> countDown = new ObservableField<>("5");
    private int count = 5;

    public SnapchatImgVm(SnapchatImgView view) {
        mView = view;
    }

    /**
     * Saves to the path PathUtils gives for the same name; on failure the view gets the app's lost
     * string.
     */
    public void downOriginal(String imgName) {
        HttpManager.newDownFile(imgName, PathUtils.getImgPath(imgName), new HttpCallBack() {
            @Override
            public void success(Object o) {
                mView.downOriginalSuccess();
            }

            @Override
            public void fail(String error) {
                mView.downOriginalFail(BaseApp.getInstance().getString(R.string.lost));
            }
        });
    }

    public void startShowOriginal(){
        // The flag stops a second countdown from starting while one is running.
        if(!isShowOriginal){
            setShowOriginal(true);
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Shows the value before lowering it, so the ticks at 1 to 5 seconds show 5,
                    // 4, 3, 2, 1. After the fifth tick count is 0 and the timer stops. This runs
                    // on the Timer thread.
                    countDown.set(count-- +"");
                    if(count == 0){
                        timer.cancel();
                        mView.showTimeOver();
                    }
                }
            },1000L,1000L);
        }
    }

    @Bindable
    public boolean isShowOriginal() {
        return isShowOriginal;
    }

    public void setShowOriginal(boolean showOriginal) {
        isShowOriginal = showOriginal;
        notifyPropertyChanged(BR.showOriginal);
    }

    private boolean isShowOriginal;
}
