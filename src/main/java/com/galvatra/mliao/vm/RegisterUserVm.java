/*
 * Backs the registration screen. The form state lives in RegisterUserData, register sends its user
 * name and password through RegisterUserRep, and the outcome arrives on the repository's LiveData.
 * Once a token is known, handleLoginInfo records a registration tip, saves the login info and logs
 * in over XMPP with that token.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.data.RegisterUserData;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.repository.RegisterUserRep;
import com.galvatra.mliao.xmpp.XmppManager;

public class RegisterUserVm extends ViewModel {

    private RegisterUserData mRegisterData;
    private RegisterUserRep mRegisterRep;

    public RegisterUserVm() {
        mRegisterData = new RegisterUserData();
        mRegisterRep = new RegisterUserRep();
    }

    public RegisterUserData getRegisterData() {
        return mRegisterData;
    }

    /**
     * Returns the repository's own LiveData, so observers see each register result the repository
     * posts.
     */
    public MutableLiveData<LoadingData<LoginTokenBean>> getRegisterResult() {
        return mRegisterRep.getRegisterResult();
    }

    public void register() {
        // Reads the bound fields at call time, so the form must be filled before register is
        // called.
        mRegisterRep.register(mRegisterData.userName.get(), mRegisterData.password.get());
    }

    public void cancel() {
        mRegisterRep.cancelRequest();
    }

    public void handleLoginInfo(String userJid, String token) {
        NewsSql.addRegisterUserTip(userJid);
        LoginInfoSql.save(userJid, token);
        XmppManager.getInstance().loginFromToken(token);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Passes the cleared event on to the repository so it ends together with this ViewModel.
        mRegisterRep.onCleared();
    }
}
