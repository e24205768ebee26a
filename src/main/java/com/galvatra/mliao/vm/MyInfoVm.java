/*
 * Profile view model for the current user's own tab, built on UserInfoVm. It updates the inherited
 * mUser, saves it locally and refreshes bindings. A signature is also sent over XMPP, while a
 * voice is only stored locally.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.view.TabMineView;
import com.galvatra.mliao.xmpp.XmppManager;

public class MyInfoVm extends UserInfoVm {


    private TabMineView mView;

    public MyInfoVm(Activity context, UserModel user, TabMineView view) {
        super(context, user);
        mView = view;
    }

    public void setHead(ImgModel bean) {
    }

    /**
     * The signature is saved as the user's motto and the binding refreshed before XmppManager
     * sends it with the "set_information" type.
     */
    public void setSign(String sign) {
        mUser.setMotto(sign);
        mUser.save();
        notifyPropertyChanged(BR.sign);
        UserInfoBean bean = new UserInfoBean();
        bean.setSignature(sign);
        XmppManager.getInstance().setUserInfo(bean, "set_information");
    }

    @Override
    public void voiceIsEmpty() {
        super.voiceIsEmpty();
        mView.toVoiceIntroduction();
    }

    public void saveVoice(final String voice) {
        mUser.setVoice(voice);
        mUser.save();
        notifyPropertyChanged(BR.voice);
    }

}
