/*
 * Base for screens that watch LoadingData through an android.arch Observer. LoadingObserver turns
 * each state into showLoading(), dismissLoading() or an error toast, and onDestroy() dismisses any
 * loading indicator still showing when the screen closes.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.util.ToastUtils;

public abstract class LoadingActivity extends BaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    /**
     * An inner class, not a static one, so it can call the activity's showLoading() and
     * dismissLoading(). Subclasses override onFinish() or onFail() to use the result, and the
     * override needs the super call to hide the indicator.
     */
    public class LoadingObserver<B> implements Observer<LoadingData<B>> {

        public void onFail(String err) {
            dismissLoading();
            ToastUtils.toastErrorCode(err);
        }

        public void onFinish(B data) {
            dismissLoading();
        }

        public void onLoading() {
            showLoading();
        }

        @Override
        public void onChanged(@Nullable LoadingData<B> loadingData) {
            // A null value, and any state other than 1, 0 or -1, is ignored.
            if (loadingData != null) {
                // state: 1 loading, 0 finished, -1 failed
                switch (loadingData.getState()) {
                    case 1:
                        onLoading();
                        break;
                    case 0:
                        onFinish(loadingData.getData());
                        break;
                    case -1:
                        onFail(loadingData.getErr());
                        break;
                }
            }
        }
    }
}
