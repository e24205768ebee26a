/*
 * Records a voice greeting and uploads it through SendVoiceVm. On upload success it sends a friend
 * request over XMPP carrying the file URL. A loading indicator stays up from sendVoice until a
 * failure, a cancel, or the XMPP response whose uuid matches the request.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableField;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.RandomUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.BaseView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.FriendResponse;

public class VoiceAddFriendVm extends SendVoiceVm {

    public final ObservableField<String> hint = new ObservableField<>();
    private BaseView mView;
    private String mReqUuid;
    private String mTargetJid;

    public VoiceAddFriendVm(BaseView view, String targetJid) {
        // Starts empty so equals in recResponse never fails on null and no response matches before
        // a request is sent.
        mReqUuid = "";
        mView = view;
        mTargetJid = targetJid;
        switchHint();
        // The recording limit is set to 10 for voice greetings.
        setSoundRecTimeLimit(10);
    }

    @Override
    public void sendVoice(AudioBean bean) {
        mView.showLoading();
        super.sendVoice(bean);
    }

    @Override
    public void upVoiceSuccess(AudioBean bean) {
        // The file URL is the file host followed by the uploaded name. Loading stays visible until
        // recResponse handles the matching reply.
        mReqUuid = XmppManager.getInstance().addFriendVoice(mTargetJid, HostManager.getInstance().getFileHost() + bean.getName());
    }

    @Override
    public void upVoiceFail(String msg) {
        mView.dismissLoading();
        ToastUtils.toast(BaseApp.getInstance().getString(R.string.send_failed));
    }

    @Override
    public void upVoiceCancel() {
        // Clearing the uuid makes any later response to a cancelled request be ignored.
        mReqUuid = "";
        mView.dismissLoading();
    }

    public void switchHint() {
        hint.set(RandomUtils.getContentRandom());
    }

    public void recResponse(FriendResponse response){
        // Responses to other requests are ignored. Success toasts and closes the screen, while
        // failure toasts and keeps the screen open.
        if(mReqUuid.equals(response.getUuid())){
            mView.dismissLoading();
            if(response.isState()){
                ToastUtils.toast(BaseApp.getInstance().getString(R.string.send_request));
                mView.finishActivity();
            }else{
                ToastUtils.toast(BaseApp.getInstance().getString(R.string.send_failed));
            }
        }
    }

}
