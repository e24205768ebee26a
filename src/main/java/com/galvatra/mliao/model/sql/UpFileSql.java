/*
 * Holds one upload-file record under the fixed key 1. save writes user jid, token and available
 * value to that key, query reads it back, and queryUserJid checks whether a row belongs to a jid.
 */
package com.galvatra.mliao.model.sql;

import com.galvatra.mliao.model.UpFileModel;
import com.galvatra.mliao.model.UpFileModelDao;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.xmpp.factory.JidFactory;

public class UpFileSql {

    public static void save(String userJid, String token, long available) {
        UpFileModel model = new UpFileModel(1L, userJid, token, available);
        model.save();
    }

    public static UpFileModel query() {
        return BaseApp.getDaoSession().getUpFileModelDao().load(1L);
    }

    /**
     * The jid is matched after its service part is removed.
     */
    public static boolean queryUserJid(String jid) {
        return BaseApp.getDaoSession().getUpFileModelDao().queryBuilder()
                .where(UpFileModelDao.Properties.UserJid.eq(JidFactory.deleteService(jid)))
                .count() > 0;
    }

}
