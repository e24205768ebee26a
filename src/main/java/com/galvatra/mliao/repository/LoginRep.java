/*
 * Runs an XMPP login and reports its progress and outcome through one LiveData. `login` posts a
 * loading state first. With a network it remembers the id returned by `XmppManager.login`, and
 * without one it posts error "900". `onEventMainThread` accepts only the `LoginResponse` whose
 * uuid matches that id and turns it into a success or an error state.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LoadingDataUtils;
import com.galvatra.mliao.util.NetworkUtil;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.LoginResponse;

/**
 * @Package com.galvatra.mliao.repository
 * @ClassName: LoginRep
 */

public class LoginRep extends XmppRepository {

    private MutableLiveData<LoadingData> mLoginResult = new MutableLiveData<>();
    private String loginUUID;

    public LiveData<LoadingData> getLoginResult() {
        return mLoginResult;
    }

    public void login(String userName, String password) {
        // `setValue` is used here, so `login` must be called on the main thread.
        mLoginResult.setValue(LoadingDataUtils.getLoading());
        boolean network = NetworkUtil.isNetworkConnected(BaseApp.getInstance());
        if (network) {
            loginUUID = XmppManager.getInstance().login(userName, password);
        } else {
            mLoginResult.postValue(LoadingDataUtils.getErr("900"));
        }
    }

    public void onEventMainThread(LoginResponse response) {
        // If `login` is called a second time before a response arrives, the stored id is replaced
        // and the first response is ignored. Clearing the id after a match means a repeated
        // response with the same uuid is also dropped.
        if (TextUtils.isEmpty(loginUUID) || !loginUUID.equals(response.getUuid())) return;
        loginUUID = null;
        LoadingData loadingData = new LoadingData<>();
        if (response.isState()) {
            // State 0 means success. On failure the state is -1 and the response's result text is
            // used as the error.
            loadingData.setState((byte) 0);
        } else {
            loadingData.setState((byte) -1);
            loadingData.setErr(response.getResult());
        }
        mLoginResult.postValue(loadingData);
    }

}
