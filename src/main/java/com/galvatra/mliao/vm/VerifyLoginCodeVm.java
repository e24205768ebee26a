/*
 * Runs the login-by-code screen: it forwards phone and code to the repository and exposes the
 * repository's LiveData result. Once a token is received, saveLoginInfo stores it and starts the
 * XMPP login.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.repository.VerifyLoginCodeRep;
import com.galvatra.mliao.xmpp.XmppManager;

public class VerifyLoginCodeVm extends ViewModel {

    private VerifyLoginCodeRep mRep;

    public VerifyLoginCodeVm(){
        mRep = new VerifyLoginCodeRep();
    }

    public LiveData<LoadingData<LoginTokenBean>> getVerifyResult(){
        return mRep.getVerifyResult();
    }

    public void verifyCode(String phone, String code){
        mRep.verifyCode(phone, code);
    }

    public void saveLoginInfo(String userJid, String token){
        // The token is stored before the XMPP login starts with it.
        LoginInfoSql.save(userJid, token);
        XmppManager.getInstance().loginFromToken(token);
    }

}
