/*
 * Logs in with a user id and password. The bound fields in LoginUserData are read when login is
 * called, and getLoginResult exposes the repository's result LiveData directly.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.data.LoginUserData;
import com.galvatra.mliao.repository.LoginRep;

public class LoginUserVm extends ViewModel {

    private LoginUserData mLoginUserData = new LoginUserData();
    private LoginRep mRep = new LoginRep();

    public LoginUserData getLoginUserData() {
        return mLoginUserData;
    }

    public LiveData<LoadingData> getLoginResult() {
        return mRep.getLoginResult();
    }

    public void login() {
        mRep.login(mLoginUserData.userId.get(), mLoginUserData.psw.get());
    }

    /**
     * Passes the clear on to the repository when this model is destroyed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        mRep.onCleared();
    }
}
