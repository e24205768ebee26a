/*
 * Resets a password over XMPP and reports progress through LiveData. setPassword publishes state 1
 * and keeps the request uuid returned by XmppManager. The matching RetrievePasswordResponse then
 * sets state 0 on success, or -1 with its error code.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.RetrievePasswordResponse;

public class SetPasswordRep extends XmppRepository {

    private MutableLiveData<LoadingData> mSetPasswordResult = new MutableLiveData<>();
    private String uuid;
    /**
     * One LoadingData instance is reused and republished for every state change.
     */
    private LoadingData mResult = new LoadingData();

    public LiveData<LoadingData> getSetPasswordResult() {
        return mSetPasswordResult;
    }

    public void setPassword(String areaCode, String phone, String password, String type) {
        mResult.setState((byte) 1);
        mSetPasswordResult.setValue(mResult);
        uuid = XmppManager.getInstance().retrievePassword(TextTransferUtil.transAreaCode(areaCode, phone)
                , password, type);
    }

    public void onEventMainThread(RetrievePasswordResponse res) {
        // Comparing uuids ignores replies to other requests and any reply that arrives before a
        // request is made.
        if (!TextUtils.isEmpty(uuid) && uuid.equals(res.getUuid())) {
            if (res.isState()) {
                mResult.setState((byte) 0);
            } else {
                mResult.setState((byte) -1);
                mResult.setErr(String.valueOf(res.getErrCode()));
            }
            mSetPasswordResult.setValue(mResult);
        }
    }
}
