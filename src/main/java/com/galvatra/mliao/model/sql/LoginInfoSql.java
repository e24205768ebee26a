/*
 * Holds a single login record under the fixed key 1, so save replaces whatever was stored and
 * query reads it back; the JID is stored after JidFactory.deleteResource. delete clears the whole
 * table.
 */
package com.galvatra.mliao.model.sql;

import com.galvatra.mliao.model.LoginInfoModel;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.xmpp.factory.JidFactory;

public class LoginInfoSql {

    public static void save(String jid, String token) {
        LoginInfoModel model = new LoginInfoModel(1L, JidFactory.deleteResource(jid), token);
        model.save();
    }

    public static LoginInfoModel query() {
        return BaseApp.getDaoSession().getLoginInfoModelDao().load(1L);
    }

    public static void delete() {
        BaseApp.getDaoSession().getLoginInfoModelDao().deleteAll();
    }
}
