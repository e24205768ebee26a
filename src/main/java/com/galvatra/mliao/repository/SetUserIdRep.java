/*
 * Validates a new user id locally, sends it through XmppManager, and reports the server's answer
 * for that request's uuid through LiveData.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.util.LoadingDataUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.SetUserIdResponse;

public class SetUserIdRep extends XmppRepository {

    private MutableLiveData<LoadingData> mResult = new MutableLiveData<>();
    private String uuid;

    public MutableLiveData<LoadingData> getSetUserIdResult() {
        return mResult;
    }

    public void setUserId(String userId) {
        // Ids that are empty or shorter than 3 characters fail with "801", and nothing is sent.
        if (TextUtils.isEmpty(userId) || userId.length() < 3) {
            mResult.setValue(LoadingDataUtils.getErr("801"));
            return;
        }
        boolean isAllNum = true;
        char[] account = userId.toCharArray();
        // Codes 48 to 57 are '0' to '9', and the first other character ends the scan. Example:
        // "123" is all digits and fails with "802", while "a12" is sent.
        for (char c : account) {
            if (c < 48 || c > 57) {
                isAllNum = false;
                break;
            }
        }
        if (isAllNum) {
            mResult.setValue(LoadingDataUtils.getErr("802"));
            return;
        }

        mResult.setValue(LoadingDataUtils.getLoading());
        // The uuid identifies this request so that onEventMainThread handles only its reply.
        uuid = XmppManager.getInstance().setUserId(userId);
    }

    public void onEventMainThread(SetUserIdResponse res) {
        if (!TextUtils.isEmpty(uuid) && uuid.equals(res.getUuid())) {
            if (res.isState()) {
                mResult.setValue(LoadingDataUtils.getFinish());
            } else {
                // The response's error code is passed through unchanged as the error.
                String errCode = res.getErrCode();
                mResult.setValue(LoadingDataUtils.getErr(errCode));
            }
        }
    }
}
