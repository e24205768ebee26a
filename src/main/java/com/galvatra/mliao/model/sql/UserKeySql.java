/*
 * Looks up a user-key row by jid and returns its public key, or null when no row exists.
 */
package com.galvatra.mliao.model.sql;

import com.galvatra.mliao.model.UserKeyModel;
import com.galvatra.mliao.ui.BaseApp;

public class UserKeySql {

    public static String queryKey(String jid) {
        UserKeyModel model = BaseApp.getDaoSession().getUserKeyModelDao().load(jid);
        return model == null ? null : model.getPublicKey();
    }
}
