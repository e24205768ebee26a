/*
 * Saves user profile data over XMPP with the "set_information" action. It publishes loading first,
 * then finish or the numeric error code once the response with the same uuid arrives.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.util.LoadingDataUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.SetUserResponse;

public class SetUserInfoRep extends XmppRepository {

    private MutableLiveData<LoadingData> mResult = new MutableLiveData<>();
    private String uuid;

    public MutableLiveData<LoadingData> getSetUserResult() {
        return mResult;
    }

    public void setUserInfo(UserInfoBean bean) {
        mResult.setValue(LoadingDataUtils.getLoading());
        uuid = XmppManager.getInstance().setUserInfo(bean, "set_information");
    }

    /**
     * EventBus delivers this on the main thread once the object is registered; replies whose uuid
     * differs from the last request are ignored.
     */
    public void onEventMainThread(SetUserResponse res) {
        if (!TextUtils.isEmpty(uuid) && uuid.equals(res.getUuid())) {
            if (res.isState()) {
                mResult.setValue(LoadingDataUtils.getFinish());
            } else {
                // The integer code is converted to a string because getErr takes a string.
                int errCode = res.getCode();
                mResult.setValue(LoadingDataUtils.getErr(String.valueOf(errCode)));
            }
        }
    }
}
