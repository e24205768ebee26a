/*
 * Base fragment for screens that watch a LoadingData LiveData. LoadingObserver turns each state
 * change into showing or hiding the fragment's loading indicator and toasting errors. onDestroy
 * hides the indicator so it does not outlive the fragment.
 */
package com.galvatra.mliao.ui.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.util.ToastUtils;

public class LoadingFragment extends BaseFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    /**
     * Declared as an inner, non-static class so its callbacks can call the enclosing fragment's
     * showLoading and dismissLoading.
     */
    public class LoadingObserver<B> implements Observer<LoadingData<B>> {

        public void onLoading() {
            showLoading();
        }

        public void onFail(String err) {
            dismissLoading();
            ToastUtils.toastErrorCode(err);
        }

        /**
         * This version only hides the indicator and does not use the delivered data.
         */
        public void onFinish(B data) {
            dismissLoading();
        }

        @Override
        public void onChanged(@Nullable LoadingData<B> loadingData) {
            // Null updates and any state other than -1, 0 and 1 are ignored, so the indicator
            // stays as it was.
            if (loadingData != null) {
                switch (loadingData.getState()) {
                    case -1:
                        onFail(loadingData.getErr());
                        break;
                    case 0:
                        onFinish(loadingData.getData());
                        break;
                    case 1:
                        onLoading();
                        break;
                }
            }
        }
    }
}
