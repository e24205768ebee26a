/*
 * Runs phone verification during registration: it sends the combined area code and phone with the
 * code, and exposes the token result. On success it records a register tip, saves the token and
 * logs in over XMPP.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.repository.VerifyRegisterCodeRep;
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.xmpp.XmppManager;

public class VerifyRegisterPhoneVm extends ViewModel {

    private VerifyRegisterCodeRep mRep;

    public VerifyRegisterPhoneVm(){
        mRep = new VerifyRegisterCodeRep();
    }

    public LiveData<LoadingData<LoginTokenBean>> getVerifyCodeResult(){
        return mRep.getResult();
    }

    public void verifyCode(String areaCode, String phone, String code){
        // The area code and phone are merged into one string by TextTransferUtil before they are
        // sent.
        mRep.verifyCode(TextTransferUtil.transAreaCode(areaCode, phone), code);
    }

    public void handleLoginInfo(String userJid, String token){
        // The tip is added and the token saved before the XMPP login begins.
        NewsSql.addRegisterPhoneTip(userJid);
        LoginInfoSql.save(userJid, token);
        XmppManager.getInstance().loginFromToken(token);
    }

}
