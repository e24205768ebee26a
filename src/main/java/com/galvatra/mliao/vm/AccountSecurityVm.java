/*
 * Tracks and toggles the current user's no-search flag, which the local user record stores as the
 * string "1" when set. The constructor seeds isNoSearch from the database and registers on the
 * default EventBus. noSearch sends the opposite value over XMPP and keeps the returned request
 * uuid. The matching SetUserResponse, delivered on the main thread, saves the new value and flips
 * isNoSearch. unRegister must be called to remove the EventBus registration.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.SetUserResponse;

import de.greenrobot.event.EventBus;

public class AccountSecurityVm {

    public final ObservableBoolean isNoSearch = new ObservableBoolean(false);
    private String uuid;

    public AccountSecurityVm() {
        UserModel userModel = UserSql.queryUser(Variables.getInstance().getJid());
        if (userModel != null && !TextUtils.isEmpty(userModel.getNoSearch()) &&
                userModel.getNoSearch().equals("1")) {
            isNoSearch.set(true);
        }
        EventBus.getDefault().register(this);
    }

    public void noSearch() {
        UserInfoBean bean = new UserInfoBean();
        if (isNoSearch.get()){
            bean.setNo_search("0");
        }else {
            bean.setNo_search("1");
        }

        uuid = XmppManager.getInstance().setUserInfo(bean, "set_information");
    }

    public void onEventMainThread(SetUserResponse event) {
        // Responses for other requests are dropped by comparing uuids, and a response whose state
        // is false leaves both the database and the flag unchanged.
        if (!TextUtils.isEmpty(uuid) && uuid.equals(event.getUuid())) {
            if (event.isState()) {
                UserModel userModel = UserSql.queryUser(event.getResult());
                // The saved value is the opposite of the current flag, which matches what noSearch
                // sent, and the flag is flipped only after the save.
                if (isNoSearch.get()){
                    userModel.setNoSearch("0");
                }else {
                    userModel.setNoSearch("1");
                }
                userModel.save();
                isNoSearch.set(!isNoSearch.get());
            }
        }
    }

    public void unRegister(){
        EventBus.getDefault().unregister(this);
    }
}
