/*
 * Uploads a recorded voice introduction through SendVoiceVm. It shows a loading indicator while
 * uploading, clears it on every outcome, and toasts success or failure. On success it also passes
 * the uploaded AudioBean to the view.
 */
package com.galvatra.mliao.vm;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.VoiceIntroductionView;

public class VoiceIntroductionVm extends SendVoiceVm {

    private VoiceIntroductionView mView;

    public VoiceIntroductionVm(VoiceIntroductionView view) {
        mView = view;
    }

    @Override
    public void sendVoice(AudioBean bean) {
        mView.showLoading();
        super.sendVoice(bean);
    }

    @Override
    public void upVoiceSuccess(AudioBean bean) {
        mView.dismissLoading();
        // The toast comes first, then the view receives the uploaded bean.
        ToastUtils.toast(BaseApp.getInstance().getString(R.string.create_gesture_confirm_correct));
        mView.upVoiceSuccess(bean);
    }

    @Override
    public void upVoiceFail(String msg) {
        mView.dismissLoading();
        ToastUtils.toast(BaseApp.getInstance().getString(R.string.failed_to_set_voice));
    }

    @Override
    public void upVoiceCancel() {
        mView.dismissLoading();
    }

}
