/*
 * Loads the secret-key row whose primary key is the given jid, or null if none.
 */
package com.galvatra.mliao.model.sql;

import com.galvatra.mliao.model.SecretKeyModel;
import com.galvatra.mliao.ui.BaseApp;

public class SecretKeySql {

    public static SecretKeyModel load(String jid){
        return BaseApp.getDaoSession().getSecretKeyModelDao().load(jid);
    }
}
